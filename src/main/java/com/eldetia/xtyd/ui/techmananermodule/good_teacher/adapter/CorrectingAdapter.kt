/*
 * Binds homework entries to item_correcting rows: names, a tag styled by type, a
 * corrected-of-submitted count with a progress bar, and an action label. Every switch in the row
 * reads only the item's type and status strings. With a null item the text lines run on the safe
 * calls, and the later !! then throws.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.adapter

import android.graphics.Color
import android.view.View
import android.widget.ProgressBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.CorrectingList
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.getWorkType
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.to0

class CorrectingAdapter : BaseQuickAdapter<CorrectingList, BaseViewHolder>(R.layout.item_correcting) {
    override fun convert(helper: BaseViewHolder, item: CorrectingList?) {
        helper.setText(R.id.name, item?.homeworkName)
        helper.setText(R.id.associatedTraining, "关联培训："+item?.trainingPlanName)
        helper.setText(R.id.submitTime, "关联课程："+item?.courseName)
        // The line holding the course name is shown only for type "1".
        helper.setGone(R.id.submitTime, item?.type=="1")

        // Shows corrected over submitted, so 3 corrected of 10 submitted reads "3/10".
        helper.setText(R.id.approved, "${item?.correct_count.to0()}/${item?.suppliedCount.to0()}")
        helper.setText(R.id.tab, item?.type.getWorkType())
        // Type "1" gets the round8 background with blue text, and every other type gets the round4
        // background with orange text.
        helper.setBackgroundRes(R.id.tab, if(item?.type=="1") R.drawable.shape_round8_1a66ff else R.drawable.shape_round4_ff4b10)
        helper.setTextColor(R.id.tab, Color.parseColor(if(item?.type=="1") "#1A66FF" else "#FF4B10"))
        val progressBar = helper.getView<ProgressBar>(R.id.progressBar)
        // The !! throws if the item is null. After this line item
        // is non-null, so the lines below drop the safe calls.
        progressBar.max = item!!.suppliedCount.to0().toInt()
        // Uses the same counts as the text: max 10 and progress 3 fill the bar to 30%.
        progressBar.progress = item.correct_count.to0().toInt()//已批改的
        progressBar.visibility = if (item.status=="3") View.GONE else View.VISIBLE//3为已批改
        // Status "3" hides both the bar and the count, and the button then reads "查看详情" instead of
        // "去批改".
        helper.setGone(R.id.approved,item.status != "3")

        helper.setText(R.id.goSubmit, if (item.status=="3") "查看详情" else "去批改")
    }
}
