/*
 * Binds a sectioned list of DataSection entries to two layouts: the library calls convertHead for
 * header entries, which show the section title, and convert for content entries. Content rows show
 * a comment rate and a satisfaction rate, each with its number drawn larger than the percent sign,
 * plus a range line and an optional settlement-time line. Rows with highlight equal to 1 get blue
 * and black text and open NoEvaluationActivity with the row's data when tapped. All other rows
 * turn grey and lose their click handler.
 */
package com.eldetia.xtyd.ui.facademodule.datacenter.adapter

import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.common.ScreenUtils
import com.eldetia.xtyd.ui.facademodule.datacenter.NoEvaluationActivity
import com.eldetia.xtyd.ui.facademodule.datacenter.bean.DataSection

class DataCenterAdapter(data: MutableList<DataSection>) :
    BaseSectionQuickAdapter<DataSection, BaseViewHolder>(
        R.layout.layout_data_item,
        R.layout.layout_data_section,
        data
    ) {
    override fun convert(helper: BaseViewHolder, item: DataSection?) {
        item?.run {
            helper.getView<TextView>(R.id.tvEvaluateRateNum)?.run {
                // The number and "%" get separate size spans. For commentRate "95" the text is
                // "95%": indexOf gives 2, so characters 0 to 2 render at 22sp and 2 to 3 at 14sp.
                // The split uses the first "%", so a "%" already inside the value moves it.
                val spannableString = SpannableString(t.commentRate + "%")
                spannableString.setSpan(
                    AbsoluteSizeSpan(ScreenUtils.sp2px(22f)),
                    0,
                    spannableString.indexOf("%"),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
                spannableString.setSpan(
                    AbsoluteSizeSpan(ScreenUtils.sp2px(14f)),
                    spannableString.indexOf("%"),
                    spannableString.length,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
                text = spannableString
            }
            helper.getView<TextView>(R.id.tvSatisfactionNum)?.run {
                val spannableString = SpannableString(t.satisfactionRate + "%")
                spannableString.setSpan(
                    AbsoluteSizeSpan(ScreenUtils.sp2px(22f)),
                    0,
                    spannableString.indexOf("%"),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
                spannableString.setSpan(
                    AbsoluteSizeSpan(ScreenUtils.sp2px(14f)),
                    spannableString.indexOf("%"),
                    spannableString.length,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
                text = spannableString
            }
            helper.setText(R.id.tvRange, "统计范围：${t.staticsRange}")
            helper.getView<View>(R.id.tvTime).visibility =
                if (t.dueTime == null) View.GONE else View.VISIBLE
            helper.setText(R.id.tvTime, "预计结算时间：${t.dueTime}")
            if (t.highlight == 1) {
                helper.getView<TextView>(R.id.tvEvaluateRateNum)?.setTextColor(Color.parseColor("#1A66FF"))
                helper.getView<TextView>(R.id.tvSatisfactionNum)?.setTextColor(Color.parseColor("#1A66FF"))
                helper.getView<TextView>(R.id.tvRange)?.setTextColor(Color.parseColor("#000000"))
                helper.getView<TextView>(R.id.tvTime)?.setTextColor(Color.parseColor("#000000"))
                helper.getView<TextView>(R.id.tvEvaluateRateNum)?.textSize = 24f
                // The listener captures this row's t, so the activity receives the tapped row's
                // data under the extra key "item".
                helper.itemView.setOnClickListener {
                    it.context.startActivity(
                        Intent(
                            it.context,
                            NoEvaluationActivity::class.java
                        ).putExtra("item", t)
                    )
                }
            } else {
                // Recycled holders may still carry a highlighted row's listener and colours, so
                // this branch clears the listener and restores the grey colours and the 22f size.
                helper.itemView.setOnClickListener(null)
                helper.getView<TextView>(R.id.tvEvaluateRateNum)?.textSize = 22f
                helper.getView<TextView>(R.id.tvEvaluateRateNum)?.setTextColor(Color.parseColor("#ADB1B9"))
                helper.getView<TextView>(R.id.tvSatisfactionNum)?.setTextColor(Color.parseColor("#ADB1B9"))
                helper.getView<TextView>(R.id.tvRange)?.setTextColor(Color.parseColor("#ADB1B9"))
                helper.getView<TextView>(R.id.tvTime)?.setTextColor(Color.parseColor("#ADB1B9"))
            }
        }


    }

    /**
     * A null item gives the TextView null text, which displays as empty.
     */
    override fun convertHead(helper: BaseViewHolder, item: DataSection?) {
        helper.getView<TextView>(R.id.tvSection)?.run {
            text = item?.header
        }
    }
}
