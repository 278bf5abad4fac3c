/*
 * Shows up to nine picked photos in a list and ends it with an "add" tile while there are fewer
 * than nine. setData swaps in the owner's list and redraws every row. Each row's preview, add and
 * delete taps are passed through the owner-set ClickListenerCallBack, and a null callback ignores
 * them.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.myclass.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.luck.picture.lib.entity.LocalMedia
import com.eldetia.xtyd.databinding.ItemFeedbackChoicePhotoBinding

import java.util.ArrayList

class ChoicePhotoAdapter(private var picLists: ArrayList<LocalMedia>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

   interface ClickListenerCallBack{
        fun previewPic(position: Int)
        fun addPic()
        fun deleteOnePic(position: Int)
    }

    /**
     * Keeps the caller's list itself, not a copy, and redraws every row.
     */
    fun setData(picLists: ArrayList<LocalMedia>) {
        this.picLists = picLists
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // With 4 photos there are 5 rows, and row 4 is the add tile; with 9 photos there are 9
        // rows and no add tile.
        return if (picLists.size < 9) picLists.size + 1 else picLists.size
    }

    var clickListenerCallBack: ClickListenerCallBack?=null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            ItemFeedbackChoicePhotoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PicViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
       (holder as PicViewHolder).bind(position, picLists,clickListenerCallBack)
    }

    class PicViewHolder(val binding: ItemFeedbackChoicePhotoBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * While below nine photos, only position == picLists.size is the add tile; at nine every
         * row is a photo.
         */
        fun bind(position: Int, picLists: ArrayList<LocalMedia>,clickListenerCallBack: ClickListenerCallBack?) {
            binding.apply {

                if (picLists.size < 9) {
                    if (position == picLists.size) {
                        imgPic.visibility = View.GONE
                        imgDelete.visibility = View.GONE
                        rlAddPic.visibility = View.VISIBLE
                    } else {
                        imgPic.visibility = View.VISIBLE
                        imgDelete.visibility = View.VISIBLE
                        rlAddPic.visibility = View.GONE
                        Glide.with(root).load(picLists[position].path).into(imgPic)
                    }
                } else {
                    imgPic.visibility = View.VISIBLE
                    imgDelete.visibility = View.VISIBLE
                    rlAddPic.visibility = View.GONE
                    Glide.with(root).load(picLists[position].path).into(imgPic)
                }


                // The listeners capture the position at bind time, so each callback reports the
                // index the row had when it was last bound.
                imgPic.setOnClickListener {
                    clickListenerCallBack?.previewPic(position)
                }
                rlAddPic.setOnClickListener {
                    clickListenerCallBack?.addPic()
                }
                imgDelete.setOnClickListener {
                    clickListenerCallBack?.deleteOnePic(position)
                }
                // Applies the binding changes now, so the row is correct before it is laid out.
                executePendingBindings()
            }


        }
    }

}
