/*
 * A bottom sheet offers one action, choosing a picture from the phone's album. It reuses the
 * dialog_call_phone layout and relabels its tvTeacherPhone row for that action. Tapping that row
 * closes the sheet and then runs choosePicListener; the cancel row only closes it.
 */
package com.eldetia.xtyd.ui.techmananermodule.preparelesson.dialog

import android.content.Context
import android.graphics.Color
import android.widget.FrameLayout
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.eldetia.xtyd.R

/**
 * 从手机相册选择图片的底部弹框
 */
class ChoicePicDialog(context: Context, choosePicListener:  () -> Unit) :
    BottomSheetDialog(context, R.style.Theme_Design_BottomSheetDialog) {

    init {
        setCancelable(true)
        setContentView(R.layout.dialog_call_phone)
        val teamPhone = findViewById<TextView>(R.id.tvTeacherPhone)
        // findViewById returns null if the layout lacks the view, and the safe call then leaves
        // the row unwired.
        teamPhone?.let {
            it.text = "从手机相册选择"
            it.setOnClickListener {
                dismiss()
                choosePicListener()
            }
        }
        val cancel = findViewById<TextView>(R.id.tvCancel)
        cancel?.let {
            it.setOnClickListener { dismiss() }
        }
    }

    override fun onStart() {
        super.onStart()
        // Same transparent container background as the other bottom sheets, so only the layout's
        // background shows.
        delegate.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            ?.setBackgroundColor(Color.parseColor("#00000000"))
    }

}
