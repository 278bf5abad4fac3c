/*
 * Binds an AuditSatisfactionSingleBean to an item_audit_satisfaction_single row, with a heading
 * built from term, grade and subject. City, course type and teacher type pass through as text, and
 * btnGoAudit taps go to the host's child-click listener.
 */
package com.eldetia.xtyd.ui.techmananermodule.auditcenter.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.AuditSatisfactionSingleBean

class AuditSingleAdapter : BaseQuickAdapter<AuditSatisfactionSingleBean, BaseViewHolder>(R.layout.item_audit_satisfaction_single) {
    override fun convert(helper: BaseViewHolder, item: AuditSatisfactionSingleBean) {
        helper.addOnClickListener(R.id.btnGoAudit)
        helper.setText(R.id.tvTitle,"【${item.term}】 ${item.grade}${item.subject}")
        // Only a charge_type of exactly "-" hides the cost badge; any other value, even an empty
        // one, keeps it visible with that text.
        helper.getView<View>(R.id.btCost).visibility = if (item.charge_type=="-") View.GONE else  View.VISIBLE
        helper.setText(R.id.btClassType, item.course_type)
        helper.setText(R.id.btCost, item.charge_type)
        helper.setText(R.id.tvSchool, item.city)
        helper.setText(R.id.tvStep, item.teacher_type)
    }

}
