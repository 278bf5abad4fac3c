/*
 * Binds each audit entry to a row that shows the lesson title, a progress bar filled to commit_num
 * out of total_num, a submitted count and a pending-review count. The row's btnGoAudit is enabled
 * only when to_be_review_num is above zero, and its clicks go to the adapter's item-child click
 * listener.
 */
package com.eldetia.xtyd.ui.techmananermodule.preparelesson.adapter

import android.widget.ProgressBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.AuditLessonListBean

class AuditListAdapter() :
        BaseQuickAdapter<AuditLessonListBean, BaseViewHolder>(R.layout.item_audit_list) {

    override fun convert(helper: BaseViewHolder, item: AuditLessonListBean) {
        val progress = helper.getView<ProgressBar>(R.id.progress)
        progress.max = item.total_num
        progress.progress = item.commit_num
        helper.setText(R.id.tvLesson, item.lesson_title)
        helper.setText(R.id.commitTv, "${item.commit_num}/${item.total_num} 已提交")
        helper.setText(R.id.waitCorrectNum, "${item.to_be_review_num}份待审核")
        // Both branches set the state on every bind, so a recycled row never keeps the enabled
        // state of an earlier entry; for example, 0 pending disables the button and 3 pending
        // enables it.
        if (item.to_be_review_num > 0) {
            helper.setEnabled(R.id.btnGoAudit, true)
        } else {
            helper.setEnabled(R.id.btnGoAudit, false)
        }
        helper.addOnClickListener(R.id.btnGoAudit)
    }

}
