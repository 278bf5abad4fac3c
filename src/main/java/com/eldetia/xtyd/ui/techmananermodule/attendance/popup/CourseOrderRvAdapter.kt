/*
 * Binds course order rows in the popup list, tinting the row whose id matches the stored selection
 * and showing a status marker on rows whose attendLock is 1.
 */
package com.eldetia.xtyd.ui.techmananermodule.attendance.popup

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.attendance.bean.AttendanceCourseOrderReponseBean

class CourseOrderRvAdapter :
    BaseQuickAdapter<AttendanceCourseOrderReponseBean.Data, BaseViewHolder>(R.layout.rv_item_popupwindow_course_order) {

    /**
     * Starts at 0, so a row whose id is 0 is highlighted before any selection is made.
     */
    private var mSelectedId = 0

    override fun convert(helper: BaseViewHolder, item: AttendanceCourseOrderReponseBean.Data) {
        if(mSelectedId == item.id){
            helper.setBackgroundColor(R.id.rv_item_popupwindow_course_order_root, Color.parseColor("#1A3598FE"))
        }
        else{
            helper.setBackgroundColor(R.id.rv_item_popupwindow_course_order_root, Color.TRANSPARENT)
        }
        helper.setText(R.id.rv_item_popupwindow_course_order_content,item.title)
        helper.setVisible(R.id.rv_item_popupwindow_course_order_status,item.attendLock==1)
    }

    /**
     * Null is ignored without a redraw. Otherwise the whole list is rebound so the old highlight
     * clears.
     */
    fun setClickedIndex(selectedId: Int?) {
        if (selectedId != null) {
            mSelectedId = selectedId
            notifyDataSetChanged()
        }
    }
}
