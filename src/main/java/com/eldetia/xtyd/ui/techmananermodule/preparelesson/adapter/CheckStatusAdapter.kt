/*
 * Renders a timeline of lesson log entries. Each row names the step as 备课 when type is 1 and 验课
 * otherwise, shows the submit time, and pages through file_url in a nested ViewPager2 backed by
 * the holder's own CheckPicAdapter. The holder keeps that adapter and one page callback across
 * binds, and convert refills the adapter and swaps the callback so a recycled row only tracks its
 * current entry. Taps on a picture page reach clickListenerCallBack.toBigImg with the page index
 * and the whole url list. status then picks between an awaiting-review label and a pass or reject
 * result with score and comments.
 */
package com.eldetia.xtyd.ui.techmananermodule.preparelesson.adapter

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.LessonLogBean

class CheckStatusAdapter :
        BaseQuickAdapter<LessonLogBean, CheckStatusViewHolder>(R.layout.item_check_status) {

    var clickListenerCallBack: ClickListenerCallBack? = null
    var activity:Activity?=null

    override fun convert(helper: CheckStatusViewHolder, item: LessonLogBean) {
        // layoutPosition also counts header views, so the divider is hidden only for a row whose
        // position equals data.size. With one header and 4 entries, that is the last entry at
        // position 4.
        if (helper.layoutPosition == data.size) {
            helper.line.visibility = View.GONE
        } else {
            helper.line.visibility = View.VISIBLE
        }
        helper.getView<TextView>(R.id.tvStep).text = if (item.type == 1) {
            "备课"
        } else {
            "验课"
        }
        helper.getView<TextView>(R.id.tvTime).text = "提交于 ${item.created_at}"

        helper.vpPic.visibility=View.VISIBLE
        helper.indicator.visibility=View.VISIBLE
        // type and activity are set before setNewData, because the inner adapter reads them while
        // binding the new pages.
        helper.adapter.type=item.type
        helper.adapter.activity=activity
        helper.adapter.setNewData(item.file_url)
        // The listener is set again on every bind, so the captured item.file_url is always this
        // row's current entry.
        helper.adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.img -> {
                    clickListenerCallBack?.toBigImg(position, item.file_url)
                }
            }
        }
        // This removes the callback left by the previous entry bound to this holder; otherwise
        // several callbacks would drive the same indicator.
        helper.pageCallback?.let { helper.vpPic.unregisterOnPageChangeCallback(it) }
        helper.vpPic.setCurrentItem(0, false)
        // The indicator is reset to one dot per file with the first selected, matching the pager's
        // jump to page 0; for example, 3 urls give 3 dots with dot 0 active.
        helper.indicator.onPageChanged(item.file_url.size, 0)
        val pageCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                helper.indicator.onPageSelected(position)
            }
        }
        helper.pageCallback = pageCallback
        helper.vpPic.registerOnPageChangeCallback(pageCallback)

        // 0 means awaiting review, 1 means passed and 2 means rejected. Any other value runs no
        // branch and leaves these views as the last bind set them.
        when (item.status) {
            0 -> {
                helper.tvChecking.visibility = View.VISIBLE
                helper.clScore.visibility = View.GONE
                helper.tvResult.visibility = View.GONE
                helper.clComment.visibility = View.GONE
            }
            1 -> {
                helper.tvChecking.visibility = View.GONE
                helper.clScore.visibility = View.VISIBLE
                helper.tvResult.visibility = View.VISIBLE
                helper.clComment.visibility = View.VISIBLE
                helper.tvScore.text = item.score
                // Only the score label depends on the score; tvScore is still assigned even when
                // it is null or empty.
                if (item.score.isNullOrEmpty()) {
                    helper.tvScoreStr.visibility = View.GONE
                } else {
                    helper.tvScoreStr.visibility = View.VISIBLE
                }
                helper.tvResult.text = "通过"
                helper.tvResult.setTextColor(Color.parseColor("#14BF69"))
                helper.tvResult.setBackgroundResource(R.drawable.circle_stroke_pass)
                // This overrides the VISIBLE set above, so the comment block shows only when
                // comments has text.
                if (!item.comments.isNullOrEmpty()) {
                    helper.clComment.visibility = View.VISIBLE
                    helper.tvComment.text = item.comments
                } else {
                    helper.clComment.visibility = View.GONE
                }

            }
            2 -> {
                helper.tvChecking.visibility = View.GONE
                helper.clScore.visibility = View.VISIBLE
                helper.tvResult.visibility = View.VISIBLE
                helper.clComment.visibility = View.VISIBLE
                helper.tvScore.text = item.score
                if (item.score.isNullOrEmpty()) {
                    helper.tvScoreStr.visibility = View.GONE
                } else {
                    helper.tvScoreStr.visibility = View.VISIBLE
                }
                helper.tvResult.text = "未通过"
                helper.tvResult.setTextColor(Color.parseColor("#FF5533"))
                helper.tvResult.setBackgroundResource(R.drawable.circle_stroke_reject)
                // This is the same comments rule as in the passed case.
                if (!item.comments.isNullOrEmpty()) {
                    helper.clComment.visibility = View.VISIBLE
                    helper.tvComment.text = item.comments
                } else {
                    helper.clComment.visibility = View.GONE
                }
            }
        }
    }

    /**
     * The host implements this to open a larger view of a picture page.
     */
    interface ClickListenerCallBack {
        fun toBigImg(position: Int, lists: List<String>)
    }
}
