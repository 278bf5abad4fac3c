/*
 * Lists recordings and shows each one's voice_time as text through secToTime. The adapter owns its
 * data list, and addData appends to it and then refreshes every row. Rows are inflated with data
 * binding, and onBindViewHolder reads the binding back from the row view. Row taps go to
 * OnItemClick with the binding, and taps on the delete button go to itemClick with the view.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.eldetia.xtyd.R
import com.eldetia.xtyd.databinding.ItemTeacherRecorderBinding
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.OnItemClickListener
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.secToTime
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.RecorderItem

class RecorderAdapter : RecyclerView.Adapter<RecorderAdapter.ViewHolder>() {

    private var click: OnItemClick? = null
    fun setClick(click: OnItemClick?) { this.click = click }
    var itemClick: OnItemClickListener? = null
    /**
     * Controls whether the delete button shows. A change takes effect only when rows are bound
     * again, for example after notifyDataSetChanged.
     */
    var isDelete: Boolean = false

    val data: ArrayList<RecorderItem> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = DataBindingUtil.inflate<ItemTeacherRecorderBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_teacher_recorder, parent, false
        )
        // The holder keeps only the root view. The binding stays attached to that view, which lets
        // getBinding find it later.
        return ViewHolder(view.root)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // If the view carries no binding, getBinding returns null and the row stays unbound.
        val binding = DataBindingUtil.getBinding<ItemTeacherRecorderBinding>(holder.itemView)
        binding?.let {
            it.recorderTimeTv.text = secToTime(data[position].voice_time)
            it.root.setOnClickListener {
                click?.onItemClick(binding, position)
            }

            it.deleteRecorder.setOnClickListener {
                itemClick?.onClick(it, position)
            }

            it.deleteRecorder.visibility = if (isDelete) View.VISIBLE else View.GONE
        }


    }

    override fun getItemCount(): Int = data.size

    fun addData(item: RecorderItem) {
        data.add(item)
        // A full refresh rebinds every row, not just the appended one.
        notifyDataSetChanged()
    }


    fun interface OnItemClick {
        fun onItemClick(bing: ItemTeacherRecorderBinding, position: Int)
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }
}
