/*
 * Renders a SatisfactionBean as an item_check_satisfaction row. Progress and percent come from
 * percentage, and the pending count comes from check_num. settlement_status drives both the button
 * label and the corner tag. btnGoAudit taps reach the host's child-click listener whatever label
 * the button shows.
 */
package com.eldetia.xtyd.ui.techmananermodule.auditcenter.adapter

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.SatisfactionBean

class CheckAdapter : BaseQuickAdapter<SatisfactionBean, BaseViewHolder>(R.layout.item_check_satisfaction) {

    override fun convert(helper: BaseViewHolder, item: SatisfactionBean) {
        helper.addOnClickListener(R.id.btnGoAudit)
        helper.setText(R.id.tvLesson,"【${item.term}】${item.city}")
        helper.setProgress(R.id.progress,item.percentage.toInt())
        // Rounding differs from the bar: 49.5 gives a bar at 49, while rint rounds the tie to the
        // even 50%.
        helper.setText(R.id.tvPercent, "${Math.rint(item.percentage.toDouble()).toFloat().toInt()}%")
        helper.setText(R.id.tvTime, item.settlement_at)
        helper.setText(R.id.waitCorrectNum, "${item.check_num}份待核对")
        // The action label appears only for settlement_status 1 with items still pending. Status 1
        // with nothing pending, or any other status, gets the view label.
        if (item.settlement_status==1 && item.check_num>0){
            helper.setText(R.id.btnGoAudit, "去核对")
        }else{
            helper.setText(R.id.btnGoAudit, "查看")
        }
        val tag = helper.getView<ImageView>(R.id.imgTag)
        when(item.settlement_status){
            1->{
                tag.visibility =View.GONE
            }
            2->{
                tag.visibility =View.VISIBLE
                tag.setImageResource(R.drawable.tag_finish)
            }
            3->{
                tag.visibility =View.VISIBLE
                tag.setImageResource(R.drawable.tag_cancel)
            }
        }
    }

}
