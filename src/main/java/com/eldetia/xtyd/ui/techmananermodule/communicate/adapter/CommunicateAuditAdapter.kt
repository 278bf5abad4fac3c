/*
 * Binds each SpotCheckAuditItem to an item_communicate_audit row with task, teacher, student,
 * phone and submit time. Only taps on tvAudit reach the host's child-click listener.
 */
package com.eldetia.xtyd.ui.techmananermodule.communicate.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.communicate.bean.SpotCheckAuditItem

class CommunicateAuditAdapter :
    BaseQuickAdapter<SpotCheckAuditItem, BaseViewHolder>(R.layout.item_communicate_audit) {
    override fun convert(helper: BaseViewHolder, item: SpotCheckAuditItem) {
        helper.addOnClickListener(R.id.tvAudit)

        with(helper) {
            setText(R.id.tvTitle, item.taskName)
            setText(2131297696, item.teacherName)
            // Student name and phone are joined by one space in a single view.
            setText(2131297689, "${item.studentName} ${item.phone}")
            setText(R.id.tvSubmitTime, "提交时间: ${item.finishTime}")
        }
    }
}
