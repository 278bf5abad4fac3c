/*
 * Shows a bottom sheet that offers to call a given number, with that number written on its call
 * button, and runs the caller's callback when the button is tapped. The callback receives no
 * number, so the caller does the dialling itself.
 */
package com.eldetia.xtyd.ui.facademodule.workbench.dialog

import android.content.Context
import android.graphics.Color
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.eldetia.xtyd.R

/**
 *
 * 说明：拨打电话框
 */
class CallPhoneDialog(
    context: Context, phoneNum: String,
    private val clickListener: () -> Unit
) :
    BottomSheetDialog(context, R.style.Theme_Design_BottomSheetDialog) {

    init {
        setCancelable(true)
        setContentView(R.layout.dialog_call_phone)
        findViewById<TextView>(R.id.tvCall)?.setOnClickListener {
            dismiss()
            clickListener.invoke()
        }
        findViewById<TextView>(R.id.tvCancel)?.setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tvCall)?.text = "拨打 $phoneNum"
    }

    override fun onStart() {
        super.onStart()
        // Sets the sheet container's own background to fully transparent so the layout's shape
        // shows through.
        val bottomSheet = delegate.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            bottomSheet.setBackgroundColor(Color.parseColor("#00000000"))
        }
    }
}
