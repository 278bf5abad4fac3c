/*
 * Binds term options into popup rows, tinting the row whose term id equals the stored selection
 * and clearing the tint on every other row.
 */
package com.eldetia.xtyd.ui.techmananermodule.courselist.popup

import android.graphics.Color

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.courselist.bean.AttendanceConditionResponseBean

class SeasonRvAdapter :
    BaseQuickAdapter<AttendanceConditionResponseBean.AttendanceConditionDataBean.TermInfo, BaseViewHolder>(
        R.layout.rv_item_popupwindow
    ) {

    /**
     * Starts at 0, so until setClickedIndex runs, a term with id 0 shows as selected.
     */
    private var mSelectedId: Int = 0


    override fun convert(
        helper: BaseViewHolder, item: AttendanceConditionResponseBean.AttendanceConditionDataBean
            .TermInfo
    ) {
        if (mSelectedId == item.termId) {
            helper.setBackgroundColor(
                R.id.rv_item_popupwindow_content,
                Color.parseColor("#1A3598FE")
            )
        } else {
            // Rows are recycled and may still carry an old tint, so every bind sets the
            // background.
            helper.setBackgroundColor(R.id.rv_item_popupwindow_content, Color.TRANSPARENT)
        }
        helper.setText(
            R.id.rv_item_popupwindow_content,
            item.termTitle
        )
    }

    fun setClickedIndex(selectedId: Int) {
        mSelectedId = selectedId
        // Rebinds every row so the old highlight is cleared; moving from id 2 to id 4 repaints
        // both rows.
        notifyDataSetChanged()
    }
}
