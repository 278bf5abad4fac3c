/*
 * Shows a title behind one or two coloured tag labels, built as a single spanned string.
 * setTitleInfo only records the text and the tag's range, so setTypeBackgroundColor must be called
 * afterwards to apply the spans. setTitleList records the text and applies its spans at once. The
 * shared fields mTitleContent, mStart and mEnd carry the string and the first tag's range between
 * these calls.
 */
package com.eldetia.xtyd.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.Gravity

import androidx.appcompat.widget.AppCompatTextView

import com.blankj.utilcode.util.ConvertUtils
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.getColorFromRes
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.logE

class TypeTitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * mTitleContent is the full displayed string. mStart and mEnd are the first tag's character
     * range in it, with mEnd exclusive.
     */
    private var mTitleContent = ""
    private var mStart = 0
    private var mEnd = 0
    private var mType: String? = null

    //类型标题字体大小
    private var typeTextSize = 0

    //标题文字大小
    private var titleTextSize = 0

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.TypeTitleView, defStyleAttr, 0)
        // Both sizes are read as plain integers. typeTextSize goes through dp2px before reaching
        // the tag span, and titleTextSize is given to AbsoluteSizeSpan with dip set to true.
        typeTextSize = attributes.getInteger(R.styleable.TypeTitleView_typeTextSize, 12)
        titleTextSize =
            attributes.getInteger(R.styleable.TypeTitleView_titleTextSize, 16)
        attributes.recycle()

        gravity = Gravity.CENTER_VERTICAL
    }

    /**
     * Stores state only; the view's text does not change until setTypeBackgroundColor runs.
     */
    fun setTitleInfo(type: String, title: String) {
        mType = type
        // The content always begins with type, so mStart is 0. For type "Math" and title "Quiz",
        // the content is "Math  Quiz", with mStart 0 and mEnd 4.
        mTitleContent = "$type  $title"
        mStart = mTitleContent.indexOf(mType!!)
        mEnd = mStart + mType!!.length
    }

    /**
     * 第一个元素是类型，第二个是判断当前类型的项目类型
     */
    fun setTitleList(type: List<String>, title: String) {
        // Any list that does not have exactly two entries returns early and leaves the text and
        // fields unchanged.
        if (type.size != 2) return
        mType = type[0]
        val projectType = type[1]
        mTitleContent = "$mType $projectType $title"
        logE("数据显示",mTitleContent)
        mStart = mTitleContent.indexOf(mType!!)
        mEnd = mStart + mType!!.length
        // The search starts after mType, so the second tag lands on projectType itself.
        val indexOf = mTitleContent.indexOf(projectType, mEnd)
        // The second tag's range is passed on directly. Spans are applied here, so no separate
        // colour call is needed.
        setTypeListBackgroundColor("#878FC1", indexOf, indexOf + projectType.length)

    }

    fun setTypeBackgroundColor(typeBackgroundColor: String) {
        val builder: Spannable
        builder = SpannableStringBuilder(mTitleContent)
        // The tag span covers only [mStart, mEnd). The title styling starts at mEnd, so the
        // separating spaces are sized and bolded along with the title.
        builder.setSpan(
            RadiusBackgroundSpan(typeBackgroundColor, Color.WHITE, ConvertUtils.dp2px(typeTextSize.toFloat()), ConvertUtils.dp2px(2f)),
            mStart,
            mEnd,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // With INCLUSIVE_INCLUSIVE flags, text inserted at either edge of the title range would
        // also get the absolute size.
        builder.setSpan(AbsoluteSizeSpan(titleTextSize, true), mEnd, mTitleContent.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        builder.setSpan(StyleSpan(Typeface.BOLD), mEnd, mTitleContent.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text = builder
    }


    private fun setTypeListBackgroundColor(typeBackgroundColor: String, tabStart: Int, tabEnd: Int) {
        val builder: Spannable
        builder = SpannableStringBuilder(mTitleContent)
        builder.setSpan(
            RadiusBackgroundSpan(typeBackgroundColor, Color.WHITE, ConvertUtils.dp2px(typeTextSize.toFloat()), ConvertUtils.dp2px(2f)),
            mStart,
            mEnd,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // The second tag takes its second colour from a colour resource, not Color.WHITE, and is
        // drawn by RadiusBgSpan.
        builder.setSpan(
            RadiusBgSpan(
                typeBackgroundColor,
                R.color.color_878FC1.getColorFromRes(),
                ConvertUtils.dp2px(typeTextSize.toFloat()),
                ConvertUtils.dp2px(2f)
            ),
            tabStart,
            tabEnd,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // Title styling begins at tabEnd, so the single space between the two tags gets neither
        // the size span nor bold.
        builder.setSpan(AbsoluteSizeSpan(titleTextSize, true), tabEnd, mTitleContent.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        builder.setSpan(StyleSpan(Typeface.BOLD), tabEnd, mTitleContent.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text = builder

    }

}
