package com.eldetia.xtyd.widget

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewConfiguration

/**
 * Tells one click from two. A single click is reported only after the double-tap timeout has
 * passed without a second click; a second click within that time reports doubleClick instead,
 * and the pending oneClick is dropped.
 */
class DoubleClickListener(private val callBack: DoubleClickCallBack) : View.OnClickListener {

    interface DoubleClickCallBack {
        fun oneClick(view: View)
        fun doubleClick(view: View)
    }

    private val handler = Handler(Looper.getMainLooper())
    private var pendingClick: Runnable? = null

    override fun onClick(v: View) {
        val pending = pendingClick
        if (pending != null) {
            handler.removeCallbacks(pending)
            pendingClick = null
            callBack.doubleClick(v)
            return
        }
        val click = Runnable {
            pendingClick = null
            callBack.oneClick(v)
        }
        pendingClick = click
        handler.postDelayed(click, ViewConfiguration.getDoubleTapTimeout().toLong())
    }
}
