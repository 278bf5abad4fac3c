/*
 * Bottom-sheet editor for a label's text. Finish hands the trimmed input to the listener, while
 * cancel and the quick-label button only call their callbacks, and none of these buttons dismisses
 * the sheet. While the sheet is open, the caller fills, appends to, reads or clears the single
 * EditText, which init binds so the lateinit field is always set once construction ends.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.corrective.dialog

import android.content.Context
import android.graphics.Color
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.logE
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setVisibility

class InputLabelDialog(context: Context, inputFinishListener: InputLabelListener): BottomSheetDialog(context, R.style.BottomSheetEdit) {
    private lateinit var etInputLabel:EditText
    init {
        this.setCancelable(true)
        setContentView(R.layout.dialog_input_label)
        etInputLabel = findViewById<EditText>(R.id.etInputLabel)!!
        findViewById<TextView>(R.id.tvCancel)!!.setOnClickListener{
            inputFinishListener.cancel()
        }
        findViewById<TextView>(R.id.tvFinish)!!.setOnClickListener{
            inputFinishListener.finishInput(etInputLabel.text.toString().trim())
        }
        //快捷批注
        findViewById<TextView>(R.id.tvFastLabel)!!.setOnClickListener {
            inputFinishListener.fastLabelJump()
        }
    }

    fun clearEditText(){
        etInputLabel.setText("")
    }
    //添加快捷标签内容
    fun setEditTextChoiceFastLabel(content:String){
        // Appends after the current text and moves the cursor to the end: "ab" plus "cd" gives
        // "abcd" with the cursor at 4.
        etInputLabel.setText(etInputLabel.text.toString() + content)
        etInputLabel.setSelection(etInputLabel.text.length)
    }
    fun setEditText(content:String){
        etInputLabel.setText(content)
        etInputLabel.setSelection(etInputLabel.text.length)
    }
    fun getEditText():String{
        // Trimmed, matching what the finish button passes to the listener.
        return etInputLabel.text.toString().trim()
    }
    fun requestFoc(){
        etInputLabel.requestFocus()
    }
    fun setShowFastLabel(isShow:Boolean){
        logE("是否显示批注", isShow)
        // Applies the same flag to both the quick-label button and text1, and picks one of two
        // hints: the shorter one when shown, the longer one when hidden.
        findViewById<TextView>(R.id.tvFastLabel)!!.setVisibility(isShow)
        if(isShow) {
            etInputLabel.hint = "请输入批注内容"
        }
        else {
            etInputLabel.hint = "请输入批注内容，也可从快捷批注中引用哦~"
        }
        findViewById<TextView>(R.id.text1)!!.setVisibility(isShow)
    }

    override fun onStart() {
        super.onStart()
        val dialog = this
        val parent = dialog?.delegate?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        parent?.setBackgroundColor(Color.parseColor("#00000000"))
    }


}
