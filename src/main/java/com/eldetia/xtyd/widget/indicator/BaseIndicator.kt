/*
 * Provides a page indicator view whose state lives in a shared IndicatorConfig. Page callbacks
 * write the page count and current position into it, and subclasses read it when measuring and
 * drawing. A change in count triggers a relayout, while a change in selection only triggers a
 * redraw.
 */
package com.eldetia.xtyd.widget.indicator

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

open class BaseIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), Indicator {

    protected var config: IndicatorConfig = IndicatorConfig()
    protected var mPaint: Paint = Paint()
    protected var positionOffset : Float = 0F

    init {
        mPaint.isAntiAlias = true
        mPaint.color = config.normalColor
    }

    override fun getIndicatorView(): View {
        if (config.isAttachToBanner) {
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Gravity codes 0, 1 and 2 pin the view to the bottom start, centre or end; any other
            // code leaves the FrameLayout default gravity.
            when (config.gravity) {
                0 -> params.gravity = Gravity.START or Gravity.BOTTOM
                1 -> params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                2 -> params.gravity = Gravity.END or Gravity.BOTTOM
            }
            params.leftMargin = config.margins.leftMargin
            params.rightMargin = config.margins.rightMargin
            params.topMargin = config.margins.topMargin
            params.bottomMargin = config.margins.bottomMargin
            layoutParams = params
        }
        return this
    }

    override fun getIndicatorConfig(): IndicatorConfig {
        return config
    }

    override fun onPageChanged(count: Int, currentPosition: Int) {
        this.config.also {
            it.indicatorSize = count
            it.currentPosition = currentPosition
        }
        // A relayout is needed because subclasses size their width from the page count.
        requestLayout()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        this.positionOffset = positionOffset
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageSelected(position: Int) {
        this.config.currentPosition = position
        // Only a redraw is needed here, since the measured size depends on the count and not on
        // the position.
        postInvalidate()
    }
}
