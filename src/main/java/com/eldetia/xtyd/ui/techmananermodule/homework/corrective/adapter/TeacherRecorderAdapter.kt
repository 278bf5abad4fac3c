/*
 * Lists voice recordings through ListAdapter, so a newly submitted list is diffed against the old
 * one on a background thread. Each bind builds new play and delete click listeners that capture
 * that row's holder and item. Both listeners pass the holder and item to the single
 * OnRecorderItemClickListener, so the caller can drive that row's download and play state. The
 * delete button is always shown here, because a delete listener is always passed.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.corrective.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.eldetia.xtyd.databinding.ItemRecorderBinding
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.RecorderItem

class TeacherRecorderAdapter : ListAdapter<RecorderItem, RecyclerView.ViewHolder>(DIFF) {
    companion object {
        /**
         * Two items match only when they are equal; matching items then count as unchanged when
         * their voice_url is the same.
         */
        val DIFF = object : DiffUtil.ItemCallback<RecorderItem>() {
            override fun areItemsTheSame(
                oldItem: RecorderItem,
                newItem: RecorderItem
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: RecorderItem,
                newItem: RecorderItem
            ): Boolean {
                return oldItem.voice_url == newItem.voice_url
            }

        }
    }

    /**
     * While this is null, play and delete taps do nothing.
     */
    private var onRecorderItemClickListener: OnRecorderItemClickListener? = null
    fun setOnRecorderItemClickListener(listener: OnRecorderItemClickListener?) { onRecorderItemClickListener = listener }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            ItemRecorderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RecorderViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder only ever creates a RecorderViewHolder.
        val viewHolder = holder as RecorderViewHolder
        val item = getItem(position)
        viewHolder.bind(
            item,
            createPlayClick(viewHolder, item),
            createDeleteClick(viewHolder, item)
        )
    }

    /**
     * The holder and item are captured at bind time; when a row is bound again, bind replaces them
     * with new listeners.
     */
    private fun createDeleteClick(
        holder: RecorderViewHolder,
        item: RecorderItem
    ): View.OnClickListener {
        return object : View.OnClickListener {
            override fun onClick(v: View?) {
                onRecorderItemClickListener?.onDeleteRecorderClick(holder, item)
            }
        }
    }

    private fun createPlayClick(holder: RecorderViewHolder, item: RecorderItem): View.OnClickListener {
        return object : View.OnClickListener {
            override fun onClick(v: View?) {
                onRecorderItemClickListener?.onPlayClickListener(holder, item)
            }
        }
    }

    /**
     * Each callback receives the row's holder, so the caller can call startDownload, onPlayStart
     * or onPlayStop on that exact row.
     */
    interface OnRecorderItemClickListener {
        fun onPlayClickListener(holder: RecorderViewHolder, recorderItem: RecorderItem)
        fun onDeleteRecorderClick(holder: RecorderViewHolder, recorderItem: RecorderItem)
    }
}
