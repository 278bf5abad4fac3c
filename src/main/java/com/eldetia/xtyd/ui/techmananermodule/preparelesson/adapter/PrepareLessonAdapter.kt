/*
 * Binds MyTaskCourseBean rows into item_prepare_lesson, grouping them under section labels by
 * handle_status and showing either a completion mark or a coloured progress ring with deadline
 * text. Status 1 rows compare the deadline with the clock at bind time. More than a day left shows
 * a day count or the date, less than a day shows a CountDownTextView, and a passed deadline shows
 * overtime text. Status 2 rows show overtime notices instead and may flag the bean as
 * unpreparable.
 */
package com.eldetia.xtyd.ui.techmananermodule.preparelesson.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.common.dateToMillis
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.MyTaskCourseBean
import com.eldetia.xtyd.widget.CountDownTextView
import com.eldetia.xtyd.widget.RoundnessProgressBar
import com.eldetia.xtyd.widget.TypeTitleView
import kotlin.math.ceil

class PrepareLessonAdapter : BaseQuickAdapter<MyTaskCourseBean, BaseViewHolder>(R.layout.item_prepare_lesson) {
    override fun convert(helper: BaseViewHolder, item: MyTaskCourseBean) {

        val pos=helper.layoutPosition

        val tvItemTitle = helper.getView<TextView>(R.id.tvItemTitle)
        // Any handle_status other than 1 gets the ended label, including values that the branches
        // below leave unhandled.
        if (item.handle_status==1){
            helper.setText(R.id.tvItemTitle,"进行中")
        }else{
            helper.setText(R.id.tvItemTitle,"已结束")
        }
        // Labels appear only where a group starts, so the data must arrive sorted with equal
        // handle_status values adjacent. For statuses [1, 1, 2], rows 0 and 2 show a label and row
        // 1 hides it.
        if (pos==0){
            tvItemTitle.visibility= View.VISIBLE

        }else{
            if (data[pos].handle_status==data[pos-1].handle_status){
                tvItemTitle.visibility= View.GONE
            }else{
                tvItemTitle.visibility= View.VISIBLE
            }
        }

        val cdTime = helper.getView<CountDownTextView>(R.id.cdTime)
        val tvLessonTime = helper.getView<TextView>(R.id.tvLessonTime)
        val tvOutTime = helper.getView<TextView>(R.id.tvOutTime)
        val line = helper.getView<View>(cn.forward.androids.R.id.line)
        val progressBar = helper.getView<RoundnessProgressBar>(R.id.progressBar)
        val tvProgress = helper.getView<TextView>(R.id.tvProgress)
        val imgFinish = helper.getView<ImageView>(R.id.imgFinish)

        progressBar.progress= item.percent
        // The buckets map percent to a colour resource: 25 picks color_FF5533, 45 picks
        // color_FAB100 and 90 picks color_14BF69. A value outside 0–100 matches no bucket, so no
        // colour is set here.
        when(item.percent){
            in 0..30->progressBar.setProgColor(R.color.color_FF5533)
            in 31..70->progressBar.setProgColor(R.color.color_FAB100)
            in 71..100->progressBar.setProgColor(R.color.color_14BF69)
        }
        tvProgress.text="${item.percent}%"

        if (item.handle_status==1){
            //进行中
            if (item.percent==100){
                // A fully finished active task hides every deadline view and shows only imgFinish.
                tvOutTime.visibility= View.GONE//超时不可备课
                cdTime.visibility= View.GONE//倒计时
                tvLessonTime.visibility= View.GONE //课次时间
                line.visibility= View.GONE
                progressBar.visibility= View.GONE
                tvProgress.visibility= View.GONE
                imgFinish.visibility= View.VISIBLE
            }else{
                tvOutTime.visibility= View.GONE //超时不可备课
                cdTime.visibility= View.GONE //倒计时
                tvLessonTime.visibility= View.GONE //课次时间
                line.visibility= View.VISIBLE
                progressBar.visibility= View.VISIBLE
                tvProgress.visibility= View.VISIBLE
                imgFinish.visibility= View.GONE

                // The clock is read once per bind, so the day count and overtime text change only
                // when the row is rebound; ticking is left to CountDownTextView.
                val times = System.currentTimeMillis()

                val end = dateToMillis(item.deadline)
                val countLong = end - times
                if(times < end){
                    // 1000*60*60*24 is one day in milliseconds, which fits in Int and is compared
                    // against the Long remainder.
                    if(countLong > 1000 * 60 * 60 * 24){
                        tvLessonTime.visibility= View.VISIBLE //课次时间
                        cdTime.visibility= View.GONE //倒计时
                        val day1 = countLong / (24f * 60 * 60 *
                                1000)
                        // Partial days round up: 36 hours left gives 1.5, shown as 2 days. Exactly
                        // 24 hours goes to the countdown branch because the test above is strictly
                        // greater.
                        val day: Int = ceil(day1.toDouble()).toFloat().toInt()
                        // Beyond a week, the raw deadline string is shown instead of a day count.
                        if(day > 7) {
                            tvLessonTime.text = "课次${item.tips_num} 将于${item.deadline} 截止"
                        }else{
                            tvLessonTime.text = "课次${item.tips_num} 将于${day}天后 截止"
                        }

                        tvLessonTime.setTextColor(Color.parseColor("#676b73"))
                    } else{
                        tvLessonTime.visibility= View.GONE //课次时间
                        cdTime.visibility= View.VISIBLE //倒计时
                        // Under a day, the remaining milliseconds and a lesson label go to the
                        // countdown view.
                        cdTime.setOnTickTime(countLong,"课次${item.tips_num}")
                    }
                } else if(times >= end) {
                    tvLessonTime.visibility= View.VISIBLE //课次时间
                    cdTime.visibility= View.GONE //倒计时
                    // With overtime_can_commit 0 the text shows a zeroed countdown; any other
                    // value shows the overdue prompt. Both are drawn in red below.
                    if (item.overtime_can_commit==0){
                        tvLessonTime.text = "课次${item.tips_num} 将于00:00:00后截止"
                    }else{
                        tvLessonTime.text = "课次${item.tips_num} 已超时，请尽快完成备验课"
                    }

                    tvLessonTime.setTextColor(Color.parseColor("#ff5533"))
                }
            }

        }else if (item.handle_status==2){
            //结束
            tvLessonTime.visibility= View.GONE //课次时间
            cdTime.visibility= View.GONE //倒计时
            if (item.percent==100){
                progressBar.visibility= View.GONE
                tvProgress.visibility= View.GONE
                imgFinish.visibility= View.VISIBLE
                tvOutTime.visibility= View.GONE //超时不可备课
                line.visibility= View.GONE
            }else{
                // An unfinished ended task replaces the bucket colour set above with grey.
                progressBar.setProgColor(R.color.color_9399A4)
                tvOutTime.visibility= View.VISIBLE //超时不可备课
                line.visibility= View.VISIBLE
                progressBar.visibility= View.VISIBLE
                tvProgress.visibility= View.VISIBLE
                imgFinish.visibility= View.GONE
                if (item.overtime_can_commit==0){
                    // This writes to the bean during binding, so can_not_prepare becomes true only
                    // once this row has been bound, and it stays true for that bean afterwards.
                    item.can_not_prepare=true
                    tvOutTime.text = "已超时且不可备验课，可查看"
                    tvOutTime.setTextColor(Color.parseColor("#676b73"))
                    tvOutTime.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_reform,0,0,0)
                }else{
                    tvOutTime.visibility= View.GONE //超时不可备课
                }
            }

        }

        // The title, type badge and lesson count are set for every row regardless of status.
        val typeTitle=helper.getView<TypeTitleView>(R.id.typeTitle)
        typeTitle.setTitleInfo(item.course_type_title,item.course_title)
        typeTitle.setTypeBackgroundColor("#1a66ff")
        helper.setText(R.id.tvTotalLesson,"共${item.lesson_num}讲")

    }
}
