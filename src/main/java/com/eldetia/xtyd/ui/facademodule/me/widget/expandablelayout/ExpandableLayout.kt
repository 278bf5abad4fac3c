package com.eldetia.xtyd.ui.facademodule.me.widget.expandablelayout

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.interpolator.view.animation.FastOutSlowInInterpolator

/**
 * Frame whose height opens and closes over 300 ms. It starts collapsed (height 0); expand()
 * grows it to the height its children measure and collapse() shrinks it back to 0.
 */
open class ExpandableLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Shown part of the measured height, from 0 (collapsed) to 1 (expanded).
     */
    private var expansion = 0f
    private var animator: ValueAnimator? = null

    fun expand() {
        animateTo(1f)
    }

    fun collapse() {
        animateTo(0f)
    }

    private fun animateTo(target: Float) {
        animator?.cancel()
        if (expansion == target) return
        animator = ValueAnimator.ofFloat(expansion, target).apply {
            duration = DURATION
            interpolator = FastOutSlowInInterpolator()
            addUpdateListener {
                expansion = it.animatedValue as Float
                requestLayout()
            }
            start()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(measuredWidth, Math.round(measuredHeight * expansion))
    }

    /**
     * A running animation jumps to its end, so the layout is not left half open.
     */
    override fun onDetachedFromWindow() {
        animator?.end()
        super.onDetachedFromWindow()
    }

    companion object {
        private const val DURATION = 300L
    }
}
