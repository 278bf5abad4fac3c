/*
 * LinearLayout that handles system window insets by applying only their bottom part.
 */
package com.eldetia.xtyd.widget

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.widget.LinearLayout

class MessageLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?=null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    override fun fitSystemWindows(insets: Rect?): Boolean {
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
            // On KITKAT and later the left, top and right insets are zeroed, so only the bottom
            // inset reaches the base handling.
            insets!!.left = 0
            insets.top = 0
            insets.right = 0
        }
        return super.fitSystemWindows(insets)
    }
}
