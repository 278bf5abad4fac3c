/*
 * An image view that turns between 0 and -180 degrees with a 300 ms eased animation. It records
 * which way it faces, so startRotateAnimation can flip it to the other angle.
 */
package com.eldetia.xtyd.widget

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.animation.PathInterpolatorCompat

class RotateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, 0) {

    private var mIsExpanded = false //意味着箭头需要相应的旋转方向

    init {
        animate().setDuration(300).interpolator =
                PathInterpolatorCompat.create(0.133f, 0f, 0.3f, 1.0f)
    }

    val isExpanded: Boolean
        get() = mIsExpanded

    fun startExpandAnimation() {
        animate().rotation(-180f)
        // The flag changes when the animation starts, not when it ends. Calling again mid-turn
        // therefore heads back toward the other angle.
        mIsExpanded = true
    }

    fun startCollapseAnimation() {
        animate().rotation(0f)
        mIsExpanded = false
    }

    fun startRotateAnimation() {
        if (mIsExpanded) {
            startCollapseAnimation()
        } else startExpandAnimation()
    }
}
