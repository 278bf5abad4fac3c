/*
 * Shows homework pictures in a RecyclerView, each with a revised or not-revised marker and a
 * Glide-loaded image. Submitted lists are diffed with DIFF, and onBindViewHolder builds a click
 * listener for each row and passes it to WorkPicViewHolder.bind. Clicks go to onItemClickListener
 * when one is set.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.corrective.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.eldetia.xtyd.databinding.ItemWorkPicBinding
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.WorkPicBean

class WorkPicAdapter : ListAdapter<WorkPicBean, RecyclerView.ViewHolder>(DIFF) {
    companion object {
        /**
         * Rows count as the same item only when equals holds, and their contents are then judged
         * by comparing hash codes.
         */
        val DIFF = object : DiffUtil.ItemCallback<WorkPicBean>() {
            override fun areItemsTheSame(oldItem: WorkPicBean, newItem: WorkPicBean): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: WorkPicBean, newItem: WorkPicBean): Boolean {
                return oldItem.hashCode() == newItem.hashCode()
            }
        }
    }

    /**
     * Read at click time, so it can be set after rows are bound; while it is null, clicks do
     * nothing.
     */
    var onItemClickListener: OnItemClickListener? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemWorkPicBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return WorkPicViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates WorkPicViewHolder.
        with(holder as WorkPicViewHolder) {
            val work = getItem(position)
            // The listener receives this bind-time position, not one read when the click happens.
            val click = createPicClick(work, this, position)
            this.bind(work, position, click)
        }
    }

    //图片点击
    private fun createPicClick(
        workPic: WorkPicBean,
        holder: WorkPicViewHolder,
        position: Int
    ): View.OnClickListener {
        return View.OnClickListener {
            onItemClickListener?.onClickPic(workPic, holder, position)
        }
    }

    class WorkPicViewHolder(val binding: ItemWorkPicBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            item: WorkPicBean,
            position: Int,
            picClick: View.OnClickListener
        ) {
            binding.itemRoot.setOnClickListener(picClick)
            // Both markers are set on each bind, one shown and one gone, so a recycled row never
            // keeps the state of its previous item.
            binding.revisedIv.visibility = if (item.isRevised) View.VISIBLE else View.GONE
            binding.notRevise.visibility = if (item.isRevised) View.GONE else View.VISIBLE
            Glide.with(binding.root)
                .load(item.url)
                .apply(RequestOptions().centerCrop())
                .into(binding.workImg)
            binding.executePendingBindings()
        }
    }

    /**
     * 设置作业点击
     */
    interface OnItemClickListener {
        fun onClickPic(
            workPic: WorkPicBean,
            holder: WorkPicViewHolder,
            position: Int
        )
    }
}
