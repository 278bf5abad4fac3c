/*
 * Binds per-lesson course rows with submission progress, live end time and pending grading count.
 * It also registers child taps on the grade and view buttons.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.adapter

import android.widget.ProgressBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.MyCourseBean

class CourseAdapter : BaseQuickAdapter<MyCourseBean, BaseViewHolder>(R.layout.item_course_list){
    override fun convert(helper: BaseViewHolder, item: MyCourseBean){
        val progress = helper.getView<ProgressBar>(R.id.progress)
        progress.max = item.student_num
        progress.progress = item.complete
        helper.setText(R.id.courseTitle,"第${item.lesson_num}讲 ${item.lesson_name}")
        helper.setText(R.id.pushTime,"直播结束时间：${item.assistant_live_end_time}")
        helper.setText(R.id.commitTv,"${item.complete}/${item.student_num} 已提交")
        helper.setText(R.id.waitCorrectNum,"${item.not_review}份待批改")
        // The grade button is always visible but enabled only when not_review is above zero; the
        // count text still shows "0份待批改" in that case.
        helper.setEnabled(R.id.btnGoCorrect,item.not_review>0)
        helper.addOnClickListener(R.id.btnGoCorrect)
        helper.addOnClickListener(R.id.btLookWork)
    }
}
