/*
 * Binds each SpotCheckItem to an item_spot_check row: student name, phone, audit task name,
 * deadline and a status icon chosen from item.icon. Taps on the upload button and explain icon are
 * registered for the host's child-click listener.
 */
package com.eldetia.xtyd.ui.techmananermodule.communicate.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.communicate.bean.SpotCheckItem

class SpotCheckAdapter : BaseQuickAdapter<SpotCheckItem, BaseViewHolder>(R.layout.item_spot_check) {
    override fun convert(helper: BaseViewHolder, item: SpotCheckItem) {
        helper.addOnClickListener(R.id.tvUpload, R.id.imgExplain)
        // 基本信息
        with(helper) {
            setText(R.id.tvStudentName, item.studentName)
            setText(R.id.tvPhone, item.phone)
            setText(R.id.tvTitle, item.auditTaskName)
            setText(R.id.tvDeadTime, "截止时间: ${item.deadline}")
            // 超时状态
            val imgStatus = helper.getView<ImageView>(R.id.imgStatus)
            // 0 hides the icon, 1 shows the time-out image and 2 the warning image. Other values
            // keep whatever visibility and image the recycled view had.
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
        }
    }
}
