package com.eldetia.xtyd.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout

import com.blankj.utilcode.util.ConvertUtils

/**
 * Loading state of MultiStateRootLayout and of the MultiStateView loading layouts: a 36dp
 * XLoadingView centred in this frame. Children declared in XML are kept above it.
 */
class CustomLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val loadingView = XLoadingView(context)

    init {
        val size = ConvertUtils.dp2px(36f)
        addView(loadingView, 0, LayoutParams(size, size, Gravity.CENTER))
    }

    /**
     * duration is the time of one turn in milliseconds. The spinner stops by itself when this
     * view is hidden, so each show calls this again.
     */
    fun startAnim(duration: Int) {
        loadingView.startAnimation(duration)
    }
}
