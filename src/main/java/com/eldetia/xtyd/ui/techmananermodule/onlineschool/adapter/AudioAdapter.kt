/*
 * Shows a list of recordings, each stored as a "path#seconds" string, with the duration as its
 * label and an optional delete button. The list is filled by addData or addNewData, and both
 * redraw the whole list. onBindViewHolder reads isDelete and wires row and delete taps to the two
 * listener fields, so the caller sets these before or between refreshes.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.eldetia.xtyd.R
import com.eldetia.xtyd.databinding.ItemAudioBinding
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.OnItemClickListener
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.secToTime

/**
 * 录音列表适配器
 */
class AudioAdapter : RecyclerView.Adapter<AudioAdapter.ViewHolder>() {

    /**
     * Receives delete-button taps with the bound position.
     */
    var itemClick: OnItemClickListener? = null
    /**
     * Receives taps on the whole row, with the row's binding and position.
     */
    var click: OnItemClick? = null
    val data = arrayListOf<String>()

    /**
     * Read only while binding, so a change shows on visible rows only after a notify call such as
     * addData or addNewData.
     */
    var isDelete: Boolean = false


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val from = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<ItemAudioBinding>(from, R.layout.item_audio, parent, false)
        return AudioAdapter.ViewHolder(binding.root)
    }

    /**
     * The binding was attached by DataBindingUtil.inflate in onCreateViewHolder, so getBinding
     * finds it here. The position captured in both click lambdas is the one from this bind.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        DataBindingUtil.getBinding<ItemAudioBinding>(holder.itemView)?.let { binding ->
            var item = data[position]
            // 格式为 "路径#秒数"
            val list = item.split("#")
            binding.recorderTimeTv.text =
                if (list.size == 2) {
                    // "rec.aac#65" splits into two parts, so secToTime(65) is shown; a seconds
                    // part that is not an integer makes toInt throw.
                    secToTime(list[1].toInt())
                } else {
                    // With no '#', or with extra '#' characters in the path, the split does not
                    // give exactly two parts and the label shows 0.
                    0
                }.toString()
            binding.root.setOnClickListener {
                click?.onItemClick(binding, position)
            }
            binding.deleteRecorder.setOnClickListener {
                itemClick?.onClick(it, position)
            }
            binding.deleteRecorder.isVisible = isDelete

        }

    }

    override fun getItemCount(): Int = data.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {}

    /**
     * Appends one entry and redraws every row.
     */
    fun addData(item: String) {
        data.add(item)
        notifyDataSetChanged()

    }
    /**
     * Replaces all entries with the given list.
     */
    fun addNewData(item: ArrayList<String>) {
        data.clear()
        data.addAll(item)
        notifyDataSetChanged()

    }
    interface OnItemClick {
        fun onItemClick(bing: ItemAudioBinding, position: Int)
    }

}
