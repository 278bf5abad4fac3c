/*
 * Lists filter choices as text rows and marks the row whose id equals selectId as selected.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.FilterItemBean

class FilterClassAdapter : BaseQuickAdapter<FilterItemBean, BaseViewHolder>(R.layout.item_filter_class) {

    /**
     * Rows whose id equals this value are drawn selected. The rows pick up a change only when they
     * are bound again.
     */
    var selectId = ""
    override fun convert(helper: BaseViewHolder, item: FilterItemBean) {
        val tvItem = helper.getView<TextView>(R.id.tvItem)
        tvItem.isSelected = selectId == item.id
        tvItem.setText(item.title)
    }
}
