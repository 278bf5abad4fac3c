package com.eldetia.xtyd.ui.techmananermodule.auditcenter.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.CallWorkBean

/**
 * Shows a CallWorkBean as an item_work_call_audit row with work title, teacher, student and call
 * time, and registers tvAudit so a tap reaches the host's child-click listener with this row's
 * position.
 */
class WorkCallAuditAdapter : BaseQuickAdapter<CallWorkBean, BaseViewHolder>(R.layout.item_work_call_audit) {


    override fun convert(helper: BaseViewHolder, item: CallWorkBean) {
        helper.setText(R.id.tvTitle,item.work_title)
        helper.setText(R.id.tvTeacher,item.teacher_name)
        helper.setText(R.id.tvStudent,item.student_name)
        helper.setText(R.id.tvDeadTime,"催缴时间：${item.call_at}")
        helper.addOnClickListener(R.id.tvAudit)
    }
}
