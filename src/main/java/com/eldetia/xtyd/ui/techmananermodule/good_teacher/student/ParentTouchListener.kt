/*
 * Stops parent containers from intercepting a gesture on the touched view and lets them intercept
 * again on ACTION_UP; returning false lets the view's own touch handling still run.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.student

import android.view.MotionEvent
import android.view.View

object ParentTouchListener : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // 请求父容器不拦截触摸事件
        v.parent.requestDisallowInterceptTouchEvent(true)

        // 获取事件 action，兼容多点触控index
        val action = event.action and MotionEvent.ACTION_MASK
        if (action == MotionEvent.ACTION_UP) {
            // 触摸结束时重置父容器拦截策略
            v.parent.requestDisallowInterceptTouchEvent(false)
        }

        // 返回false，让事件继续分发
        return false
    }
}
