/*
 * Shows a bottom sheet with a choice row and a cancel button. Tapping the row dismisses the sheet
 * and then runs the toAlbumListener callback given to the constructor, and cancel only dismisses.
 * Title and subtitle can be set from a string or a string resource. onStart makes the sheet's
 * container transparent so only the inflated layout's own background is drawn.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.dialog

import android.content.Context
import android.graphics.Color
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.eldetia.xtyd.R

class ChoiceFileDialog(context: Context, toAlbumListener: () -> Unit) : BottomSheetDialog(context, R.style.Theme_Design_BottomSheetDialog) {

    init {
        setCancelable(true)
        setContentView(R.layout.dialog_choice_file)
        findViewById<LinearLayout>(R.id.top)?.setOnClickListener {
            dismiss()
            toAlbumListener()
        }
        findViewById<TextView>(R.id.cancelBtn)?.setOnClickListener {
            dismiss()
        }
    }

    fun setTitle(title: String) {
        findViewById<TextView>(R.id.titleTv)?.text = title
    }

    fun setSubTitle(title: String) {
        findViewById<TextView>(R.id.subTitle)?.text = title
    }

    fun setSubTitle(title: Int) {
        findViewById<TextView>(R.id.subTitle)?.text = context.getString(title)
    }

    override fun onStart() {
        super.onStart()
        // The sheet container is looked up in onStart, after the dialog's views are set up; a
        // missing container is skipped.
        val delegate = delegate
        delegate.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.run {
            setBackgroundColor(Color.parseColor("#00000000"))
        }
    }
}
