package com.eldetia.xtyd.ui.techmananermodule.auditcenter.adapter

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qmuiteam.qmui.widget.QMUIRadiusImageView
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.WorkCallLogBean

/**
 * Draws a vertical log of WorkCallLogBean entries. Each row shows the call time, a Glide-loaded
 * material image whose taps go to the host, and an optional failure reason. The marker icon and
 * connecting line depend on whether the row is last in data.
 */
class WorkCallLogAdapter : BaseQuickAdapter<WorkCallLogBean, BaseViewHolder>(R.layout.item_work_call_audit_log) {


    override fun convert(helper: BaseViewHolder, item: WorkCallLogBean) {
        helper.addOnClickListener(R.id.imgPic)
        helper.setText(R.id.tvCallTime,"催缴时间：${item.call_at}")
        val imgPic = (helper.getView(R.id.imgPic) as QMUIRadiusImageView)
        Glide.with(imgPic.context).load(item.material).into(imgPic)
        // Setting empty text rather than skipping the call clears a reason left over from a
        // recycled row.
        if (item.reason_for_failure.isEmpty()){
            helper.setText(R.id.tvReason,"")
        }else{
            helper.setText(R.id.tvReason,"无效原因：${item.reason_for_failure}")
        }
        // the last entry gets the gray marker and no connecting line
        if (helper.layoutPosition==data.size-1){
            helper.setImageResource(R.id.imgOne,R.drawable.ic_prepare_gray)
            helper.setGone(cn.forward.androids.R.id.line,false)
        }else{
            helper.setImageResource(R.id.imgOne,R.drawable.ic_prepare_blue)
            helper.setGone(cn.forward.androids.R.id.line,true)
        }
    }
}
