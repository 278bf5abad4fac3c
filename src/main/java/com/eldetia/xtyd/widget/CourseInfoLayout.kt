/*
 * Info card inflated into this LinearLayout, with time, address, schedule and count fields and a
 * "more" text link. setInfo fills the fields and stores the count in the view's tag. The link's
 * click handler calls the listener given to setOnMoreClickedListener.
 */
package com.eldetia.xtyd.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.eldetia.xtyd.R

class CourseInfoLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, 0) {

    /**
     * This is lateinit, so tapping the link before setOnMoreClickedListener runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mOnMoreClickedListener: OnMoreClickedListener

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_course_info, this, true)

        findViewById<TextView>(R.id.layout_course_info_more).setOnClickListener {
            mOnMoreClickedListener.onHeadMoreClicked()
        }
    }

    fun hideMore(hideMore: Boolean) {
        findViewById<TextView>(R.id.layout_course_info_more).visibility =
            if (hideMore) View.GONE else View.VISIBLE
    }

    fun setInfo(time: String?, address: String?, schedule: String?, num: Int?) {
        findViewById<TextView>(R.id.layout_course_info_time).text = time
        findViewById<TextView>(R.id.layout_course_info_address).text = address
        findViewById<TextView>(R.id.layout_course_info_schedule).text = schedule
        // A null num appears as the text "null", because toString on a nullable Int returns that
        // string.
        findViewById<TextView>(R.id.layout_course_info_num).text = num.toString()

        // The count, which may be null, is kept in the tag so code holding the view can read it
        // back.
        tag = num
    }

    interface OnMoreClickedListener {
        fun onHeadMoreClicked()
    }

    fun setOnMoreClickedListener(onMoreClickedListener: OnMoreClickedListener) {
        mOnMoreClickedListener = onMoreClickedListener
    }

}
