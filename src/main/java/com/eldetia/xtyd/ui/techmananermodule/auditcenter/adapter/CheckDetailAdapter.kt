package com.eldetia.xtyd.ui.techmananermodule.auditcenter.adapter

import android.view.View
import android.widget.Button
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.SatisfactionDetailBean

/**
 * Binds one teacher's SatisfactionDetailBean to an item_check_satisfaction_detail row, with
 * satisfaction and review rates shown as percentages. The confirm, edit and cancel-confirm views
 * all report taps to the host's child-click listener. confirm_status picks which of them are
 * visible, and settlement_status decides whether they respond.
 */
class CheckDetailAdapter : BaseQuickAdapter<SatisfactionDetailBean, BaseViewHolder>(R.layout.item_check_satisfaction_detail) {
    override fun convert(helper: BaseViewHolder, item: SatisfactionDetailBean) {
        helper.addOnClickListener(R.id.tvConfirm)
        helper.addOnClickListener(R.id.tvEdit)
        helper.addOnClickListener(R.id.tvCancelConfirm)
        helper.setText(R.id.tvTitle,"${item.grade}${item.subject}")
        helper.setText(R.id.tvName, item.teacher_name)
        helper.setText(R.id.tvSatisfaction, "${item.satisfaction}%")
        helper.setText(R.id.tvPhone, item.phone.toString())
        helper.setText(R.id.tvEvaluate, "${item.review_rate}%")
        helper.setText(R.id.tvAmountStr, item.satisfaction_price)
        val tvConfirm=   helper.getView<TextView>( R.id.tvConfirm)
        var tvEdit =  helper.getView<TextView>( R.id.tvEdit)
        var tvCancelConfirm =  helper.getView<TextView>( R.id.tvCancelConfirm)
        val btnType=   helper.getView<Button>( R.id.btCost)
        // chargeType 2 hides the cost badge; any other value shows it, labelled with
        // chargeTypeString.
        btnType.visibility=if(item.chargeType==2) View.GONE else View.VISIBLE
        btnType.text = item.chargeTypeString
        // Status 0 offers confirm and edit, and any other status offers only cancel-confirm, so
        // the two groups are never visible together.
        if (item.confirm_status==0){
            tvConfirm.visibility=View.VISIBLE
            tvEdit.visibility=View.VISIBLE
            tvCancelConfirm.visibility=View.GONE
        }else{
            tvConfirm.visibility=View.GONE
            tvEdit.visibility=View.GONE
            tvCancelConfirm.visibility=View.VISIBLE
        }
        // Enabling covers all three views whether visible or not; confirm_status 1 with
        // settlement_status 2 shows a disabled cancel-confirm.
        if (item.settlement_status==1){
            tvConfirm.isEnabled=true
            tvEdit.isEnabled=true
            tvCancelConfirm.isEnabled=true
        }else{
            tvConfirm.isEnabled=false
            tvEdit.isEnabled=false
            tvCancelConfirm.isEnabled=false
        }
    }
}
