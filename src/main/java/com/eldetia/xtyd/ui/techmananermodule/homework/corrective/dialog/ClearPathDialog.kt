/*
 * Bottom-sheet confirmation with a clear button and a cancel button: clear dismisses the sheet and
 * then runs the callback given at construction, while cancel only dismisses.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.corrective.dialog

import android.content.Context
import android.graphics.Color
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.eldetia.xtyd.R

class ClearPathDialog(context: Context, clearPathListener:()->Unit): BottomSheetDialog(context,
    R.style.Theme_Design_BottomSheetDialog) {
    init {
        this.setCancelable(true)
        setContentView(R.layout.dialog_clear_path)
        // With ?. a layout lacking this id leaves the button without a listener instead of
        // throwing.
        findViewById<TextView>(R.id.tvClear)?.setOnClickListener {
            dismiss()
            clearPathListener()
        }
        findViewById<TextView>(R.id.tvCancel)?.setOnClickListener {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        val dialog = this
        // Makes the material sheet container transparent so only the inflated layout's own
        // background shows.
        val parent = dialog?.delegate?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        parent?.setBackgroundColor(Color.parseColor("#00000000"))
    }
}
