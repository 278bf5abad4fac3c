/*
 * Binds per-lesson homework rows with a submission progress bar and a grading status. The grading
 * section switches between a pending count with a go-correct button and an all-graded label. Taps
 * on the student, look-at-work and go-correct buttons go to the base adapter's child click
 * listener.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.adapter

import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.ClassWorkBean

class ClassWorkAdapter : BaseQuickAdapter<ClassWorkBean, BaseViewHolder>(R.layout.item_online_class_work) {


    override fun convert(helper: BaseViewHolder, item: ClassWorkBean) {
        val waitCorrectNum = helper.getView<AppCompatTextView>(R.id.waitCorrectNum)  //待批改数量
        val tvAllCorrect = helper.getView<AppCompatTextView>(R.id.tvAllCorrect) //如果全部已批改 则不再展示批改按钮
        val btnGoCorrect = helper.getView<AppCompatButton>(R.id.btnGoCorrect)  //有待批改作业弹出
        val progress = helper.getView<ProgressBar>(R.id.progress)
        // The bar runs from 0 to student_num; e.g. 12 of 30 submitted fills 12/30 of the bar.
        progress.max = item.student_num
        progress.progress = item.completed_num
        helper.setText(R.id.courseTitle, "第${item.lesson_num}讲 ${item.lesson_name}")
        helper.setText(R.id.pushTime, "直播结束时间：${item.live_end_time}")
        helper.setText(R.id.commitTv, "${item.completed_num}/${item.student_num} 已提交")
        // Both branches set all three views' visibility, so a recycled row never keeps the other
        // state's views. The all-graded label shows the completed count.
        if (item.not_review_num > 0) {
            btnGoCorrect.visibility = View.VISIBLE
            waitCorrectNum.visibility = View.VISIBLE
            tvAllCorrect.visibility = View.GONE
            waitCorrectNum.text = "${item.not_review_num}份待批改"
        } else {
            btnGoCorrect.visibility = View.GONE
            waitCorrectNum.visibility = View.GONE
            tvAllCorrect.visibility = View.VISIBLE
            tvAllCorrect.text = "全部已批改(${item.completed_num})"
        }
        // These views are reported to the base adapter's child click listener, which receives the
        // row position.
        helper.addOnClickListener(R.id.btStudent)
        helper.addOnClickListener(R.id.btLookWork)
        helper.addOnClickListener(R.id.btnGoCorrect)
    }
}
