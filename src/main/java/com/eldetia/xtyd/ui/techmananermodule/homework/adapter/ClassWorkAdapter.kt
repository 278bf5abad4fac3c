/*
 * Binds ClassWorkBean rows to an assignment card showing its submission progress, the
 * pending-correction count, a group header and the all-corrected or not-yet-corrected block. The
 * go-correct button is registered as a child click, so the owner of the adapter handles the tap.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.adapter

import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.ClassWorkBean

class ClassWorkAdapter : BaseQuickAdapter<ClassWorkBean, BaseViewHolder>(R.layout.item_class_home_work) {
    override fun convert(helper: BaseViewHolder, item: ClassWorkBean?) {
        // A null item, or a null field, shows as "null" in these texts.
        helper.setText(R.id.courseTitle, "${item?.num_title} ${item?.lesson_work_title}")
        helper.setText(R.id.pushTime, "发布于 ${item?.created_at}")
        helper.setText(R.id.workContent, item?.content)

        val progressBar = helper.getView<ProgressBar>(R.id.progress)
        // The maximum is the total submission count, or 0 when it is missing.
        progressBar.max = item?.total_submit_num ?: 0
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            // The bar animates on API 24 and above and is set directly on older versions.
            progressBar.setProgress(item?.submit_num ?: 0, true)
        } else {
            progressBar.progress = item?.submit_num ?: 0
        }

        helper.setText(R.id.commitTv, "${item?.submit_num}/${item?.total_submit_num} 已提交")

        helper.setText(R.id.endTimeTv, "提交截止时间 ${item?.deadline_at}")

        // The count, the tip and the enabled button all depend on un_revise_num being above 0, and
        // null counts as 0.
        helper.setVisible(R.id.waitCorrectNum, (item?.un_revise_num ?: 0) > 0)
        helper.setVisible(R.id.tipBtn, (item?.un_revise_num ?: 0) > 0)
        helper.setText(R.id.waitCorrectNum, "${item?.un_revise_num}份待批改")
        helper.setEnabled(R.id.btnGoCorrect, (item?.un_revise_num ?: 0) > 0)

        // The layout position is used as the index into data to compare this row with the one
        // before it.
        val position = helper.layoutPosition
        val rlTitle = helper.getView<RelativeLayout>(R.id.rlTitle)   //标题

        helper.setText(R.id.itemTitle, item?.num_title)

        // Headers appear only where num_title changes. For example, titles A, A, B show headers on
        // rows 0 and 2.
        if (position == 0) {
            rlTitle.visibility = View.VISIBLE
        } else {
            //根据前后两个item判断，如果前item的num_title和后item相同，那就不显示本item的标题，相反，则显示
            val currentTitle = data[position].num_title
            // position is at least 1 here, so position - 1 is a valid index.
            val previousTitle = data[position - 1].num_title
            if (currentTitle == previousTitle) {
                rlTitle.visibility = View.GONE
            } else {
                rlTitle.visibility = View.VISIBLE
            }
        }

        // With setGone, true shows a view and false removes it. A value of 1 shows the
        // all-corrected block with the total, and any other value shows the progress block.
        if (item != null && item.is_all_corrects == 1) {
            helper.setText(R.id.tvAllCorrect, "全部已批改（" + item.total_submit_num + "）")
            helper.setGone(R.id.clAllCorrective, true)
            helper.setGone(R.id.clNotAllCorrective, false)
        } else {
            helper.setText(R.id.tvAllCorrect, "")
            helper.setGone(R.id.clAllCorrective, false)
            helper.setGone(R.id.clNotAllCorrective, true)
        }

        helper.addOnClickListener(R.id.btnGoCorrect)
    }
}
