/*
 * Renders a homework card: its name, its links to a training and a course, a time line, a type
 * tab, a grade badge, and up to three overlapping submitter avatars. The status code drives most
 * choices. "1" labels the button as submit. "3" and "4" show the badge, with "4" meaning overdue.
 * "5" shows the phase start time, hides the submit controls and greys the texts.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.databinding.LayoutJobPicImageBinding
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.WorkListDataX
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.GlideApps
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.isNull
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setColor
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setScore
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.to0

/**
 *我的作业列表item
 */
class MyJobAdapter :BaseQuickAdapter<WorkListDataX, BaseViewHolder>(R.layout.item_job){
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: WorkListDataX) {

        helper.setText(R.id.name,item.homeworkName)
        //关联培训
        helper.setText(R.id.associatedTraining,"关联培训：${item.trainingPlanName}")
        //关联课程 课程名为空时隐藏
        helper.setText(R.id.associatedClass,"关联课程：${item.courseName}")
        // This visibility is set again further down, with the course-homework check added, and
        // that later call decides the final state.
        helper.setGone(R.id.associatedClass,TextUtils.isEmpty(item.courseName).not())
        //提交截止时间
        helper.setText(R.id.submitTime,when(item.status){
          "5"->"提交开始时间：${item.trainingPlanPhase.startTime}"
           else ->"提交截止时间：${item.trainingPlanPhaseEndTime}"
        })
        //去提交
        helper.setText(R.id.goSubmit,when(item.status){
            "1" -> "去提交"
            else -> "查看详情"
        })
        //作业类型
        helper.setText(R.id.tab,item.homeworkType.let { if (it=="1") "课程作业" else "培训考核" })
        //关联课程 仅课程作业时显示
        helper.setGone(R.id.associatedClass,item.homeworkType=="1" && TextUtils.isEmpty(item.courseName).not())


        // The setGone flag means visible, so the submit button and bottom bar are hidden only for
        // status "5".
        helper.setGone(R.id.goSubmit,item.status!="5")
        helper.setGone(R.id.bottom_layout,item.status!="5")
        //判断是课程作业还是培训考核
        helper.setBackgroundRes(R.id.tab,
            item.homeworkType.let { if (it=="1") R.drawable.shape_round8_1a66ff else R.drawable.shape_round4_ff4b10 })
        //判断是课程作业还是培训考核
        helper.setTextColor(R.id.tab,
            item.homeworkType.let { if (it=="1") Color.parseColor("#1A66FF") else Color.parseColor("#FF4B10") })
        // The badge is visible for "3" and "4". For "4" its text, background and colour switch to
        // the overdue look.
        helper.setGone(R.id.grade,item.status=="3"  ||item.status=="4")
        //判断总分
        helper.getView<TextView>(R.id.grade).text=if( item.status=="4") "已逾期" else item.score.setScore()
        //已逾期时的背景
        helper.setBackgroundRes(R.id.grade, if (item.status == "4") R.drawable.shape_round100_two_ff4b10 else R.drawable.shape_round100_two)
        helper.setTextColor(R.id.grade,
            item.status.let { if (it=="4") Color.parseColor("#FF4B10") else Color.parseColor("#1A66FF") })
        // Runs after the other setters so its colours are the ones left on the name, training,
        // time and course texts.
        setStatusColors(helper, item.status)

        val layout=helper.getView<FrameLayout>(R.id.imageLayout)
        if (!item.employeeImg.isNull()) {
            // Recycled rows keep their previous avatars, so the layout is cleared before it is
            // refilled.
            layout.removeAllViews()
            for ((index, img) in item.employeeImg.withIndex()) {
                // Once three avatars are in, later images are skipped, but the loop still runs to
                // the end.
                if (layout.childCount>=3) continue
                val binding: LayoutJobPicImageBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(helper.itemView.context),
                    R.layout.layout_job_pic_image, layout, false
                )
                GlideApps.loadImage(binding.image, img)
                // The cast holds because inflating with the FrameLayout as parent gives the root
                // FrameLayout params.
                val layoutParams = binding.root.layoutParams as FrameLayout.LayoutParams
                if (index != 0) {
                    // Each avatar moves 25dp further right than the one before, so they overlap.
                    // For example, index 2 gets dp2px(25) × 2, about 50dp. Index 0 keeps its
                    // inflated margin.
                    layoutParams.leftMargin = ConvertUtils.dp2px(25f) * index
                }
                binding.root.layoutParams = layoutParams
                layout.addView(binding.root)
            }
            // The count comes from waitCorrectCount, not from the number of images. "5" gives
            // "等5人已提交", while "3" gives "3人已提交" with no prefix.
            helper.setText(R.id.alreadySubmit,"${if (item.waitCorrectCount.to0() .toInt()>3) "等" else ""}${item.waitCorrectCount}人已提交")
        } else {
            // Without images, the avatars and the submitted text are cleared so recycled rows show
            // nothing stale.
            layout.removeAllViews()
            helper.setText(R.id.alreadySubmit,"")
        }


    }

    /**
     * Status "5" greys the name, training and course texts. Both branches for submitTime give
     * color_9399A4, so that text is grey in every status.
     */
    private fun setStatusColors(helper: BaseViewHolder, status:String){
        helper.getView<TextView>(R.id.name).setColor(if (status == "5") R.color.color_9399A4 else R.color.color_0F1B33)
        helper.getView<TextView>(R.id.associatedTraining).setColor(if (status == "5") R.color.color_9399A4 else R.color.color_676b73)
        helper.getView<TextView>(R.id.submitTime).setColor(
            if (status == "5")
                R.color.color_9399A4 else R.color.color_9399A4)
        helper.getView<TextView>(R.id.associatedClass).setColor(
            if (status == "5")
                R.color.color_9399A4 else R.color.color_676b73)



    }






}
