/*
 * Turns each attendance course record into one row of the course list, filling the row's text
 * views with the time, classroom, title and id. A small tag view is shown or hidden according to
 * the record's teacher transfer status.
 */
package com.eldetia.xtyd.ui.techmananermodule.courselist.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.courselist.bean.AttendanceCoursesResponseBean

/**
 * class:描述：考勤统计
 */
class CoursesAapter :
    BaseQuickAdapter<AttendanceCoursesResponseBean.AttendanceCoursesDataBean, BaseViewHolder>(
        R.layout.rv_item_attendance_course_item,
    ) {
    /**
     * Recycled rows reuse their views, so every field and the tag's visibility are set on each
     * call and no state is left over from a previous item.
     */
    override fun convert(helper: BaseViewHolder, item: AttendanceCoursesResponseBean.AttendanceCoursesDataBean) {
        if (item.isCustomTimeType == 0) {
            // A custom time type of 0 has surrounding whitespace trimmed from the time text, while
            // any other value shows it unchanged.
            helper.setText(R.id.tv_attendance_course_time, item.timeInfo.trim().toString())
        } else {
            helper.setText(R.id.tv_attendance_course_time, item.timeInfo)
        }
        helper.setText(R.id.tv_attendance_course_context, item.campusClassRoom)
        helper.setText(R.id.tv_attendance_course_name, item.title)
        // The id is converted to a string so that setText is not given an Int, which its overload
        // would read as a string resource id.
        helper.setText(R.id.tv_attendance_course_id, item.id.toString())
        val teacherTransfer = item.teacherTransfer
        // A status of 0 hides the tag, and any other status shows the tag with the status name.
        if (teacherTransfer.status == 0) {
            helper.setVisible(R.id.layout_course_info_tag, false)
        } else {
            helper.setVisible(R.id.layout_course_info_tag, true)
            helper.setText(R.id.layout_course_info_tag, teacherTransfer.statusName)
        }
    }
}
