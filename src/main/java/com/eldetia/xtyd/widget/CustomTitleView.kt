/*
 * Builds one styled title for a text view by appending optional badge segments, each with its own
 * span and followed by a plain space, in a fixed order before the course name. setCourseName is
 * the only public entry point. It calls the private builders, and each builder returns a new
 * SpannableStringBuilder whose span covers its whole text. The joined result replaces the view's
 * text, and no state is kept between calls, so every call rebuilds the title from scratch.
 */
package com.eldetia.xtyd.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.eldetia.xtyd.R

/**
 * Lint's ResourceType check is turned off for the whole class, which passes color and dimension
 * resource IDs into span constructors.
 */
@SuppressLint("ResourceType")
class CustomTitleView : AppCompatTextView {
    /**
     * JvmOverloads yields Java constructors with and without the style argument; when it is left
     * out, the theme's textViewStyle attribute is the default style. No one-argument form exists,
     * so code must pass an AttributeSet, possibly null.
     */
    @JvmOverloads
    constructor(
        context: Context,
        attributeSet: AttributeSet?,
        style: Int = android.R.attr.textViewStyle
    ) : super(context, attributeSet, style)

    /**
     * 标识颜色跟字体大小统一
     */
    fun setCourseName(
        courseName: String,
        isPublic: Boolean = false,
        subjectName: String? = null,
        termName: String? = null,
        isUnderLine: Boolean = false,
        isAddCourse: Boolean = false
    ) {
        // Segments go in this order: underline badge, add-course badge, subject, term, public
        // badge, then the name. For example, subjectName "Math", termName "T1" and courseName
        // "Algebra" give "Math T1 Algebra", with one span over "Math" and another over "T1".
        val builder = SpannableStringBuilder()
        //划线课
        if (isUnderLine) {
            builder.append(initUnderLineCourseSpannable())
            builder.append(" ")
        }
        //加课
        if (isAddCourse) {
            builder.append(initAddCourseSpannable())
            builder.append(" ")
        }
        //课程科目  圆角背景
        if (subjectName.isNullOrEmpty().not()) {
            builder.append(initSubjectSpannable(subjectName!!))
            builder.append(" ")
        }
        //课程期次 边框背景
        if (termName.isNullOrEmpty().not()) {
            builder.append(initTermSpannable(termName!!))
            builder.append(" ")
        }
        //公共课
        if (isPublic) {
            builder.append(initPublicSpannable())
            builder.append(" ")
        }
        // The course name gets no span, so it keeps the view's own text styling.
        builder.append(courseName)
        // Assigning the builder keeps its spans in the displayed text.
        text = builder
    }

    /**
     * The public, add-course and underline builders pass identical arguments to the same span
     * class, so those badges differ only in where setCourseName places them.
     */
    private fun initPublicSpannable(): SpannableStringBuilder {
        return SpannableStringBuilder("").apply {
            setSpan(
                RoundStrokeBgSpannable(
                    R.color.color_1A66FF,
                    R.color.color_E8EFFF,
                    R.dimen.sp_10,
                    2f,
                    4f
                ), 0, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    private fun initSubjectSpannable(subjectName: String): SpannableStringBuilder {
        return SpannableStringBuilder(subjectName).apply {
            // Uses a different span class from the badges but the same color pair, size resource
            // and float values.
            setSpan(
                RoundBgSpannable(
                    R.color.color_1A66FF,
                    R.color.color_E8EFFF,
                    R.dimen.sp_10,
                    2f,
                    4f
                ), 0, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    private fun initTermSpannable(term: String): SpannableStringBuilder {
        return SpannableStringBuilder(term).apply {
            // Uses the badges' span class, but with a different color pair and 4f in place of 2f
            // for the first float.
            setSpan(
                RoundStrokeBgSpannable(
                    R.color.color_201A66FF,
                    R.color.color_1A66FF,
                    R.dimen.sp_10,
                    4f,
                    4f
                ), 0, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    private fun initAddCourseSpannable(): SpannableStringBuilder {
        return SpannableStringBuilder("").apply {
            setSpan(
                RoundStrokeBgSpannable(
                    R.color.color_1A66FF,
                    R.color.color_E8EFFF,
                    R.dimen.sp_10,
                    2f,
                    4f
                ), 0, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    private fun initUnderLineCourseSpannable(): SpannableStringBuilder {
        return SpannableStringBuilder("").apply {
            setSpan(
                RoundStrokeBgSpannable(
                    R.color.color_1A66FF,
                    R.color.color_E8EFFF,
                    R.dimen.sp_10,
                    2f,
                    4f
                ), 0, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
}
