/*
 * Builds and shows centered modal dialogs from inflated layouts. Each function fills the layout's
 * text views, sizes the window to a fraction of screentWidht with content height, and wires
 * buttons that dismiss the dialog before calling the caller's listener. Two top-level flags are
 * shared across calls: isShowing covers the single-button info dialogs and isTwoShowing covers the
 * two-button ones. The guarded functions do nothing while their flag is set, and the flag is
 * cleared on button click or on dismissal. The remaining functions have no guard, so each call
 * stacks another dialog.
 */
package com.eldetia.xtyd.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.SizeUtils
import com.eldetia.xtyd.R
import com.eldetia.xtyd.common.screentWidht

/**
 * Shared by both showSingleInfoButton overloads. Only the first overload checks it, but both set
 * it after show() and clear it on click or dismissal.
 */
var isShowing = false //避免重复弹出
/**
 * Guard for the three showSingleInfoTwoButton overloads and showSingleInfoTwoButtonCheckBox; while
 * one of them is open, a call to any of the four is dropped.
 */
var isTwoShowing = false  //避免重复弹出

/**
 * When a dialog is already up or context is null, the call returns silently and listener is never
 * invoked, so callers cannot tell the message was skipped.
 */
fun showSingleInfoButton(context: Context?, msg: String, listener: OnBtnInSingleClickedListener? = null) {
    if (!isShowing && context != null) {
        val dialog = Dialog(context, R.style.NormalDialogStyle)
        var dialogContent =
            View.inflate(context, R.layout.dialog_content_single_button, null)
        val dialogSingleButton = dialogContent.findViewById<TextView>(R.id.dialog_single_button)
        val dialogSingleContent = dialogContent.findViewById<TextView>(R.id.dialog_single_content)
        dialogSingleContent.text = msg
        dialog.setContentView(dialogContent)
        // Taps outside do not close it, but the back key still can, because cancelable is left at
        // its default; that path is caught by the dismiss listener below.
        dialog.setCanceledOnTouchOutside(false)
        // The !! throws if the dialog has no window, before anything is shown.
        val window = dialog.window!!
        val lp = window.attributes
        // The width is truncated, not rounded: with screentWidht 1081 it is 0.75 × 1081 = 810.75,
        // which becomes 810 px.
        lp.width = (0.75f * screentWidht).toInt()
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        // The attributes object must be assigned back to the window for the width, height and
        // gravity changes to take effect.
        window.attributes = lp
        dialogSingleButton.setOnClickListener {
            dialog.dismiss()
            // The flag is cleared before the listener runs, so the listener can open a new
            // single-button dialog at once instead of waiting for the dismiss callback.
            isShowing = false
            //给接口
            listener?.onClicked()
        }
        // This catches closes that don't go through the button, such as the back key; without it
        // the flag would stay true and block every later guarded call.
        dialog.setOnDismissListener {
            isShowing = false
        }
        dialog.show()
        // The flag is set after show(), so it is true only while this dialog is on screen.
        isShowing = true
    }
}

/**
 * Unlike the overload above, this one has no guard and always shows, even over an open dialog. It
 * still sets isShowing, so while it is open the guarded overload skips its calls.
 */
fun showSingleInfoButton(context: Context?, msg: String, btnText: String, listener: OnBtnInSingleClickedListener? = null) {
    val dialog = Dialog(context, R.style.NormalDialogStyle)
    var dialogContent =
        View.inflate(context, R.layout.dialog_content_single_button, null)
    val dialogSingleButton = dialogContent.findViewById<TextView>(R.id.dialog_single_button)
    val dialogSingleContent = dialogContent.findViewById<TextView>(R.id.dialog_single_content)
    dialogSingleContent.text = msg
    dialogSingleButton.text = btnText
    dialog.setContentView(dialogContent)
    dialog.setCanceledOnTouchOutside(false)
    val window = dialog.window!!
    val lp = window.attributes

    lp.width = (0.75f * screentWidht).toInt()
    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
    lp.gravity = Gravity.CENTER
    window.attributes = lp
    dialogSingleButton.setOnClickListener {

        dialog.dismiss()
        // The flag is cleared before the callback here too, so the listener may call
        // showSingleInfoButton again.
        isShowing = false
        //给接口
        listener?.onClicked()
    }
    dialog.setOnDismissListener {
        isShowing = false
    }
    dialog.show()
    isShowing = true
}

/**
 * Only the right button reports back through listener. The left button just closes, as does the
 * back key, so the caller cannot tell those two apart.
 */
fun showSingleInfoTwoButton(context: Context?, msg: String, listener: OnBtnInSingleClickedListener? = null) {
    if (!isTwoShowing && context != null) {
        val dialog = Dialog(context, R.style.NormalDialogStyle)
        var dialogContent =
            View.inflate(context, R.layout.dialog_content_single_two_button, null)
        val leftButton = dialogContent.findViewById<TextView>(R.id.dialog_single_two_left_button)
        val rightButton = dialogContent.findViewById<TextView>(R.id.dialog_single_two_right_button)

        val dialogSingleContent =
            dialogContent.findViewById<TextView>(R.id.dialog_single_two_content)
        dialogSingleContent.text = msg
        dialog.setContentView(dialogContent)
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window!!
        val lp = window.attributes
        lp.width = (0.75f * screentWidht).toInt()
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        window.attributes = lp

        // The right button is the confirming action: it clears the flag, then notifies.
        rightButton.setOnClickListener {

            dialog.dismiss()
            isTwoShowing = false
            //给接口
            listener?.onClicked()
        }
        // The left button dismisses without any callback.
        leftButton.setOnClickListener {

            dialog.dismiss()
            isTwoShowing = false
        }
        // The flag is also cleared on dismissal, which covers closing by back key.
        dialog.setOnDismissListener { isTwoShowing = false }
        dialog.show()
        isTwoShowing = true
    }
}

/**
 * Same flow as the overload above, but inflates dialog_common_two_btn and takes the caption of
 * each button from the caller.
 */
fun showSingleInfoTwoButton(context: Context?, msg: String, leftBtnText: String, rightBtnText: String, listener: OnBtnInSingleClickedListener? = null) {
    if (!isTwoShowing && context != null) {
        val dialog = Dialog(context, R.style.NormalDialogStyle)
        var dialogContent =
            View.inflate(context, R.layout.dialog_common_two_btn, null)
        val leftButton = dialogContent.findViewById<TextView>(R.id.dialog_single_two_left_button)
        val rightButton = dialogContent.findViewById<TextView>(R.id.dialog_single_two_right_button)

        val dialogSingleContent =
            dialogContent.findViewById<TextView>(R.id.dialog_single_two_content)
        dialogSingleContent.text = msg
        leftButton.text = leftBtnText
        rightButton.text = rightBtnText
        dialog.setContentView(dialogContent)
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window!!
        val lp = window.attributes
        lp.width = (0.75f * screentWidht).toInt()
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        window.attributes = lp

        rightButton.setOnClickListener {

            dialog.dismiss()
            isTwoShowing = false
            //给接口
            listener?.onClicked()
        }
        leftButton.setOnClickListener {

            dialog.dismiss()
            isTwoShowing = false
        }
        dialog.setOnDismissListener { isTwoShowing = false }
        dialog.show()
        isTwoShowing = true
    }
}

/**
 * Both buttons report here, each to its own listener; closing with the back key calls neither.
 */
fun showSingleInfoTwoButton(context: Context?, msg: String, leftBtnText: String, rightBtnText: String,
                            leftListener: OnBtnInSingleClickedListener? = null, rightListener: OnBtnInSingleClickedListener? = null) {
    if (!isTwoShowing && context != null) {
        val dialog = Dialog(context, R.style.NormalDialogStyle)
        var dialogContent =
            View.inflate(context, R.layout.dialog_common_two_btn, null)
        val leftButton = dialogContent.findViewById<TextView>(R.id.dialog_single_two_left_button)
        val rightButton = dialogContent.findViewById<TextView>(R.id.dialog_single_two_right_button)

        val dialogSingleContent =
            dialogContent.findViewById<TextView>(R.id.dialog_single_two_content)
        dialogSingleContent.text = msg
        leftButton.text = leftBtnText
        rightButton.text = rightBtnText
        dialog.setContentView(dialogContent)
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window!!
        val lp = window.attributes
        lp.width = (0.75f * screentWidht).toInt()
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        window.attributes = lp

        rightButton.setOnClickListener {

            dialog.dismiss()
            isTwoShowing = false
            //给接口
            rightListener?.onClicked()
        }
        leftButton.setOnClickListener {

            dialog.dismiss()
            isTwoShowing = false
            // The flag is already false when leftListener runs, so it can open another two-button
            // dialog.
            leftListener?.onClicked()
        }
        dialog.setOnDismissListener { isTwoShowing = false }
        dialog.show()
        isTwoShowing = true
    }
}

/**
 * The lambda receives the checkbox state only when the right button is pressed. The left button
 * and the back key close the dialog without telling the caller anything.
 */
fun showSingleInfoTwoButtonCheckBox(context: Context?, msg: String, leftBtnText: String, rightBtnText: String, listener: ((isCheckBoxSelect: Boolean) -> Unit)? = null) {
    if (!isTwoShowing && context != null) {
        val dialog = Dialog(context, R.style.NormalDialogStyle)
        var dialogContent =
            View.inflate(context, R.layout.dialog_common_two_btn_checkbox, null)
        val leftButton = dialogContent.findViewById<TextView>(R.id.dialog_single_two_left_button)
        val rightButton = dialogContent.findViewById<TextView>(R.id.dialog_single_two_right_button)

        val dialogSingleContent =
            dialogContent.findViewById<TextView>(R.id.dialog_single_two_content)
        val checkBox = dialogContent.findViewById<CheckBox>(R.id.checkbox)
        dialogSingleContent.text = msg
        leftButton.text = leftBtnText
        rightButton.text = rightBtnText
        dialog.setContentView(dialogContent)
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window!!
        val lp = window.attributes
        lp.width = (0.75f * screentWidht).toInt()
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        window.attributes = lp

        rightButton.setOnClickListener {

            dialog.dismiss()
            isTwoShowing = false
            //给接口
            if (listener != null) {
                // The state is read at click time, so it reflects any toggling the user did while
                // the dialog was open.
                listener(checkBox.isChecked)
            }
        }
        leftButton.setOnClickListener {

            dialog.dismiss()
            isTwoShowing = false
        }
        dialog.setOnDismissListener { isTwoShowing = false }
        dialog.show()
        isTwoShowing = true
    }
}
/**
 *  title 标题
 *  content 内容
 *  btnText 按钮
 */
fun showTitleContentOneButton(context: Context?, title: String, content: String, btnText: String, listener: OnBtnInSingleClickedListener? = null) {

    // This function has no flag and no null check: every call inflates and shows a fresh dialog,
    // and closing by back key invokes no listener.
    val dialog = Dialog(context, R.style.NormalDialogStyle)
    var dialogContent = View.inflate(context, R.layout.dialog_title_content_one_btn, null)
    val dialog_title = dialogContent.findViewById<TextView>(R.id.dialog_title)
    val dialog_content = dialogContent.findViewById<TextView>(R.id.dialog_content)
    val dialog_single_button = dialogContent.findViewById<TextView>(R.id.dialog_single_button)
    dialog_title.text = title
    dialog_content.text = content
    dialog_single_button.text = btnText
    dialog.setContentView(dialogContent)
    dialog.setCanceledOnTouchOutside(false)
    val window = dialog.window!!
    val lp = window.attributes
    lp.width = (0.75f * screentWidht).toInt()
    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
    lp.gravity = Gravity.CENTER
    window.attributes = lp
    dialog_single_button.setOnClickListener {

        dialog.dismiss()
        //给接口
        listener?.onClicked()
    }
    dialog.show()
}


/**
 * Unguarded two-button dialog with a title. It is the only one sized to 80% width: with
 * screentWidht 1080 the window is 864 px wide instead of 810.
 */
fun showTitleContentInfoTwoButton(context: Context?, title: String, content: String, leftBtnText: String, rightBtnText: String,
                                  leftListener: OnBtnInSingleClickedListener? = null, rightListener: OnBtnInSingleClickedListener? = null) {
    val dialog = Dialog(context, R.style.NormalDialogStyle)
    var dialogContent =
        View.inflate(context, R.layout.dialog_title_content_two_btn, null)
    val leftButton = dialogContent.findViewById<TextView>(R.id.dialog_single_two_left_button)
    val rightButton = dialogContent.findViewById<TextView>(R.id.dialog_single_two_right_button)
    val dialogSingleTitle = dialogContent.findViewById<TextView>(R.id.dialog_single_two_title)
    val dialogSingleContent =
        dialogContent.findViewById<TextView>(R.id.dialog_single_two_content)
    dialogSingleTitle.text = title
    dialogSingleContent.text = content
    leftButton.text = leftBtnText
    rightButton.text = rightBtnText
    dialog.setContentView(dialogContent)
    dialog.setCanceledOnTouchOutside(false)
    val window = dialog.window!!
    val lp = window.attributes
    lp.width = (0.80f * screentWidht).toInt()
    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
    lp.gravity = Gravity.CENTER
    window.attributes = lp

    rightButton.setOnClickListener {

        // Each button dismisses first and then notifies its own listener, if one is given.
        dialog.dismiss()
        //设置你的操作事项
        rightListener?.onClicked()
    }
    leftButton.setOnClickListener {

        dialog.dismiss()
        leftListener?.onClicked()
    }
    dialog.show()

}

/**
 * Uses the same title layout as showTitleContentInfoTwoButton, but the body is a
 * SpannableStringBuilder whose clickable spans must respond to taps. For that reason the body's
 * color, size and movement method are set before the text is assigned.
 */
fun showUserServerAndPrivacyDialog(context: Context?, title: String, content: SpannableStringBuilder, leftBtnText: String, rightBtnText: String,
                                   leftListener: OnBtnInSingleClickedListener? = null, rightListener: OnBtnInSingleClickedListener? = null) {
    val dialog = Dialog(context, R.style.NormalDialogStyle)
    var dialogContent = View.inflate(context, R.layout.dialog_title_content_two_btn, null)
    val leftButton = dialogContent.findViewById<TextView>(R.id.dialog_single_two_left_button)
    val rightButton = dialogContent.findViewById<TextView>(R.id.dialog_single_two_right_button)
    val dialogSingleTitle = dialogContent.findViewById<TextView>(R.id.dialog_single_two_title)
    val dialogSingleContent = dialogContent.findViewById<TextView>(R.id.dialog_single_two_content)
    dialogSingleContent.setTextColor(Color.parseColor("#0F1B33"))
    // sp2px turns 12 sp into pixels for the current display, so the unit must be COMPLEX_UNIT_PX
    // to keep the size from being scaled a second time.
    dialogSingleContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtils.sp2px(12f).toFloat())
    // Without LinkMovementMethod, ClickableSpan regions in content are drawn but do not react to
    // taps.
    dialogSingleContent.movementMethod = LinkMovementMethod.getInstance()
    dialogSingleTitle.text = title
    dialogSingleContent.text = content
    leftButton.text = leftBtnText
    rightButton.text = rightBtnText
    dialog.setContentView(dialogContent)
    dialog.setCanceledOnTouchOutside(false)
    val window = dialog.window!!
    val lp = window.attributes
    lp.width = (0.75f * screentWidht).toInt()
    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
    lp.gravity = Gravity.CENTER
    window.attributes = lp

    // The right button dismisses and calls rightListener; the left button calls leftListener.
    // Closing with the back key calls neither.
    rightButton.setOnClickListener {
        dialog.dismiss()
        //设置你的操作事项
        rightListener?.onClicked()
    }
    leftButton.setOnClickListener {
        dialog.dismiss()
        leftListener?.onClicked()
    }
    dialog.show()

}

/**
 * Same layout as the showSingleInfoButton overload that takes btnText, but it neither reads nor
 * writes isShowing, so it is unaffected by the guarded dialogs and does not block them.
 */
fun showSingleInfoSingleButton(context: Context?, msg: String, btnText: String, listener: OnBtnInSingleClickedListener? = null) {
    val dialog = Dialog(context, R.style.NormalDialogStyle)
    val dialogContent = View.inflate(context, R.layout.dialog_content_single_button, null)
    val dialogSingleButton = dialogContent.findViewById<TextView>(R.id.dialog_single_button)
    val dialogSingleContent = dialogContent.findViewById<TextView>(R.id.dialog_single_content)
    dialogSingleContent.text = msg
    dialogSingleButton.text = btnText
    dialog.setContentView(dialogContent)
    dialog.setCanceledOnTouchOutside(false)
    val window = dialog.window!!
    val lp = window.attributes
    lp.width = (0.75f * screentWidht).toInt()
    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
    lp.gravity = Gravity.CENTER
    window.attributes = lp
    dialogSingleButton.setOnClickListener {
        dialog.dismiss()
        //给接口
        listener?.onClicked()
    }
    dialog.show()
}

/**
 * Both listeners receive the same boolean: whether imgCheck is selected when the button is
 * pressed. setCancelable(false) disables the back key, so only the two buttons can close this
 * dialog and one of the listeners always gets the chance to run.
 */
fun showHomeworkShareDialog(context: Context?, leftListener: OnShareClickedListener? = null, rightListener: OnShareClickedListener? = null) {
    val dialog = Dialog(context, R.style.NormalDialogStyle)
    var dialogContent =
        View.inflate(context, R.layout.dialog_homework_share, null)
    val leftButton = dialogContent.findViewById<TextView>(R.id.dialog_single_two_left_button)
    val Share_Button = dialogContent.findViewById<RelativeLayout>(R.id.rlShare)
    val imgCheck = dialogContent.findViewById<ImageView>(R.id.imgCheck)
    dialog.setContentView(dialogContent)
    dialog.setCanceledOnTouchOutside(false)
    dialog.setCancelable(false)
    val window = dialog.window!!
    val lp = window.attributes
    lp.width = (0.75f * screentWidht).toInt()
    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
    lp.gravity = Gravity.CENTER
    window.attributes = lp

    // A RelativeLayout acts as the share button, so the whole row is clickable.
    Share_Button.setOnClickListener {

        dialog.dismiss()
        //设置你的操作事项
        rightListener?.onClicked(imgCheck.isSelected)
    }
    leftButton.setOnClickListener {

        dialog.dismiss()
        leftListener?.onClicked(imgCheck.isSelected)
    }
    // The selected state of the ImageView serves as the check mark. It starts unselected on every
    // call, because the view is inflated anew each time.
    imgCheck.isSelected = false//默认 不选
    imgCheck.setOnClickListener {
        // Each tap flips the state; the layout's drawables presumably show the two states, but
        // only the boolean matters to the listeners.
        imgCheck.isSelected = !imgCheck.isSelected
    }


    dialog.show()
}

/**
 * Follows the same steps as showSingleInfoSingleButton but inflates
 * dialog_content_single_button_work_call. It has no guard flag, and the back key closes it without
 * calling listener.
 */
fun showSingleInfoButtonWorkCall(context: Context?, msg: String, btnText: String, listener: OnBtnInSingleClickedListener? = null) {
    val dialog = Dialog(context, R.style.NormalDialogStyle)
    val dialogContent = View.inflate(context, R.layout.dialog_content_single_button_work_call, null)
    val dialogSingleButton = dialogContent.findViewById<TextView>(R.id.dialog_single_button)
    val dialogSingleContent = dialogContent.findViewById<TextView>(R.id.dialog_single_content)
    dialogSingleContent.text = msg
    dialogSingleButton.text = btnText
    dialog.setContentView(dialogContent)
    dialog.setCanceledOnTouchOutside(false)
    val window = dialog.window!!
    val lp = window.attributes
    lp.width = (0.75f * screentWidht).toInt()
    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
    lp.gravity = Gravity.CENTER
    window.attributes = lp
    dialogSingleButton.setOnClickListener {
        dialog.dismiss()
        //给接口
        listener?.onClicked()
    }
    dialog.show()
}
