/*
 * Fills an item_audit_satisfaction row with a progress bar, percent label, time and pending count,
 * and forwards btnGoAudit taps to the host's child-click listener.
 */
package com.eldetia.xtyd.ui.techmananermodule.auditcenter.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.AuditSatisfactionBean

class AuditAdapter : BaseQuickAdapter<AuditSatisfactionBean, BaseViewHolder>(R.layout.item_audit_satisfaction) {

    override fun convert(helper: BaseViewHolder, item: AuditSatisfactionBean) {
        helper.addOnClickListener(R.id.btnGoAudit)
        // The bar truncates while the label rounds with Math.rint, so a percentage of 66.6 gives a
        // bar at 66 and a label of 67%.
        helper.setProgress(R.id.progress,item.percentage.toInt())
        helper.setText(R.id.tvPercent, "${Math.rint(item.percentage.toDouble()).toFloat().toInt()}%")
        helper.setText(R.id.tvTime, item.set_time_at)
        helper.setText(R.id.waitCorrectNum, "${item.total_num}份待审核")
    }
}
