/*
 * A centered dialog that the user cannot cancel; after show it counts down three seconds on
 * tvCountDown and then dismisses itself. Tapping the text ends it early. The interval's Disposable
 * is kept in subscribe so both the click and the last tick can stop it.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.eldetia.xtyd.R
import com.eldetia.xtyd.common.screentWidht
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class CorrectFinishDialog(context: Context) : Dialog(context, R.style.NormalDialogStyle) {

    /**
     * Starting number of seconds, used by the countdown formula in show.
     */
    var count: Int = 3
    lateinit var subscribe: Disposable

    init {
        setContentView(R.layout.dialog_correct_finish)

        setCanceledOnTouchOutside(false)
        setCancelable(false)

        val dialogWindow = window!!

        // Width is screentWidht times 0.75, e.g. 1080 gives 810, and height wraps the content.
        window!!.attributes = dialogWindow.attributes.apply {
            width = (screentWidht * 0.75f).toInt()
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
        }

        // Disposing before dismiss stops the interval from ticking into a closed dialog.
        findViewById<TextView>(R.id.tvCountDown).setOnClickListener {
            subscribe.dispose()
            dismiss()
        }
    }

    override fun show() {
        super.show()

        findViewById<TextView>(R.id.tvCountDown).apply {
            this.text = "3s后返回待批改页"
        }

        // interval emits 0, 1, 2, and so on, one per second; observeOn moves each tick to the main
        // thread for the text update.
        subscribe =
            Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    (count - it - 1).apply remaining@{

                        findViewById<TextView>(R.id.tvCountDown).apply {
                            this.text = "${this@remaining}s后返回待批改页"
                        }

                        // At zero the subscription is disposed so no further ticks arrive after
                        // dismiss.
                        if (this <= 0) {
                            subscribe.dispose()
                            dismiss()
                        }
                    }
                }
    }
}
