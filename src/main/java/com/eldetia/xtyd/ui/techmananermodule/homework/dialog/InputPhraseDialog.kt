/*
 * A bottom sheet for typing a phrase. The caller passes a callback, may prefill the box through
 * setContent, and gets the trimmed text back from "完成". Text that is blank after trimming only
 * shows a toast and keeps the sheet open.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.dialog

import android.content.Context
import android.text.InputFilter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.eldetia.xtyd.R
import com.eldetia.xtyd.common.toast
import com.eldetia.xtyd.databinding.DialogInputPhraseBinding

/**
 * Input box for a common phrase or a "不再提醒" reason. "完成" hands the trimmed text to onConfirm and
 * closes; empty text is refused.
 */
class InputPhraseDialog(
    context: Context,
    maxLength: Int = 100,
    private val onConfirm: (String) -> Unit
) : BottomSheetDialog(context, R.style.BottomSheetEdit) {

    private val binding = DialogInputPhraseBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)
        // Caps the typed length at maxLength characters, 100 by default.
        binding.inputEdit.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        binding.cancelTv.setOnClickListener { dismiss() }
        binding.finishTv.setOnClickListener {
            val content = binding.inputEdit.text?.toString()?.trim() ?: ""
            if (content.isEmpty()) {
                toast("内容为空")
            } else {
                // The sheet is dismissed before onConfirm runs.
                dismiss()
                onConfirm(content)
            }
        }
    }

    fun setContent(text: String) {
        binding.inputEdit.setText(text)
        // Puts the cursor after the prefilled text so typing continues at its end.
        binding.inputEdit.setSelection(binding.inputEdit.text?.length ?: 0)
    }
}
