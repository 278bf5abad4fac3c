/*
 * Binds each attendance-condition bean's title into a row and tints the row whose id equals the
 * stored selected id, leaving the others transparent.
 */
package com.eldetia.xtyd.widget.popup

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.courselist.bean.AttendanceConditionResponseBean.AttendanceConditionDataBean

/**
 * @Description : 适配器
 */
class RvAdapter :
    BaseQuickAdapter<AttendanceConditionDataBean, BaseViewHolder>(R.layout.rv_item_popupwindow) {
    /**
     * Holds an item id, not a position. Until setClickedIndex is called, a row with id 0 is shown
     * as selected.
     */
    private var mSelectedId = 0
    override fun convert(helper: BaseViewHolder, item: AttendanceConditionDataBean) {
        if (mSelectedId == item.id) {
            helper.setBackgroundColor(
                R.id.rv_item_popupwindow_content,
                Color.parseColor("#1A3598FE")
            )
        } else
            helper.setBackgroundColor(R.id.rv_item_popupwindow_content, Color.TRANSPARENT)
        helper.setText(R.id.rv_item_popupwindow_content, item.title)
    }

    fun setClickedIndex(selectedId: Int) {
        mSelectedId = selectedId
        // Rebinds every row so the old highlight clears and the new one appears.
        notifyDataSetChanged()
    }

}
