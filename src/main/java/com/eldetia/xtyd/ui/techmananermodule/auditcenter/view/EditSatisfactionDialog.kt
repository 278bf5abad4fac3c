/*
 * Shows a centered modal dialog, three quarters of the screen wide, that displays a teacher's
 * satisfaction details and takes an amount. setData fills the labels and pre-fills the amount
 * field. Confirm dismisses the dialog and passes the entered text to clickListenerCallBack, which
 * must be set beforehand. The inner PointInputFilter checks every edit of the amount field against
 * a decimal pattern. A TextWatcher shows a hint while the field is empty.
 */
package com.eldetia.xtyd.ui.techmananermodule.auditcenter.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import com.eldetia.xtyd.R
import com.eldetia.xtyd.common.screentWidht
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.SatisfactionDetailBean

import java.util.regex.Pattern

class EditSatisfactionDialog constructor(context: Context) : Dialog(context, R.style.NormalDialogStyle) {

    var clickListenerCallBack: ClickListenerCallBack? = null

    init {
        setContentView(R.layout.dialog_edit_satisfaction)
        setCanceledOnTouchOutside(false)

        window!!.let { dialogWindow ->
            val attributes = dialogWindow.attributes
            attributes.width = (screentWidht * 0.75f).toInt()
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attributes.gravity = Gravity.CENTER
            dialogWindow.attributes = attributes

        }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
           dismiss()
        }
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            // An empty amount keeps the dialog open and skips the callback. Other text has passed
            // the filter but may still end in a dot, such as "12.", because the pattern allows
            // zero decimals.
            if(findViewById<EditText>(R.id.etAmount).text.toString().isEmpty())return@setOnClickListener
            dismiss()
            clickListenerCallBack?.confirm(findViewById<EditText>(R.id.etAmount).text.toString())
        }
        // The span covers only the first character, the asterisk.
        findViewById<TextView>(R.id.tvAmount).text = SpannableString("*金额(元): ").apply {
            setSpan(ForegroundColorSpan(Color.parseColor("#EE7104")),0,1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        findViewById<EditText>(R.id.etAmount).filters = arrayOf<InputFilter>(PointInputFilter())
        findViewById<EditText>(R.id.etAmount).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if(s != null){
                    findViewById<TextView>(R.id.tvAmountTips).visibility =
                            if (s.isEmpty()) View.VISIBLE  else View.GONE
                }
            }
        })
    }

    fun setData(satisfactionDetailBean: SatisfactionDetailBean){
        findViewById<TextView>(R.id.tvName).setText("    姓名：${satisfactionDetailBean.teacher_name}")
        findViewById<TextView>(R.id.tvPhone).setText("手机号：${satisfactionDetailBean.phone}")
        findViewById<TextView>(R.id.tvNumber).setText("${satisfactionDetailBean.satisfaction}%")
        // setText runs through PointInputFilter, so a stored price that fails the pattern, for
        // example one with three decimals, leaves the field empty. It also fires the TextWatcher.
        findViewById<EditText>(R.id.etAmount).setText(satisfactionDetailBean.satisfaction_price)
    }
    interface ClickListenerCallBack {
        fun confirm(satisfaction: String)
    }

    inner class PointInputFilter(): InputFilter {
        /**
         * The whole string must be a lone 0 or a number without leading zeros, optionally followed
         * by a dot and up to %s decimals. So "05" and ".5" fail, while "0.5" and "12." pass.
         */
        private val FORMAT = "^(0|[1-9]\\d*)(\\.\\d{0,%s})?$"
        private val SOURCE_PATTERN = Pattern.compile(
                "[^0-9.]")
        private var mPattern: Pattern
        private var maxValue = java.lang.Double.valueOf(Integer.MAX_VALUE.toDouble())
        init {
            val fm = String.format(FORMAT, "2")
            mPattern = Pattern.compile(fm)
        }
        fun setDecimalLength(decimalLenght: Int) {
            mPattern = Pattern.compile(String.format(FORMAT, decimalLenght))

        }
        /**
         * 设置最大数值
         */
        fun setMaxValue(max: Double) {
            maxValue = max
        }
        override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
            // Deletions arrive with an empty source and are allowed by returning null.
            if (source == null || source.isEmpty()) {
                return null
            }
            if (dest!= null && dest.startsWith(".") && dstart > 0) {
                return ""
            }
            if (SOURCE_PATTERN.matcher(source).find()) {
                return ""
            }
            val destString = SpannableStringBuilder(dest)
            // Builds the text as it would read after the edit, so the pattern judges the whole
            // result. With two decimals, typing 4 after 12.3 gives 12.34, which is kept; a further
            // 5 gives 12.345, which is refused.
            val dataString = destString.replace(dstart, dend, source, start, end)
            val matcher = mPattern.matcher(dataString)
            if (matcher.find()) {
                val find = matcher.group()
                // The pattern is anchored, so group() is the whole candidate. Values above
                // maxValue, which defaults to Integer.MAX_VALUE, are refused.
                if (find.toDouble() > maxValue) {
                    return ""
                }
            } else {
                return ""
            }
            // Returning source keeps the edit as typed; each "" return above drops it.
            return source
        }
    }
}
