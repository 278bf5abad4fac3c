/*
 * Text view that shows a class number followed by a remaining-time phrase, and can observe a
 * Lifecycle. setOnTickTime turns milliseconds into whole seconds and formats them with secToTime
 * and unitFormat into an HH:MM:SS string. A stored CountDownTimer, if one is present, is started
 * when the view attaches to a window and cancelled when it detaches. The ON_DESTROY handler
 * cancels the timer and clears both listeners. The listener setters return the view so calls can
 * be chained.
 */
package com.eldetia.xtyd.widget

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class CountDownTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), LifecycleObserver {

    private var mOnCountDownFinishListener: OnCountDownFinishListener? = null
    private var mOnCountDownTickListener: OnCountDownTickListener? = null
    private var mCountDownTimer: CountDownTimer? = null

    fun setOnTickTime(time : Long,classNum:String){

        // Integer division drops the part below one second; for example, 65999 ms becomes 65 s.
        val sec = time/1000
        val timeStr = secToTime(sec)
        var strn = "$classNum " + "将于" + timeStr + "后 截止"
        text=strn

    }

    fun secToTime(time: Long): String {
        val timeStr: String
        var hour = 0
        var minute = 0
        var second = 0
        // Zero or negative seconds give the short two-field form 00:00 instead of three fields.
        if (time <= 0) return "00:00" else {
            minute = (time / 60).toInt()
            // Under one hour the hour field is a fixed 00; for example, 125 s gives 00:02:05.
            if (minute < 60) {
                second = (time % 60).toInt()
                timeStr = "00:" + unitFormat(minute) + ":" + unitFormat(second)
            } else {
                hour = (minute / 60)
                // From 100 hours upward the result is fixed at 99:59:59.
                if (hour > 99) return "99:59:59"
                minute = minute % 60
                // These are the seconds left after removing whole hours and minutes. For example,
                // 3725 s gives hour 1, minute 2 and second 5, which formats as 01:02:05.
                second = (time - hour * 3600 - minute * 60).toInt()
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(
                    second
                )
            }
        }
        return timeStr
    }

    fun unitFormat(i: Int): String {
        var retStr: String
        // Values from 0 to 9 get a leading zero; negative values and values of 10 or more are
        // printed as they are.
        retStr = if (i >= 0 && i < 10) "0" + Integer.toString(i) else "" + i
        return retStr
    }

    /**
     * 防止内存泄漏，及时销毁
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        recycler()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // CountDownTimer.start counts from the full duration again, so each new attach restarts
        // the countdown rather than resuming it.
        if (mCountDownTimer != null) {
            mCountDownTimer!!.start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (mCountDownTimer != null) {
            mCountDownTimer!!.cancel()
        }
    }

    /**
     * Setting the timer and listeners to null drops the references they hold, so they can be
     * collected after the lifecycle owner is destroyed.
     */
    private fun recycler() {
        if (mCountDownTimer != null) {
            mCountDownTimer!!.cancel()
            mCountDownTimer = null
        }
        mOnCountDownTickListener = null
        mOnCountDownFinishListener = null
    }

    interface OnCountDownTickListener {
        fun onTick(untilFinished: Long, showTime: String?, tv: CountDownTextView?)
    }

    interface OnCountDownFinishListener {
        fun onFinish()
    }

    fun setOnCountDownTickListener(onCountDownTickListener: OnCountDownTickListener):CountDownTextView {
        mOnCountDownTickListener = onCountDownTickListener
        return this
    }


    fun setOnCountDownFinishListener(onCountDownFinishListener: OnCountDownFinishListener):CountDownTextView {
        mOnCountDownFinishListener = onCountDownFinishListener
        return this
    }


}
