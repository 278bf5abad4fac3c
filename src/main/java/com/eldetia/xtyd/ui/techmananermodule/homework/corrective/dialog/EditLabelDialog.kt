/*
 * Bottom sheet that shows one label's number and text with close, edit and delete buttons. Close
 * dismisses the sheet, while edit and delete only call the listener and leave the sheet open for
 * the caller to dismiss. The caller fills the sheet through updateLabel, which also sizes the text
 * scroll area.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.corrective.dialog

import android.content.Context
import android.graphics.Color
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.blankj.utilcode.util.SizeUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.eldetia.xtyd.R

class EditLabelDialog(context: Context, inputLabelListener: InputLabelListener): BottomSheetDialog(context,
    R.style.Theme_Design_BottomSheetDialog) {
    init {
        this.setCancelable(true)
        setContentView(R.layout.dialog_edit_label)
        findViewById<ImageView>(R.id.imgClose)!!.setOnClickListener {
            this.dismiss()
        }
        findViewById<TextView>(R.id.tvEdit)!!.setOnClickListener {
            inputLabelListener.editLabel()
        }
        findViewById<TextView>(R.id.tvDelete)!!.setOnClickListener {
            inputLabelListener.deleteLabel()
        }
    }

    /**
     * The index is zero-based but shown one-based, so index 0 displays "1". Text longer than 350
     * characters gets a fixed 360dp scroll area and shorter text wraps its content: 351 characters
     * scroll inside 360dp, 350 do not.
     */
    fun updateLabel(index:Int, content: String){
        findViewById<TextView>(R.id.tvIndex)!!.text = (index + 1).toString()
        findViewById<TextView>(R.id.tvContent)!!.text = content
        if(content.length > 350){
            findViewById<NestedScrollView>(R.id.contentSv)!!.layoutParams.height = SizeUtils.dp2px(360f)
        }
        else{
            findViewById<NestedScrollView>(R.id.contentSv)!!.layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
        }
    }

    /**
     * Edit and delete callbacks for this dialog, separate from the package-level
     * InputLabelListener.
     */
    interface InputLabelListener{
        fun editLabel()
        fun deleteLabel()
    }

    override fun onStart() {
        super.onStart()
        val dialog = this
        val parent = dialog?.delegate?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        parent?.setBackgroundColor(Color.parseColor("#00000000"))
    }
}
