/*
 * Shows a bottom sheet that offers to take a photo, choose one, or cancel, and passes the choice
 * to the two constructor callbacks. Each option dismisses the sheet before its callback runs.
 * onStart makes the sheet container transparent, so only the layout's own background shows.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.dialog

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.eldetia.xtyd.R

class TakeOrChoicePhotoDialog(
    context: Context,
    takePhotoCall: () -> Unit,
    choicePhotoCall: () -> Unit
) :
    BottomSheetDialog(context, R.style.Theme_Design_BottomSheetDialog) {


    init {
        setCancelable(true)
        setContentView(R.layout.dialog_take_or_choice_photo)
        // A view missing from the layout returns null here and leaves that option without a
        // listener.
        findViewById<TextView>(R.id.tvTakePhoto)?.setOnClickListener {
            dismiss()
            takePhotoCall()
        }
        findViewById<TextView>(R.id.tvChoicePhoto)?.setOnClickListener {
            dismiss()
            choicePhotoCall()
        }
        findViewById<TextView>(R.id.tvCancel)?.setOnClickListener {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        delegate.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            ?.setBackgroundColor(Color.parseColor("#00000000"))
    }


}
