/*
 * Binds each CommunicateItem to an item_communicate_list row: student name, shown phone, task
 * name, deadline, and a status icon chosen from item.icon. Taps on the explain icon, call button
 * and complete button are registered, so the host's child-click listener receives them with the
 * row position.
 */
package com.eldetia.xtyd.ui.techmananermodule.communicate.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.communicate.bean.CommunicateItem

class CommunicateAdapter : BaseQuickAdapter<CommunicateItem, BaseViewHolder>(R.layout.item_communicate_list) {
    override fun convert(helper: BaseViewHolder, item: CommunicateItem) {
        // Registered on every bind; the host adapter's child-click listener then handles these
        // three views.
        helper.addOnClickListener(R.id.imgExplain, R.id.tvCallPhone, R.id.tvComplete)
        // 基本信息
        with(helper) {
            setText(R.id.tvStudentName, item.studentName)
            setText(R.id.tvPhone, item.showPhone)
            setText(R.id.tvTitle, item.taskName)
            setText(R.id.tvDeadTime, "截止时间: ${item.endTime}")
            // 超时状态
            val imgStatus = helper.getView<ImageView>(R.id.imgStatus)
            // 0 hides the icon, 1 shows the time-out image and 2 the warning image. Any other
            // value leaves the view as the recycled holder last set it.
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
