/*
 * Shows a bottom-sheet dialog that records an MP3 voice clip with the shared RecordManager and
 * returns the file through OnRecorderResultCallBack. The first tap on the RecorderButton only
 * starts the button's animation. When the button calls animationFinish, the chronometer, both
 * Lottie animations and the recorder start together, and a second tap or the time limit calls
 * doStop. Each chronometer tick stores the elapsed whole seconds in mRecordPromptCount, and the
 * result listener drops clips of 2 seconds or less before dismissing. The dialog also observes its
 * activity's lifecycle, so leaving the screen pauses recording and coming back stops it.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioFormat
import android.os.SystemClock
import android.text.SpannableString
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.eldetia.xtyd.R
import com.eldetia.xtyd.app.XTYDApplication
import com.eldetia.xtyd.common.gone
import com.eldetia.xtyd.common.show
import com.eldetia.xtyd.common.toast
import com.eldetia.xtyd.databinding.DialogRecorderFragmentBinding
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.logE
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setColor
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setVisibility
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.timeConversion
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.RecorderItem
import com.eldetia.xtyd.widget.RecorderButton
import com.zlw.main.recorderlib.RecordManager
import com.zlw.main.recorderlib.recorder.RecordConfig
import com.zlw.main.recorderlib.recorder.RecordHelper
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit

class RecorderFragmentDialog : BaseBottomSheetFrag<DialogRecorderFragmentBinding>(),
    RecorderButton.AnimationButtonListener, LifecycleObserver {

    /**
     * Becomes true on the first button tap, so every later tap takes the stop branch.
     */
    private var isStart = false
    private val recordManager = RecordManager.getInstance()


    interface OnRecorderResultCallBack {
        fun recorderResult(recorderItem: RecorderItem)
    }

    /**
     * Receives the file path and the recorded seconds, and is called only from the result listener
     * while the dialog is showing.
     */
    private var onRecorderResultCallBack: OnRecorderResultCallBack? = null
    fun setOnRecorderResultCallBack(callBack: OnRecorderResultCallBack?) { onRecorderResultCallBack = callBack }
    private var startTime: Long = 0
    /**
     * Holds the elapsed recording seconds, updated on each chronometer tick; it stays -1 until the
     * first tick and must exceed 2 for a result to be delivered.
     */
    private var mRecordPromptCount = -1
    /**
     * The recording limit in milliseconds; setTeacher formats it into rightText, so setCountTime
     * should come before setTeacher.
     */
    private var countTime = 300000//毫秒，默认5分钟
    fun setCountTime(time: Int) { countTime = time }
    private var countdownDisposable: Disposable? = null
    private var isTeacher = false
    /**
     * Guards showCountdown so the overlay is added once per dialog, even though the tick listener
     * calls it on every tick in the last three seconds.
     */
    private var isShow = false
    private var isCountdown = false//是否启用倒计时
    /**
     * Id given to the countdown TextView so it can be found again in the window's content view.
     */
    private val VIEW_ID = 985601

    override fun resetScreenRatio(): Float {
        return 0.29f
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Subscribes the dialog to the activity's ON_PAUSE and ON_RESUME events, which doPause and
        // doResume handle; onDetach removes it again.
        requireActivity().lifecycle.addObserver(this)
    }

    override fun onDetach() {
        super.onDetach()
        requireActivity().lifecycle.removeObserver(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The manager comes from getInstance, so the listener is cleared here to keep later
        // results from reaching this dialog after its views are gone.
        recordManager.setRecordResultListener(null)
    }

    override fun initView() {
        dialog?.setOnKeyListener { _, keyCode, event ->
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    // Key-down returns false and key-up is consumed, so the dialog's own Back
                    // handling never cancels it; while recording, Back stops the recorder, and the
                    // result listener then dismisses the dialog.
                    if (event.action == KeyEvent.ACTION_UP) {
                        if (isRecording()) {
                            doStop()
                        } else {
                            dismissAllowingStateLoss()
                        }
                        return@setOnKeyListener true
                    } else {
                        return@setOnKeyListener false
                    }
                }
                else ->
                    return@setOnKeyListener false
            }
        }
        binding.recorderBtn.animationButtonListener = this
        initRecord()
    }

    private fun initRecord() {
        recordManager.init(XTYDApplication.instance, false)
        // Records MP3 at 44100 Hz with 16-bit PCM samples; each changeRecordConfig call reapplies
        // the manager's current config after one setter.
        recordManager.changeFormat(RecordConfig.RecordFormat.MP3)
        recordManager.changeRecordConfig(recordManager.recordConfig.setSampleRate(44100))
        recordManager.changeRecordConfig(recordManager.recordConfig.setEncodingConfig(AudioFormat.ENCODING_PCM_16BIT))
        // Builds "<cache dir>/Record/<package name>/" as the output folder; Kotlin inserts the
        // package name before String.format runs.
        val dir = String.format(
            Locale.getDefault(),
            "%s/Record/${AppUtils.getAppPackageName()}/",
            XTYDApplication.cacheDirFile.absolutePath
        )
        recordManager.changeRecordDir(dir)
        recordManager.setRecordResultListener(object : RecordResultListener {
            override fun onResult(file: File) {
                // Results that arrive after the dialog has closed are ignored; clips of 2 seconds
                // or less produce no callback, but the dialog is dismissed either way.
                if (isShowing) {
                    if (mRecordPromptCount > 2) {
                        onRecorderResultCallBack?.recorderResult(
                            RecorderItem(
                                file.absolutePath,
                                mRecordPromptCount
                            )
                        )
                    }
                    dismiss()
                }
            }
        })
    }


    /**
     * 关闭改变录音状态
     */
    override fun dismiss() {
        // Stops a running recording first, so closing the dialog does not leave the shared
        // recorder running.
        if (isRecording()) {
            doStop()
        }
        super.dismiss()
    }

    private fun isRecording(): Boolean {
        return recordManager.state == RecordHelper.RecordState.RECORDING
    }

    override fun onClickListener() {
        // The first tap only shows the preparing label and starts the button animation; recording
        // begins later, in animationFinish.
        if (!isStart) {
            isStart = true
            binding.recorderStatusTv.show()
            binding.recorderStatusTv.text = getString(R.string.label_preparing)
            binding.recorderBtn.start()
        } else {
            // Both branches stop recording; a short clip only adds a toast here, and the result
            // listener then drops it with the same >2 check.
            if (mRecordPromptCount > 2) {
                doStop()
            } else {
                toast("录音时间太短")
                doStop()
            }
        }
    }

    /**
     * Called by RecorderButton when its start animation ends.
     */
    override fun animationFinish() {
        binding.recorderStatusTv.gone()
        binding.chronometer.show()
        // The chronometer base resets the display to zero; startTime separately measures the
        // wall-clock time that the limit check uses.
        binding.chronometer.base = SystemClock.elapsedRealtime()
        startTime = TimeUtils.getNowMills()
        //计时器监听
        binding.chronometer.setOnChronometerTickListener { chronometer ->
            val time = TimeUtils.getNowMills() - startTime
            // Example with the default 300000 ms: once elapsed time reaches 300000, the count is
            // pinned to 300 s, the toast gets 300000/1000/60 = 5 minutes, and recording stops.
            if (time >= countTime) {
                mRecordPromptCount = countTime / 1000
                ToastUtils.showLong(R.string.label_max_d_minutes, countTime / 1000 / 60)
                doStop()
            } else {
                mRecordPromptCount = (time / 1000).toInt()
            }
            logE(this, "数据显示", "$countTime,$time,${countTime - time}")
            // In the last 3000 ms, showCountdown is requested on every tick; its flags allow only
            // one overlay, and only when setIsShowCountdown enabled it.
            if (countTime - time <= 3000) {
                Log.e("数据显示", "$countTime,$time,${countTime - time}")
                showCountdown()
            }
            binding.rightText.setVisibility(!isTeacher)
        }
        binding.chronometer.start()
        binding.lottieViewLeft.show()
        binding.lottieViewRight.show()
        binding.lottieViewLeft.playAnimation()
        binding.lottieViewRight.playAnimation()
        doPlay()
    }

    private fun doStop() {
        binding.chronometer.stop()
        binding.lottieViewLeft.cancelAnimation()
        binding.lottieViewRight.cancelAnimation()
        recordManager.stop()
        binding.recorderBtn.stop()
    }

    private fun doPlay() {
        // Makes the dialog non-cancelable once recording starts, so an outside touch cannot close
        // it mid-recording.
        setCancelable(false)
        recordManager.start()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun doPause() {
        // Activity pause stops the chronometer and the animations and pauses the recorder, but
        // only while a recording is running.
        if (isRecording()) {
            binding.chronometer.stop()
            binding.lottieViewLeft.cancelAnimation()
            binding.lottieViewRight.cancelAnimation()
            recordManager.pause()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun doResume() {
        // Coming back to a paused recording does not resume it; it stops it, ending the clip at
        // the length reached before the pause.
        if (recordManager.state == RecordHelper.RecordState.PAUSE) {
            doStop()
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Uses reflection to set DialogFragment's private mDismissed and mShownByMe flags to
            // false before adding the fragment; any reflection failure is only printed, and the
            // add still goes ahead.
            val c = Class.forName("androidx.fragment.app.DialogFragment")
            val con = c.getConstructor()
            val obj = this
            var field = c.getDeclaredField("mDismissed")
            field.isAccessible = true
            field[obj] = false
            field = c.getDeclaredField("mShownByMe")
            field.isAccessible = true
            field[obj] = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val ft = manager.beginTransaction()
        ft.add(this, tag)
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state, where commit would throw.
        ft.commitAllowingStateLoss()
    }

    @SuppressLint("CheckResult")
    private fun showCountdown() {
        if (!isCountdown) {
            return
        }
        if (isShow) {
            return
        }
        isShow = true
        // The overlay goes into the dialog window's content FrameLayout at MATCH_PARENT size,
        // covering the whole sheet.
        val frameLayout = dialog?.window?.findViewById(android.R.id.content) as ViewGroup
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        val countdownTv = TextView(context)
        countdownTv.textSize = 80f
        countdownTv.setColor(R.color.color_white)
        countdownTv.id = VIEW_ID
        countdownTv.gravity = Gravity.CENTER
        frameLayout.addView(countdownTv, params)
        // Emits 0, 1 and 2 one second apart, starting at once, so the text shows 3, 2, 1.
        countdownDisposable = Flowable.intervalRange(
            0,
            3,
            0,
            1,
            TimeUnit.SECONDS
        ) //3秒倒计时
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                countdownTv.text = (3 - it).toString()
            }
            .doOnComplete {

            }
            .subscribe({ tick ->
                logE(this@RecorderFragmentDialog, "倒计时", tick)
            }, { throwable ->

            })
    }

    private fun removeView() {
        val frameLayout = dialog?.window?.findViewById(android.R.id.content) as ViewGroup
        val countdownTv: View = frameLayout.findViewById(VIEW_ID)
        if (countdownTv != null) {
            frameLayout.removeView(countdownTv)
        }
    }


    /**
     * Uses binding, so it must be called after the view exists; rightText shows "/" plus the limit
     * converted from countTime in seconds, and each tick sets its visibility to !isTeacher.
     */
    fun setTeacher(isTeacher: Boolean, color: Int = R.color.color_909399) {
        this.isTeacher = isTeacher
        binding.rightText.text = ("/${timeConversion(countTime / 1000)}")
        binding.chronometer.setColor(color)
    }

    fun setTitle(string: SpannableString) {
        // Posted to the UI thread; nothing happens when the fragment has no activity.
        activity?.runOnUiThread {
            binding.recorderStatusTv.text = string
        }
    }

    /**
     * Must be set before the last three seconds of a recording for the countdown overlay to
     * appear.
     */
    fun setIsShowCountdown(show: Boolean) {
        this.isCountdown = show
    }

    override fun getLayoutResId(): Int {
        return R.layout.dialog_recorder_fragment
    }

    companion object {
        /**
         * 显示dialog
         */
        fun show(tag: String, fragmentManager: FragmentManager): RecorderFragmentDialog {
            /*
             * 每次dialog弹出都应该是新的dialog，之前的dialog应该要被移除，防止重叠显示
             */
            val existFragmentDialog = fragmentManager.findFragmentByTag(tag)
            // Uses commitNow so the old instance is removed before the new one is added under the
            // same tag.
            existFragmentDialog?.let { existFragment ->
                fragmentManager.beginTransaction().remove(existFragment).commitNowAllowingStateLoss()
            }
            val newFragment = RecorderFragmentDialog()
            newFragment.show(fragmentManager, tag)
            return newFragment
        }
    }
}
