package com.eldetia.xtyd.ui.techmananermodule.good_teacher.adapter.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * A list of itemData rows, each inflated from layoutId through data binding. A brId other than 0
 * is the binding variable the row's item is bound to.
 */
abstract class BaseRecyclerViewAdapter<T, VB : ViewDataBinding>(
    protected val itemData: ArrayList<T>,
    private val layoutId: Int,
    private val brId: Int
) : RecyclerView.Adapter<BaseDataBingViewHolder<VB>>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseDataBingViewHolder<VB> {
        val binding: VB = DataBindingUtil.inflate(LayoutInflater.from(parent.context), layoutId, parent, false)
        return BaseDataBingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BaseDataBingViewHolder<VB>, position: Int) {
        bindViewHolder(holder, position, itemData[position])
    }

    override fun getItemCount(): Int = itemData.size

    open fun bindViewHolder(viewHolder: BaseDataBingViewHolder<VB>, position: Int, item: T) {
        if (brId != 0) {
            viewHolder.binding.setVariable(brId, item)
            viewHolder.binding.executePendingBindings()
        }
    }
}
