/*
 * Shows recorded audio items as rows built through data binding, each row showing its duration as
 * formatted by secToTime. The owner fills the list with addData or addNewData, and both redraw
 * every row. isDelete is read on each bind to show or hide a row's delete button. Row taps go to
 * click and delete taps go to itemClick, each with the position passed to that bind.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.eldetia.xtyd.R
import com.eldetia.xtyd.databinding.ItemAudioBinding
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.OnItemClickListener
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.secToTime
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.RecorderItem

class TeacherAudioAdapter : RecyclerView.Adapter<TeacherAudioAdapter.ViewHolder>() {

    val data = arrayListOf<RecorderItem>()
    var isDelete: Boolean = false
    var click: AudioAdapter.OnItemClick? = null
    var itemClick: OnItemClickListener? = null

    override
    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Inflating through DataBindingUtil attaches the binding to the root view, so
        // onBindViewHolder can get it back with getBinding. A view inflated another way would give
        // null there, and the ?.apply would leave the row empty.
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.item_audio,
            parent,
            false
        )

        return ViewHolder(binding.root)
    }

    override
    fun onBindViewHolder(holder: ViewHolder, position: Int) {

        DataBindingUtil.getBinding<ItemAudioBinding>(holder.itemView)?.apply {
            recorderTimeTv.text = secToTime(data[position].voice_time)

            root.setOnClickListener {
                // Inside apply, this is the ItemAudioBinding, not the clicked view.
                click?.onItemClick(this, position)
            }

            deleteRecorder.setOnClickListener {
                itemClick?.onClick(it, position)
            }
            // Because isDelete is only read here, changing it shows or hides buttons only once
            // rows are bound again, such as after a notify call.
            deleteRecorder.visibility = if (isDelete) View.VISIBLE else View.GONE
        }
    }

    override
    fun getItemCount(): Int {
        return data.size
    }

    fun addData(item: RecorderItem) {
        data.add(item)
        // All rows are rebound even though only one item was appended at the end.
        notifyDataSetChanged()
    }

    fun addNewData(item: List<RecorderItem>) {
        // The list is replaced, not merged, so passing an empty list clears the adapter.
        data.clear()
        data.addAll(item)
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
