/*
 * Shows up to six picked pictures in a RecyclerView, plus a trailing add cell while fewer than six
 * are held. getItemCount adds that extra slot below the limit, and PicViewHolder.bind repeats the
 * same test to decide whether a position is the add cell or a picture, which Glide loads from its
 * path. Every tap is passed, with the bound position, to the one ClickListenerCallBack set on the
 * adapter. setData swaps in a new list and rebinds every cell.
 */
package com.eldetia.xtyd.ui.techmananermodule.preparelesson.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.luck.picture.lib.entity.LocalMedia
import com.eldetia.xtyd.databinding.ItemChoicePicBinding
import java.util.ArrayList

class ChoicePicAdapter(private var picLists:ArrayList<LocalMedia>):RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read when a cell is bound, so set it before binding; while it is null, taps do nothing.
     */
    var clickListenerCallBack: ClickListenerCallBack?=null

    interface ClickListenerCallBack{

        fun addPic()

        fun previewPic(position: Int)

        fun deleteOnePic(position: Int)

    }

    fun setData(picLists: ArrayList<LocalMedia>){
        this.picLists = picLists
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Example: 4 pictures give 5 cells, the last being the add cell; 6 pictures give 6 cells
        // and no add cell.
        return if (picLists.size<6){
            picLists.size+1
        }else picLists.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemChoicePicBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return PicViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PicViewHolder).bind(position,picLists,clickListenerCallBack)
    }

    class PicViewHolder(val binding:ItemChoicePicBinding):RecyclerView.ViewHolder(binding.root){

        fun bind(position: Int, picLists: ArrayList<LocalMedia>, clickListenerCallBack: ClickListenerCallBack?){

            // Must use the same limit of 6 as getItemCount, or cells and pictures would fall out
            // of step.
            if (picLists.size<6){
                // Index picLists.size exists only below the limit, as the extra cell after the
                // last picture.
                if (position==picLists.size){
                    binding.imgPic.visibility = View.GONE
                    binding.imgDelete.visibility = View.GONE
                    binding.rlAddPic.visibility = View.VISIBLE
                }else{
                    binding.imgPic.visibility = View.VISIBLE
                    binding.imgDelete.visibility = View.VISIBLE
                    binding.rlAddPic.visibility = View.GONE

                    Glide.with(binding.root).load(picLists[position].path).into(binding.imgPic)
                }
            }else{
                binding.imgPic.visibility = View.VISIBLE
                binding.imgDelete.visibility = View.VISIBLE
                binding.rlAddPic.visibility = View.GONE

                Glide.with(binding.root).load(picLists[position].path).into(binding.imgPic)
            }


            // The position is captured at bind time; setData rebinds all cells, so captured
            // positions stay current.
            binding.imgPic.setOnClickListener {

                clickListenerCallBack?.previewPic(position)

            }

            binding.rlAddPic.setOnClickListener {

                clickListenerCallBack?.addPic()

            }

            binding.imgDelete.setOnClickListener {

                clickListenerCallBack?.deleteOnePic(position)

            }

            binding.executePendingBindings()
        }


    }
}
