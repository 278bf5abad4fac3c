/*
 * Centred, wrap-content loading dialog whose animated XLoadingView runs only between onStart and
 * onStop, that is, while the dialog is shown.
 */
package com.eldetia.xtyd.widget

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

import com.eldetia.xtyd.R

class LoadingDialog(context: Context) : Dialog(context, R.style.LoadingDialogStyle) {

    init {
        setContentView(R.layout.dialog_layout_loading)
        // A tap outside the dialog does not dismiss it.
        setCanceledOnTouchOutside(false)
        // The window attributes are edited in place and then assigned back so the new size and
        // gravity take effect.
        val wmLp = window!!.attributes.apply {
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
        }
        window!!.attributes = wmLp
    }

    fun setLoadingText(text: String) {
        findViewById<TextView>(R.id.loadingTv).text = text
    }

    override fun onStart() {
        super.onStart()
        findViewById<XLoadingView>(R.id.loadingView).startAnimation()
    }

    override fun onStop() {
        super.onStop()
        findViewById<XLoadingView>(R.id.loadingView).stopAnimation()
    }
}
