/*
 * Shows filter options as a single-select list. A row is blue when its id equals selectedId and
 * black otherwise. Tapping a row stores its id, then notifyDataSetChanged rebinds every row, so
 * the old choice turns black and the new one blue. Only after that is the optional listener called
 * with the chosen item.
 */
package com.eldetia.xtyd.ui.facademodule.datacenter.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.facademodule.datacenter.bean.DataFilterItemBean

class GradeCityFilterAdapter(data: MutableList<DataFilterItemBean>) :
    BaseQuickAdapter<DataFilterItemBean, BaseViewHolder>(
        R.layout.item_simple_center_text,
        data
    ) {
    private var onSelectedListener: ((item: DataFilterItemBean) -> Unit)? = null
    /**
     * Starts at 0, so an option whose id is 0 shows as selected before any tap; callers can set it
     * to preselect another option.
     */
    var selectedId: Int = 0
    override fun convert(helper: BaseViewHolder, item: DataFilterItemBean) {
        (helper.itemView as? TextView)?.apply {
            text = item.title
            if (selectedId == item.id) {
                setTextColor(Color.parseColor("#1A66FF"))
            } else {
                setTextColor(Color.parseColor("#000000"))
            }
            setOnClickListener {
                selectedId = item.id
                notifyDataSetChanged()
                onSelectedListener?.let { it(item) }
            }
        }
    }

    fun setOnSelectedListener(listener: (item: DataFilterItemBean) -> Unit) {
        this.onSelectedListener = listener
    }
}
