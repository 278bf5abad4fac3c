/*
 * Binds course cards. The name is the class id in 【】 brackets followed by the title, so class_id
 * 12 and title "A" give "【12】A". The school line is city and campus joined with no separator, and
 * the remaining fields are copied straight to their views.
 */
package com.eldetia.xtyd.ui.techmananermodule.attendance.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.attendance.bean.AttendanceCardBean

class CourseCardAdapter : BaseQuickAdapter<AttendanceCardBean, BaseViewHolder>(
    R.layout.item_course_card
) {
    override fun convert(helper: BaseViewHolder, item: AttendanceCardBean) {
        helper.setText(R.id.tvName, "【${item.class_id}】${item.title}")
        helper.setText(R.id.btClassType, item.course_type)
        helper.setText(R.id.btCost, item.charge_type)
        helper.setText(R.id.tvSchool, "${item.city}${item.campus}")
        helper.setText(R.id.tvStep, item.time_type)
        helper.setText(R.id.tvPersonNum, item.attend_count)
    }
}
