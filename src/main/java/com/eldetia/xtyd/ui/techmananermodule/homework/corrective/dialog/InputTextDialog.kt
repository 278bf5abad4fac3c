/*
 * Bottom-sheet text editor in which delete and finish each call the listener and then dismiss the
 * sheet. Cancelling by back press or an outside touch also commits the trimmed text through
 * finishInput, so leaving the sheet never discards the edit.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.corrective.dialog

import android.content.Context
import android.graphics.Color
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.eldetia.xtyd.R

class InputTextDialog(context: Context, inputFinishListener: InputTextListener): BottomSheetDialog(context, R.style.BottomSheetEdit) {
    private lateinit var etInputText:EditText
    init {
        this.setCancelable(true)
        setContentView(R.layout.dialog_input_text)
        etInputText = findViewById<EditText>(R.id.etInputText)!!
        findViewById<TextView>(R.id.tvDelete)!!.setOnClickListener{
            inputFinishListener.deleteText()
            this.dismiss()
        }
        findViewById<TextView>(R.id.tvFinish)!!.setOnClickListener{
            inputFinishListener.finishInput(etInputText.text.toString().trim())
            this.dismiss()
        }

        // dismiss() does not fire this listener, so finish is not reported twice; only a real
        // cancel reaches here, and it commits the text rather than dropping it.
        this.setOnCancelListener{
            inputFinishListener.finishInput(etInputText.text.toString().trim())
        }
    }

    fun clearEditText(){
        etInputText.setText("")
    }
    fun setEditText(content:String){
        // The fixed prompt string counts as no text, so the field is cleared instead of showing
        // it.
        if("点击输入文本" == content) {
            etInputText.setText("")
        }
        else {
            etInputText.setText(content)
            // The cursor goes to the end, since the field now holds exactly content.
            etInputText.setSelection(content.length)
        }
    }
    fun getEditText():String{
        // Untrimmed, unlike the value passed to finishInput.
        return etInputText.text.toString()
    }
    fun requestFoc(){
        etInputText.requestFocus()
    }


    override fun onStart() {
        super.onStart()
        val dialog = this
        val parent = dialog?.delegate?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        parent?.setBackgroundColor(Color.parseColor("#00000000"))
    }
}
