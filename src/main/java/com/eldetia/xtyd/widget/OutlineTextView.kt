/*
 * TextView whose theme color tints both its text and its background, which must be a
 * GradientDrawable or the cast in setThemeColor throws; disabling switches to a fixed grey.
 */
package com.eldetia.xtyd.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.TextView

class OutlineTextView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : TextView(context, attributeSet, 0) {


    fun setThemeColor(color: Int) {
        mThemeColor = color
        val baseDrawable = background as GradientDrawable
        baseDrawable.setColor(color)
        setTextColor(color)
    }

    var mThemeColor = Color.parseColor("#C0C4CC")

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Grey replaces mThemeColor itself, so a later enable keeps grey until setThemeColor is
        // called.
        if (!enabled) {
            mThemeColor = Color.parseColor("#C0C4CC")
        }
        setThemeColor(mThemeColor)

    }
}
