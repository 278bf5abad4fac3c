/*
 * Fills an item_correct_state row for each student submission with the remark name, submit and
 * correction times, formatted score and avatar.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.StudentData
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.GlideApps
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setScore

class CorrectStateAdapter : BaseQuickAdapter<StudentData, BaseViewHolder>(R.layout.item_correct_state) {
    var type=""
    override fun convert(helper: BaseViewHolder, item: StudentData) {
        helper.setText(R.id.name, item.teacherRemarkName)
        helper.setText(R.id.submitTime, "提交时间："+item.answerEndTime)
        helper.setText(R.id.revisionTime, "批改时间："+item.correctTime)
        helper.setText(R.id.grade,item.score.setScore())
        // setGone keeps a view only when its flag is true, so the correction time and the grade
        // appear only for status "2". Any other status shows just the submit time.
        helper.setGone(R.id.revisionTime,item.status=="2")
//        2已批改
        helper.setGone(R.id.grade,item.status=="2")
        GlideApps.loadImage(helper.getView(R.id.picImage),item.employeeImage,100)
    }


}
