/*
 * Renders a vertical timeline of audit log entries. Each entry shows a step label, submit time and
 * a ViewPager2 gallery of review files paired with a circle indicator, followed by a status
 * section. The nested CheckPicAdapter's video full-screen events and image clicks are relayed to
 * one host-supplied clickListenerCallBack, which may be null. Because view holders are recycled,
 * convert resets every per-row piece of state it touches, including the page-change callback.
 */
package com.eldetia.xtyd.ui.techmananermodule.preparelesson.adapter

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

import com.chad.library.adapter.base.BaseQuickAdapter
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.AuditLogBean
import com.eldetia.xtyd.widget.indicator.CircleIndicator

class LogListAdapter : BaseQuickAdapter<AuditLogBean, CheckStatusViewHolder>(R.layout.item_check_status) {

    /**
     * Forwarded to each row's nested picture adapter on every bind.
     */
    var activity: Activity? = null

    override fun convert(helper: CheckStatusViewHolder, item: AuditLogBean) {
        // The connector line is hidden only on the last row, so the timeline ends at the final
        // entry.
        if (helper.layoutPosition == data.size - 1){
            helper.line.visibility = View.GONE
        }else{
            helper.line.visibility = View.VISIBLE
        }
        // A type of 1 gets the first label and every other type gets the second.
        helper.getView<TextView>(R.id.tvStep).text = if (item.type == 1) "备课" else "验课"
        helper.getView<TextView>(R.id.tvTime).text = "提交于 ${item.updated_at}"

        helper.vpPic.visibility = View.VISIBLE
        helper.indicator.visibility = View.VISIBLE
        helper.adapter.type = item.type
        helper.adapter.activity = activity
        // A fresh bridge object each bind reads clickListenerCallBack at event time, so a callback
        // set after binding is still reached.
        helper.adapter.clickListenerCallBack = object : CheckPicAdapter.ClickListenerCallBack {
            override fun videoFullScreen() {
                clickListenerCallBack?.videoFullScreen()
            }

            override fun hideVideoFullScreen() {
                clickListenerCallBack?.hideVideoFullScreen()
            }
        }
        helper.adapter.setNewData(item.review_file_url)
        // The position passed on is the index within this entry's review_file_url list, not the
        // row position.
        helper.adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.img){
                clickListenerCallBack?.toBigImg(position, item.review_file_url)
            }
        }
        val indicator = helper.getView<CircleIndicator>(R.id.indicator)
        // A null or empty file list sets the indicator to zero pages.
        if (item.review_file_url.isNullOrEmpty()){
            indicator.onPageChanged(0, 0)
        }else{
            indicator.onPageChanged(item.review_file_url.size, 0)
        }

        // The holder may carry a callback from an earlier entry. Without removing it, callbacks
        // would pile up on the recycled pager and all of them would keep driving the indicator.
        helper.pageCallback?.let { helper.vpPic.unregisterOnPageChangeCallback(it) }
        // Jumps to page 0 without animation so the pager agrees with the indicator, which was just
        // set to page 0.
        helper.vpPic.setCurrentItem(0, false)
        val pageCallback = object : ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                indicator.onPageSelected(position)
            }
        }
        helper.pageCallback = pageCallback
        helper.vpPic.registerOnPageChangeCallback(pageCallback)

        // 0: under review, 1: passed, 2: rejected
        when(item.status){
            // Pending review shows only the checking label. A status outside 0 to 2 matches no
            // branch and keeps whatever visibility the recycled holder last had.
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
                // The label next to the score is shown only when a score exists.
                if (item.score.isNullOrEmpty()){
                    helper.tvScoreStr.visibility = View.GONE
                }else{
                    helper.tvScoreStr.visibility = View.VISIBLE
                }

                helper.tvResult.apply {
                    text = "通过"
                    setTextColor(Color.parseColor("#14BF69"))
                    setBackgroundResource(R.drawable.circle_stroke_pass)
                }

                // The comment block is shown in the when branch above but hidden again here when
                // there is no comment text.
                if (item.comments.isNullOrEmpty()){
                    helper.clComment.visibility = View.GONE
                }else{
                    helper.clComment.visibility = View.VISIBLE
                    helper.tvComment.text = item.comments
                }
            }
            2 -> {
                helper.tvChecking.visibility = View.GONE
                helper.clScore.visibility = View.VISIBLE
                helper.tvResult.visibility = View.VISIBLE
                helper.clComment.visibility = View.VISIBLE

                helper.tvScore.text = item.score
                if (item.score.isNullOrEmpty()){
                    helper.tvScoreStr.visibility = View.GONE
                }else{
                    helper.tvScoreStr.visibility = View.VISIBLE
                }

                helper.tvResult.apply {
                    text = "未通过"
                    setTextColor(Color.parseColor("#FF5533"))
                    setBackgroundResource(R.drawable.circle_stroke_reject)
                }

                if (item.comments.isNullOrEmpty()){
                    helper.clComment.visibility = View.GONE
                }else{
                    helper.clComment.visibility = View.VISIBLE
                    helper.tvComment.text = item.comments
                }
            }
        }
    }

    /**
     * Implemented by the host screen to handle full-screen video and to open an enlarged image
     * from a row's file list.
     */
    interface ClickListenerCallBack{
        fun videoFullScreen()
        fun hideVideoFullScreen()
        fun toBigImg(position: Int, lists: List<String>)
    }

    var clickListenerCallBack: ClickListenerCallBack? = null
}
