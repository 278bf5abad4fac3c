/*
 * Lists recorded voice items in a RecyclerView through ListAdapter, diffed by DIFF. Each bound row
 * gets a play click listener that forwards the holder and its item to the registered
 * OnRecorderItemClickListener.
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

class WorkRecorderAdapter : ListAdapter<RecorderItem, RecyclerView.ViewHolder>(DIFF) {
    companion object {
        /**
         * Items match only when equals holds. Matched items count as unchanged while their
         * voice_url stays equal, so changes to other fields do not redraw the row.
         */
        val DIFF = object : DiffUtil.ItemCallback<RecorderItem>() {
            override fun areItemsTheSame(oldItem: RecorderItem, newItem: RecorderItem): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: RecorderItem, newItem: RecorderItem): Boolean {
                return oldItem.voice_url == newItem.voice_url
            }
        }
    }

    private var onRecorderItemClickListener: OnRecorderItemClickListener? = null
    /**
     * Passing null clears the listener; since it is read at click time, rows already bound pick up
     * the change.
     */
    fun setOnRecorderItemClickListener(listener: OnRecorderItemClickListener?) { onRecorderItemClickListener = listener }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemRecorderBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return RecorderViewHolder(binding)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only returns RecorderViewHolder.
        with(holder as RecorderViewHolder) {
            val item = getItem(position)
            val click = createPlayClick(this, item)
            this.bind(item, click, null)
        }
    }

    private fun createPlayClick(
        holder: RecorderViewHolder,
        item: RecorderItem
    ): View.OnClickListener {
        // With no listener set, a click is ignored.
        return View.OnClickListener {
            onRecorderItemClickListener?.onPlayClickListener(holder, item)
        }
    }

    interface OnRecorderItemClickListener {
        fun onPlayClickListener(
            holder: RecorderViewHolder,
            recorderItem: RecorderItem
        )
    }
}
