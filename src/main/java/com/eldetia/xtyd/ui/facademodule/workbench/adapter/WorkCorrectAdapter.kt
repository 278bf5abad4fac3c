/*
 * Binds homework-correction task rows with the same icon badge rules as the call list, a deadline
 * line, and forwarded taps on the correct button and explanation icon.
 */
package com.eldetia.xtyd.ui.facademodule.workbench.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.facademodule.workbench.bean.TaskBean

class WorkCorrectAdapter : BaseQuickAdapter<TaskBean, BaseViewHolder>(R.layout.item_work_correct) {
    override fun convert(helper: BaseViewHolder, item: TaskBean) {
        // Registers these ids so their clicks reach the adapter's child-click listener.
        helper.addOnClickListener(R.id.tvToCorrect, R.id.imgExplain)

        val imgStatus = helper.getView<ImageView>(R.id.imgStatus)
        // Example: icon 1 shows the time-out drawable, 2 the warning one, 0 hides the badge; other
        // values leave the recycled view unchanged.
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

        helper.setText(R.id.tvName, item.name)
        helper.setText(R.id.tvPhone, item.display_phone)
        helper.setText(R.id.tvCenterTitle, item.work_title)
        helper.setText(R.id.tvDeadTime, "截止时间：${item.deadline}")
    }

}
