/*
 * Shows a bottom sheet with one album action and a cancel action. The album action dismisses the
 * sheet and then runs the supplied callback, while cancel only dismisses. onStart sets the sheet
 * container's background to transparent.
 */
package com.eldetia.xtyd.ui.facademodule.workbench.dialog

import android.content.Context
import android.graphics.Color
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.eldetia.xtyd.R

class ChoicePicWorkDialog(
    context: Context, private val toAlbumListener: () -> Unit
) :
    BottomSheetDialog(context, R.style.Theme_Design_BottomSheetDialog) {

    init {
        setCancelable(true)
        setContentView(R.layout.dialog_choice_pic_work)
        findViewById<TextView>(R.id.tvCall)?.setOnClickListener {
            // Dismissal comes first, so the callback runs while the sheet is already closing.
            dismiss()
            toAlbumListener.invoke()
        }
        findViewById<TextView>(R.id.tvCancel)?.setOnClickListener {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        val bottomSheet = delegate.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            bottomSheet.setBackgroundColor(Color.parseColor("#00000000"))
        }
    }
}
