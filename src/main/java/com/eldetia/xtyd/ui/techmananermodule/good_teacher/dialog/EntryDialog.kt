/*
 * Shows a non-cancellable centred dialog that counts down three seconds and then closes itself and
 * finishes the host activity. show starts a one-second RxJava timer whose ticks rewrite the
 * countdown label, and dismiss disposes that timer and undoes the dimming that show applied to the
 * host window. Tapping the label ends the countdown early with the same effect.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.eldetia.xtyd.R
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class EntryDialog(context: Activity) : Dialog(context, R.style.LoadingDialogStyle) {

    private var countdown: TextView? = null
    private var activity: Activity? = null
    var time: Disposable? = null
    /**
     * Fragment inserted into the countdown message; it is read on every tick, so setText must come
     * before the ticks to take effect.
     */
    private var  text : String = "待批改"
    init {
        setContentView(R.layout.dialog_entry)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        countdown =findViewById(R.id.countdown)

        window!!.run {
            attributes= attributes .apply {
                width= WindowManager.LayoutParams.MATCH_PARENT
                height= WindowManager.LayoutParams.WRAP_CONTENT
                gravity= Gravity.CENTER
            }
        }

        countdown?.setOnClickListener {
            dismiss()
            activity?.finish()
            time?.dispose()
        }

        activity =context

    }

    fun setText(text: String) {
        this.text = text
    }

    override fun show() {
        super.show()
        backgroundAlpha(0.5f);
        // Emits 0, 1, 2, 3 one second apart on the main thread, so the label shows 3, 2, 1, 0
        // seconds, and tick 3 closes the dialog and finishes the activity.
        time = Flowable.interval(0, 1, TimeUnit.SECONDS)
            .take(4)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                countdown?.text="${3 - it}秒后返回${text}页"
                when(it.toInt()){
                    3 -> {
                        dismiss()
                        activity?.finish()
                    }
                    else->{
                    }
                }
            })
    }
    override fun dismiss() {
        super.dismiss()
        time?.dispose()
        backgroundAlpha(1f);
    }
    /**
     * Sets the alpha of the host activity's window attributes: 0.5 while shown, 1 again on
     * dismiss.
     */
    private fun backgroundAlpha(bgAlpha: Float) {
        var lp: WindowManager.LayoutParams? = activity?.window?.attributes
        lp?.alpha = bgAlpha
        activity?.window?.attributes = lp
    }

}
