/*
 * Binds each attendance-check record to one list row. The title is the record's deadline followed
 * by "考勤核对", the point view is enabled only while is_read is 0, and a status tag image is picked
 * from the status code.
 */
package com.eldetia.xtyd.ui.techmananermodule.attendance.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.attendance.bean.AttendanceCheckBean

class AttendanceCheckAdapter : BaseQuickAdapter<AttendanceCheckBean, BaseViewHolder>(
    R.layout.item_attendance_check
) {
    override fun convert(helper: BaseViewHolder, item: AttendanceCheckBean) {
        helper.setEnabled(R.id.tvPoint, item.is_read == 0)
        helper.setText(R.id.tvName, item.deadline + "考勤核对")
        var imgStatus = helper.getView<ImageView>(R.id.imgStatus)
        // Status 1 hides the tag, and 2 and 3 show it with the finish or cancel drawable. Only
        // these three codes touch the image view.
        when (item.status) {
            1 -> {
                imgStatus.visibility = View.GONE
            }

            2 -> {
                imgStatus.visibility = View.VISIBLE
                imgStatus.setImageResource(R.drawable.tag_finish)
            }

            3 -> {
                imgStatus.visibility = View.VISIBLE
                imgStatus.setImageResource(R.drawable.tag_cancel)
            }
        }
    }
}
