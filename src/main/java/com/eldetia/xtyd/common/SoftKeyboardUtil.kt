package com.eldetia.xtyd.common

import android.app.Activity
import android.graphics.Rect
import android.view.ViewTreeObserver

object SoftKeyboardUtil {

    interface OnSoftKeyboardChangeListener {
        fun onSoftKeyBoardChange(softKeybardHeight: Int, visible: Boolean)
    }

    /**
     * Watches the window's visible height and reports whenever the part hidden at the bottom
     * changes. More than a fifth of the window hidden counts as the keyboard being up.
     */
    fun observeSoftKeyboard(activity: Activity, listener: OnSoftKeyboardChangeListener) {
        val decorView = activity.window.decorView
        decorView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            private var lastHiddenHeight = -1

            override fun onGlobalLayout() {
                val rect = Rect()
                decorView.getWindowVisibleDisplayFrame(rect)
                val windowHeight = decorView.height
                if (windowHeight == 0) return
                val hiddenHeight = windowHeight - rect.bottom
                if (hiddenHeight != lastHiddenHeight) {
                    lastHiddenHeight = hiddenHeight
                    listener.onSoftKeyBoardChange(hiddenHeight, hiddenHeight > windowHeight / 5)
                }
            }
        })
    }
}
