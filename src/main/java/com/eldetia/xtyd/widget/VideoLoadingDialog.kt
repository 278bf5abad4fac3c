/*
 * Shows a centred, non-dismissable loading dialog with a message, an optional progress text and an
 * animated XLoadingView. The animation runs only while the dialog is started, from onStart to
 * onStop. The setters look up their views each time they are called, so they need the content view
 * set in init.
 */
package com.eldetia.xtyd.widget

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import com.eldetia.xtyd.R

class VideoLoadingDialog(context: Context) : Dialog(context, R.style.LoadingDialogStyle) {

    init {
        setContentView(R.layout.dialog_layout_video_loading)
        setCanceledOnTouchOutside(false)
        // Neither the back key nor an outside touch closes the dialog, so the owner has to dismiss
        // it.
        setCancelable(false)

        val dialogWindow = window!!
        val attributes: WindowManager.LayoutParams = dialogWindow.attributes
        // Wrap-content width and height together with CENTER gravity size the window to the
        // loading layout and place it in the middle of the screen.
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        attributes.gravity = Gravity.CENTER
        dialogWindow.attributes = attributes
    }

    fun setLoadingText(text: String) {
        findViewById<TextView>(R.id.loadingTv).also {
            it.text = text
        }
    }

    fun setProgress(text: String) {
        findViewById<TextView>(R.id.tvProgress).also {
            it.text = text
        }
    }

    fun setProgressVisible(isShow: Boolean) {
        findViewById<TextView>(R.id.tvProgress).apply {
            // GONE removes the progress text from layout, so the wrap-content window can shrink
            // around what remains.
            visibility = if (isShow) View.VISIBLE else View.GONE
        }
    }

    override fun onStart() {
        super.onStart()
        // Starting here and stopping in onStop ties the animation to the dialog's visible
        // lifetime.
        findViewById<XLoadingView>(R.id.loadingView).also {
            it.startAnimation()
        }
    }

    override fun onStop() {
        super.onStop()
        findViewById<XLoadingView>(R.id.loadingView).also {
            it.stopAnimation()
        }
    }
}
