/*
 * Handles touches on the first-run guide popup. When the finger lifts, it stores
 * UPDATE_IS_FIRST_IN as false and closes the popup.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.myclass

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.PopupWindow
import com.blankj.utilcode.util.SPUtils

/**
 * A touch on the first-run guide closes it for good.
 */
class GuideTouchListener(private val popupWindow: PopupWindow) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            SPUtils.getInstance().put(WorkDetailActivity.UPDATE_IS_FIRST_IN, false)
            popupWindow.dismiss()
        }
        // Returning true consumes every event, so the view's own touch handling never runs.
        return true
    }
}
