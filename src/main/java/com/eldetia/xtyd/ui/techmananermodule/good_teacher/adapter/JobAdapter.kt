/*
 * Renders homework entries as a name, a deadline line, a status tab and a grade. The tab's
 * background, text colour and label all come from one three-slot resource array picked by the
 * status code.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.ClassHomework
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setColor
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setScore

/**
 * 作业列表 item
 */
class JobAdapter : BaseQuickAdapter<ClassHomework, BaseViewHolder>(R.layout.item_job_list) {
    override fun convert(helper: BaseViewHolder, item: ClassHomework) {
        helper.setText(R.id.name,item.name)
        helper.setText(R.id.submitTime,"提交截止时间：${item.deadlineAt}")
        // getStatusBg builds a fresh array on each of these three calls, and each call reads a
        // different slot.
        helper.setBackgroundRes(R.id.tab,getStatusBg(item.status)[0])
      helper.getView<TextView>(R.id.tab).setColor(getStatusBg(item.status)[1])
        // Slot 2 holds a string resource id, so this is the resource-id overload of setText, not
        // literal text.
        helper.setText(R.id.tab,getStatusBg(item.status)[2])
        // In this BaseViewHolder the boolean is the visible flag, so the grade shows only for
        // status "3".
        helper.setGone(R.id.grade,item.status=="3")
        helper.setText(R.id.grade,item.score.setScore())
    }

    /**
     * Returns background drawable, colour resource and string resource in that order. For example,
     * "2" gives shape_round8_1a66ff, color_1A66FF and hint_correct. Any code other than "1" to
     * "3", including an empty string, falls to the grey hint_unkown set.
     */
    private fun getStatusBg(status:String)= IntArray(3).apply {
        when(status){
            "1"->{
                this[0]=R.drawable.shape_round4_ff4b10
                this[1]=R.color.picture_color_ff572e
                this[2]=R.string.hint_submit
            }
            "2"->{
                this[0]=R.drawable.shape_round8_1a66ff
                this[1]=R.color.color_1A66FF
                this[2]=R.string.hint_correct
            }
            "3"->{
                this[0]=R.drawable.shape_round4_9399a4
                this[1]=R.color.color_9399A4
                this[2]=R.string.hint_correct_complete
            }
            else->{
                this[0]=R.drawable.shape_round4_9399a4
                this[1]=R.color.color_FF9399A4
                this[2]=R.string.hint_unkown
            }

        }

    }



}
