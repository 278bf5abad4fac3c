/*
 * Binds filter options as text rows, marking selected the row whose id equals selectId.
 */
package com.eldetia.xtyd.ui.facademodule.workbench.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.facademodule.workbench.bean.WorkFilterItemBean

class FilterWorkAdapter : BaseQuickAdapter<WorkFilterItemBean, BaseViewHolder>(R.layout.item_filter_work_call) {
    /**
     * Read only while binding, so after changing it the rows must be rebound to refresh
     * highlighting.
     */
    var selectId = ""
    override fun convert(helper: BaseViewHolder, item: WorkFilterItemBean) {
        val tvItem = helper.getView<TextView>(R.id.tvItem)
        tvItem.isSelected = selectId == item.id
        tvItem.text = item.title
    }
}
