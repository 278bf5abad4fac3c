/*
 * A bottom sheet offers a row for shooting a video, a row for choosing one, and a cancel row. The
 * shoot and choose rows call the optional CallBackListener and then dismiss; with no listener set
 * they only close the sheet. The constructor argument upLoadLocalVideo decides once whether
 * tvChoice and its divider line are visible.
 */
package com.eldetia.xtyd.ui.techmananermodule.preparelesson.dialog

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.eldetia.xtyd.R

import kotlinx.android.synthetic.main.dialog_choice_video.*

class ChoiceVideoDialog(context: Context,upLoadLocalVideo:Int) :
    BottomSheetDialog(context, R.style.Theme_Design_BottomSheetDialog) {
    // Read at click time, so it can be set through setCallBackListener any time after
    // construction.
    private var callBackListener: CallBackListener? = null

    init {
        setCancelable(true)
        setContentView(R.layout.dialog_choice_video)
        tvShoot?.setOnClickListener {
            // The listener runs before dismiss(), while the sheet is still showing.
            callBackListener?.shootVideo()
            dismiss()
        }
        tvTeacherPhone?.setOnClickListener {
            callBackListener?.choiceVideo()
            dismiss()
        }
        val cancel = findViewById<TextView>(R.id.tvCancel)
        cancel?.let {
            it.setOnClickListener { dismiss() }
        }

        // 不允许上传本地视频时隐藏“选择视频”入口
        if (upLoadLocalVideo == 0){
            tvChoice.visibility = View.GONE
            line.visibility = View.GONE
        }else{
            // Any non-zero value, negatives included, shows the row and its divider.
            tvChoice.visibility = View.VISIBLE
            line.visibility = View.VISIBLE
        }
    }

    override fun onStart() {
        super.onStart()
        // Clears the container's background to a fully transparent color.
        delegate.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            ?.setBackgroundColor(Color.parseColor("#00000000"))
    }

    fun getCallBackListener(): CallBackListener? {
        return callBackListener
    }

    fun setCallBackListener(callBackListener: CallBackListener?) {
        this.callBackListener = callBackListener
    }

    interface CallBackListener {
        fun choiceVideo()
        fun shootVideo()
    }

}
