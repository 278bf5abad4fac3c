package com.eldetia.xtyd.ui.techmananermodule.auditcenter.adapter

import androidx.appcompat.widget.AppCompatButton

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.SatisfactionCardBean

/**
 * Binds a SatisfactionCardBean to an item_check_satisfaction_card row with title, city, time type,
 * deadline and pending count, and forwards btnGoAudit taps to the host's child-click listener.
 */
class CheckCardAdapter  : BaseQuickAdapter<SatisfactionCardBean, BaseViewHolder>(R.layout.item_check_satisfaction_card) {
    override fun convert(helper: BaseViewHolder, item: SatisfactionCardBean) {
        helper.addOnClickListener(R.id.btnGoAudit)
        helper.setText(R.id.tvTitle,"${item.grade}${item.subject}")
        helper.setText(R.id.tvSchool, item.city)
        helper.setText(R.id.tvStep, item.time_type)
        helper.setText(R.id.tvTime, "截止时间：${item.confirm_end_at}")
        helper.setText(R.id.waitCorrectNum, "${item.check_num}份待核对")
        (helper.getView(R.id.btnGoAudit) as AppCompatButton).text=if ( item.settlement_status==1) "去核对" else "查看"
    }
}
