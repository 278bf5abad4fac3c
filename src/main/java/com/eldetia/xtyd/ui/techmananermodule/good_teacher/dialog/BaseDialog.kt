/*
 * Shows a centred confirm dialog, 340dp wide, with title, subtitle and confirm/cancel buttons, and
 * reports clicks to an OnButtonClickListener. The layout is set in init, so the setters work right
 * after construction. Both buttons dismiss first, so listener.dismiss runs before cancel or
 * confirm. show dims the host activity's window to half opacity and dismiss restores it.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import com.eldetia.xtyd.R
import com.eldetia.xtyd.common.ScreenUtils
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setVisibility

class BaseDialog constructor(context: Activity) :
        Dialog(context, R.style.LoadingDialogStyle) {
    private var listener: OnButtonClickListener? = null
    /**
     * The Activity passed to the constructor, kept so backgroundAlpha can change its window.
     */
    private var activity: Activity? = null

    fun setTitle(t: String) {
        var title: TextView = findViewById(R.id.title)
        title.setText(t)
    }

    fun setSubTitle(t: String) {
        var title: TextView = findViewById(R.id.sub_title)
        title.setText(t)
    }

    fun setConfirmText(t: String) {
        var title: TextView = findViewById(R.id.confirm)
        title.setText(t)
    }

    fun setCancelText(t: String) {
        var title: TextView = findViewById(R.id.cancel)
        title.setText(t)
    }

    /**
     * One flag controls both outside taps and back-key cancelling.
     */
    fun setCanceledTouchOutside(z: Boolean) {
        setCanceledOnTouchOutside(z)
        setCancelable(z)
    }

    /**
     * True hides the line and false shows it; setCancelHide uses the same inverted sense.
     */
    fun setViewCrossLineHide(isShow: Boolean) {
        findViewById<View>(R.id.view_line).setVisibility(if (isShow) View.GONE else View.VISIBLE)
    }

    fun setCancelHide(isShow: Boolean) {
        findViewById<View>(R.id.cancel).setVisibility(if (isShow) View.GONE else View.VISIBLE)
    }

    fun setButtonClick(l: OnButtonClickListener) {
        listener = l
    }

    override fun show() {
        super.show()
        findViewById<TextView>(R.id.sub_title).run {
            // Subtitle visibility is decided from whether its text is empty when the dialog is
            // shown.
            setVisibility(this.text.length == 0)
        }
        backgroundAlpha(0.5f)
    }

    override fun dismiss() {
        super.dismiss()
        listener?.dismiss()
        backgroundAlpha(1F)
    }

    interface OnButtonClickListener {
        fun cancel(dialog: BaseDialog)
        fun confirm()
        fun dismiss()
    }

    init {
        setContentView(R.layout.layout_dialog)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        val window = getWindow()!!
        val lp = window.getAttributes()
        lp.width = ScreenUtils.dip2px(340f)
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER

        window.setAttributes(lp)

        findViewById<TextView>(R.id.cancel).setOnClickListener { v ->
            dismiss()
            listener?.cancel(this)
        }
        findViewById<TextView>(R.id.confirm).setOnClickListener { v ->
            dismiss()
            listener?.confirm()
        }
        activity = context
    }

    /**
     * 设置背景透明
     */
    fun backgroundAlpha(bgAlpha: Float) {
        val lp: WindowManager.LayoutParams? = activity?.window?.attributes
        lp?.alpha = bgAlpha
        // Writing the attributes back is needed for the new alpha to reach the window.
        activity?.window?.attributes = lp
    }
}
