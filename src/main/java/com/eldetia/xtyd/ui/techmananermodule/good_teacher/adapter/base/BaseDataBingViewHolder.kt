package com.eldetia.xtyd.ui.techmananermodule.good_teacher.adapter.base

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * 创建 data 为  Databinding 的 ViewHolder
 */
class BaseDataBingViewHolder<VB : ViewDataBinding>(var binding: VB) :
    RecyclerView.ViewHolder(binding.root)
