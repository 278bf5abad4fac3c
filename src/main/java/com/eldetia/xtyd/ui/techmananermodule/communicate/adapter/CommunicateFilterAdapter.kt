/*
 * Renders filter options, drawing as selected the row whose value equals selectId.
 */
package com.eldetia.xtyd.ui.techmananermodule.communicate.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.communicate.bean.CommunicateFilterType

/**
 * 工作-电访的筛选弹出列表
 */
class CommunicateFilterAdapter: BaseQuickAdapter<CommunicateFilterType, BaseViewHolder>(R.layout.item_filter_work_call) {

    /**
     * Starts at 0, so an option with value 0 shows as selected at first; changing it only affects
     * rows when they are bound again.
     */
    var selectId: Int = 0

    override fun convert(helper: BaseViewHolder, item: CommunicateFilterType) {
        helper.getView<TextView>(R.id.tvItem).apply {
            isSelected = selectId == item.value
            text = item.title
        }
    }

}
