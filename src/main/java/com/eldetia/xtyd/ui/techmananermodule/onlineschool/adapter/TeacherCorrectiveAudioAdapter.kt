/*
 * Lists AudioBean recordings as rows inflated through data binding, showing each duration after
 * converting voice_time with toInt and formatting it with secToTime. Callers fill the data with
 * addData, or replace it with addNewData, and both trigger a full redraw. The isDelete flag, read
 * at bind time, decides whether each row's delete button is visible. Row clicks and delete clicks
 * go to the two separate nullable listeners, along with the bound position.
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
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.AudioBean

class TeacherCorrectiveAudioAdapter : RecyclerView.Adapter<TeacherCorrectiveAudioAdapter.ViewHolder>() {

    val data = arrayListOf<AudioBean>()
    var isDelete: Boolean = false
    var click: AudioAdapter.OnItemClick? = null
    var itemClick: OnItemClickListener? = null

    override
    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // getBinding in onBindViewHolder only finds a binding for roots made this way; otherwise
        // the apply block is skipped and the row stays unfilled.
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
            recorderTimeTv.text = secToTime(data[position].voice_time.toInt())

            root.setOnClickListener {
                // The argument is the row binding taken from apply, not a View.
                click?.onItemClick(this, position)
            }

            deleteRecorder.setOnClickListener {
                itemClick?.onClick(it, position)
            }
            // A new isDelete value reaches the screen only when rows are rebound.
            deleteRecorder.visibility = if (isDelete) View.VISIBLE else View.GONE
        }
    }

    override
    fun getItemCount(): Int {
        return data.size
    }

    fun addData(item: AudioBean) {
        data.add(item)
        notifyDataSetChanged()
    }

    fun addNewData(item: List<AudioBean>) {
        // Clearing first means the given list fully replaces the old items, and an empty list
        // leaves the adapter empty.
        data.clear()
        data.addAll(item)
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
