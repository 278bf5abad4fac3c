/*
 * A centered confirm-or-cancel dialog, three quarters of the screen wide, cannot be closed by
 * tapping outside. Cancel only dismisses. Confirm dismisses and then calls the optional
 * ClickListenerCallBack's confirm(). The listener is looked up at click time, so it may be set at
 * any point before the tap.
 */
package com.eldetia.xtyd.ui.techmananermodule.preparelesson.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.WindowManager

import com.eldetia.xtyd.R
import com.eldetia.xtyd.common.getScreentWidht

import kotlinx.android.synthetic.main.dialog_video_tips.*

/**
 * 视频提示弹框
 */
class VideoTipsDialog(context: Context) : Dialog(context,  R.style.NormalDialogStyle) {
    init {
        setContentView(R.layout.dialog_video_tips)
        setCanceledOnTouchOutside(false)
        val window = window!!
        val layoutParams = window.attributes
        layoutParams.let {
            it.width = (0.75f * getScreentWidht()).toInt()
            it.height = WindowManager.LayoutParams.WRAP_CONTENT
            it.gravity = Gravity.CENTER
            // Writing the attributes back applies the size and centering to the window.
            window.attributes = it
        }
        tvCancel.setOnClickListener {
            dismiss()
        }
        tvConfirm.setOnClickListener {
            dismiss()
            clickListenerCallBack?.confirm()
        }
    }

    // While this is null, the confirm button only closes the dialog.
    private var clickListenerCallBack: ClickListenerCallBack? = null
    fun getClickListenerCallBack(): ClickListenerCallBack? {
        return clickListenerCallBack
    }

    fun setClickListenerCallBack(clickListenerCallBack: ClickListenerCallBack?) {
        this.clickListenerCallBack = clickListenerCallBack
    }

    interface ClickListenerCallBack {
        fun confirm()
    }

}
