/*
 * Binds call-task rows in three steps: a status badge from icon, then either invalid-record fields
 * or a plain deadline depending on dismissed_icon, then name, phone and title. Taps on three child
 * views are forwarded to the adapter's child-click listener rather than handled here.
 */
package com.eldetia.xtyd.ui.facademodule.workbench.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.facademodule.workbench.bean.TaskBean

class WorkCallAdapter : BaseQuickAdapter<TaskBean, BaseViewHolder>(R.layout.item_work_call) {
    override fun convert(helper: BaseViewHolder, item: TaskBean) {
        helper.addOnClickListener(R.id.imgExplain, R.id.tvCallPhone, R.id.tvUploadPic)

        val imgStatus = helper.getView<ImageView>(R.id.imgStatus)
        // Any icon other than 0, 1 or 2 has no branch, so the badge keeps whatever state the
        // recycled view had.
        when (item.icon) {
            0 -> imgStatus.visibility = View.GONE

            1 -> {
                imgStatus.visibility = View.VISIBLE
                imgStatus.setImageResource(R.drawable.work_call_time_out)
            }

            2 -> {
                imgStatus.visibility = View.VISIBLE
                imgStatus.setImageResource(R.drawable.work_call_warn)
            }
        }

        // In this library version setGone(id, true) makes the view visible, so dismissed rows show
        // the reject icon, reason and edited deadline, and tvDeadTime shows the completion time
        // instead.
        if (item.dismissed_icon) {
            helper.setGone(R.id.imgReject, true)
            helper.setGone(R.id.tvRejectReason, true)
            helper.setGone(R.id.tvEditDeadTime, true)
            helper.setText(R.id.tvDeadTime, "催缴时间：${item.complete_at}")
            helper.setText(R.id.tvRejectReason, "无效原因：${item.reason_for_failure}")
            helper.setText(R.id.tvEditDeadTime, "修改截止时间：${item.deadline}")
        } else {
            helper.setGone(R.id.imgReject, false)
            helper.setGone(R.id.tvRejectReason, false)
            helper.setGone(R.id.tvEditDeadTime, false)
            helper.setText(R.id.tvDeadTime, "截止时间：${item.deadline}")
        }

        helper.setText(R.id.tvName, item.name)
        helper.setText(R.id.tvPhone, item.display_phone)
        helper.setText(R.id.tvCenterTitle, item.work_title)
    }

}
