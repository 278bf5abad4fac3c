/*
 * Binds WorkCardItem rows to a correction card showing its submission progress, the deadline and
 * the pending count. Unlike ClassWorkAdapter, this adapter handles the go-correct tap itself by
 * opening CorrectiveActivity with the item's work ids and title.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.adapter

import android.os.Build
import android.view.View
import android.widget.ProgressBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.CorrectiveActivity
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.WorkCardItem

class CorrectiveListAdapter : BaseQuickAdapter<WorkCardItem, BaseViewHolder>(R.layout.item_corrective) {
    override fun convert(helper: BaseViewHolder, item: WorkCardItem?) {
        helper.setText(R.id.courseTitle, "${item?.num_title} ${item?.lesson_work_title}")
        helper.setText(R.id.pushTime, "发布于 ${item?.created_at}")
        helper.setText(R.id.workContent, item?.content)

        val progressBar = helper.getView<ProgressBar>(R.id.progress)
        // The maximum is the total submission count, or 0 when it is missing.
        progressBar.max = item?.total_submit_num ?: 0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            progressBar.setProgress(item?.submit_num ?: 0, true)
        } else {
            progressBar.progress = item?.submit_num ?: 0
        }

        helper.setText(R.id.commitTv, "${item?.submit_num}/${item?.total_submit_num} 已提交")

        helper.setText(R.id.endTimeTv, "提交截止时间 ${item?.deadline_at}")

        // The pending count, tip and button are active only when un_revise_num is above 0.
        helper.setVisible(R.id.waitCorrectNum, (item?.un_revise_num ?: 0) > 0)
        helper.setVisible(R.id.tipBtn, (item?.un_revise_num ?: 0) > 0)
        helper.setText(R.id.waitCorrectNum, "${item?.un_revise_num}份待批改")
        helper.setEnabled(R.id.btnGoCorrect, (item?.un_revise_num ?: 0) > 0)
        // The listener is set again on every bind, so a recycled view always launches with its
        // current item. A null id array becomes empty and a null title becomes "".
        helper.getView<View>(R.id.btnGoCorrect).setOnClickListener {
            CorrectiveActivity.launch(
                    it.context,
                item?.student_lesson_work_ids ?: arrayOf(),
                item?.lesson_work_title ?: ""
            )
        }
    }
}
