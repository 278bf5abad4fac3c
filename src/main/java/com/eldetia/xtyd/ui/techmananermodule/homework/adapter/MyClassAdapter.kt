/*
 * Binds one MyClassBean to an item_my_class row of a BaseQuickAdapter list. convert fills the
 * title view, a time line and a joined time and campus line. It then uses study_status_code to
 * choose between showing the status text row and showing the finished image. For the
 * not-yet-started case it colors the tail of the status text.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.MyClassBean
import com.eldetia.xtyd.widget.TypeTitleView

/**
 * Describe: 我的班级适配器
 */
class MyClassAdapter : BaseQuickAdapter<MyClassBean, BaseViewHolder>(R.layout.item_my_class) {
    override fun convert(helper: BaseViewHolder, item: MyClassBean) {
        // The title list is the course type title (or "xxx" when null) followed by class_id, and a
        // null format_title is passed as an empty string.
        helper.getView<TypeTitleView>(R.id.typeTitle).setTitleList(
            arrayListOf(
                item.course_type_title ?: "xxx",
                item.class_id
            ), item.format_title ?: ""
        )
        helper.getView<AppCompatTextView>(R.id.timeTv).text =
            item.time_type_title + " " + item.class_date

        val campusTv = helper.getView<AppCompatTextView>(R.id.campusTv)
        val stringBuffer = StringBuilder()
        // Empty parts are skipped, and class_time and campus_title each get a leading "·", so
        // "Mon", "10:00" and "North" give "Mon·10:00·North".
        if (item.time_title.isNotEmpty()) {
            stringBuffer.append(item.time_title)
        }
        if (item.class_time.isNotEmpty()) {
            stringBuffer.append("·${item.class_time}")
        }
        if (item.campus_title.isNotEmpty()) {
            stringBuffer.append("·${item.campus_title}")
        }
        campusTv.text = stringBuffer

        val llClassStatus = helper.getView<LinearLayout>(R.id.llClassStatus)
        val ivClassFinish = helper.getView<ImageView>(R.id.ivClassFinish)
        // Codes "1" and "2" show the status row and hide the finished image, and "3" does the
        // reverse. Any other code leaves both views untouched.
        when (item.study_status_code) {
            "1" -> {//待开课
                llClassStatus.visibility = View.VISIBLE
                ivClassFinish.visibility = View.GONE

                val builder =
                    SpannableStringBuilder(item.study_status)//"待开课 距离开课：-3天21时31分"
                val redSpan = ForegroundColorSpan(Color.parseColor("#FF5533"))
                // The color runs from index 6 to the end, so study_status must be at least six
                // characters long or setSpan throws. SPAN_EXCLUSIVE_INCLUSIVE also colors text
                // appended at the end.
                builder.setSpan(redSpan, 6, builder.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                helper.setText(R.id.tvClassStatus, builder)

            }
            "2" -> {
                llClassStatus.visibility = View.VISIBLE
                ivClassFinish.visibility = View.GONE
                // Here the status text is shown as given, with no coloring.
                helper.setText(R.id.tvClassStatus, item.study_status)
            }
            "3" -> {//已结课
                llClassStatus.visibility = View.GONE
                ivClassFinish.visibility = View.VISIBLE
            }
        }

    }
}
