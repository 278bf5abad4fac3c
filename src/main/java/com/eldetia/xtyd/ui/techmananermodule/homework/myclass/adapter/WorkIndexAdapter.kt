/*
 * Shows each WorkIndexBean's index in tvItem and marks it selected when its id equals selectId.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.myclass.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.WorkIndexBean

class WorkIndexAdapter :
    BaseQuickAdapter<WorkIndexBean, BaseViewHolder>(R.layout.item_work_index) {

    /**
     * Compared only at bind, so visible rows need rebinding after a change; the default 0 selects
     * any item whose id is 0.
     */
    var selectId = 0

    override fun convert(helper: BaseViewHolder, item: WorkIndexBean) {
        helper.getView<TextView>(R.id.tvItem).apply {
            text = item.index
            isSelected = selectId == item.id
        }
    }

}
