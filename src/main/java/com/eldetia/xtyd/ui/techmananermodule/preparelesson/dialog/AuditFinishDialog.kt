/*
 * A centered dialog shows a seconds countdown label and closes itself when the count runs out. The
 * constructor sets the window to three quarters of the screen width and makes the label a
 * tap-to-close control. show() starts a one-second RxJava interval and keeps its disposable in
 * subscribe. Both the tick handler and the tap handler dispose that subscription before
 * dismissing, so no tick runs against a closed dialog.
 */
package com.eldetia.xtyd.ui.techmananermodule.preparelesson.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.WindowManager

import com.eldetia.xtyd.R
import com.eldetia.xtyd.common.getScreentWidht

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.dialog_audit_finish.*

import java.util.concurrent.TimeUnit

/**
 * 审核完成弹框，倒计时结束后自动关闭
 */
class AuditFinishDialog(context: Context) :
    Dialog(context, R.style.NormalDialogStyle) {
    /**
     * Starting value of the countdown, subtracted from each tick index to get the seconds still
     * left.
     */
    var count = 3
    lateinit var subscribe: Disposable

    init {
        setContentView(R.layout.dialog_audit_finish)
        setCanceledOnTouchOutside(false)
        val window = window!!
        val layoutParams = window.attributes
        layoutParams.let {
            it.width = (0.75f * getScreentWidht()).toInt()
            it.height = WindowManager.LayoutParams.WRAP_CONTENT
            it.gravity = Gravity.CENTER
            // Reassigning the modified attributes back to the window is what applies the new
            // width, height and gravity.
            window.attributes = it
        }
        tvCountDown.text = "${count}s后 回到审核中心首页"
        tvCountDown.setOnClickListener {
            // subscribe is assigned only in show(), so this handler relies on the dialog having
            // been opened through show() before the tap.
            subscribe.dispose()
            dismiss()
        }
    }

    override fun show() {
        super.show()
        tvCountDown.text = "3s后 回到审核中心首页"
        // interval emits 0, 1, 2, … one second apart, starting a second after show. With count 3
        // the label reads 2, 1, and on the third tick (it = 2, second = 0) the dialog closes.
        subscribe = Observable.interval(1L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // it is a Long, so second is a Long; the `<= 0` test also catches ticks past zero.
                val second = count - it - 1
                tvCountDown.text = "${second}s后 回到审核中心首页"
                if (second <= 0) {
                    subscribe.dispose()
                    dismiss()
                }
            }
    }
}
