/*
 * Bottom-sheet dialog that records an MP3 voice clip of up to countTime milliseconds and hands its
 * file path and length in seconds to onRecorderResultCallBack. The first tap plays the button's
 * start animation, and animationFinish then starts the chronometer, whose ticks keep
 * mRecordPromptCount at elapsed whole seconds, and starts the RecordManager. A second tap, the
 * back key, dismiss, the time limit or a resume after a pause stops recording, and the result
 * listener then reports the file and closes the dialog. The host activity's lifecycle is observed
 * between onAttach and onDetach.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.dialog

import android.content.Context
import android.media.AudioFormat
import android.os.SystemClock
import android.view.KeyEvent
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
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.RecorderItem
import com.eldetia.xtyd.ui.techmananermodule.homework.dialog.RecorderFragmentDialog
import com.eldetia.xtyd.widget.RecorderButton
import com.zlw.main.recorderlib.RecordManager
import com.zlw.main.recorderlib.recorder.RecordConfig
import com.zlw.main.recorderlib.recorder.RecordHelper
import java.util.Locale

class RecorderDialog() : com.eldetia.xtyd.ui.techmananermodule.homework.dialog.BaseBottomSheetFrag<DialogRecorderFragmentBinding>(),
    RecorderButton.AnimationButtonListener, LifecycleObserver {
    companion object {
        /**
         * Synchronously removes any fragment under tag, so a new RecorderFragmentDialog can be
         * shown under the same tag, and returns it.
         */
        fun show(tag: String,fragmentManager: FragmentManager): RecorderFragmentDialog {
            val dialog = fragmentManager.findFragmentByTag(tag)
            if (dialog!=null){
                fragmentManager.beginTransaction().remove(dialog).commitNowAllowingStateLoss()
            }
            val recorderFragmentDialog = RecorderFragmentDialog()
            recorderFragmentDialog.show(fragmentManager,tag)
            return recorderFragmentDialog
        }
    }
    private var isStart:Boolean=false
    var onRecorderResultCallBack: OnRecorderResultCallBack? = null
    private var startTime: Long = 0

    override fun getLayoutResId(): Int = R.layout.dialog_recorder_fragment

    override fun resetScreenRatio(): Float = 0.29f
    private val recordManager = RecordManager.getInstance()
    /**
     * Elapsed whole seconds; -1 until the first chronometer tick, so a result is only delivered
     * once a tick has set it above zero.
     */
    private var mRecordPromptCount:Int=-1
    /**
     * Limit in milliseconds: 300000 is 300 seconds, shown in the toast as 5 minutes.
     */
    var countTime: Int = 300000;
    override fun onAttach(context: Context) {
        super.onAttach(context)
        requireActivity().lifecycle.addObserver(this)
    }
    override fun onDetach() {
        super.onDetach()
        requireActivity().lifecycle.removeObserver(this)
    }
    override fun initView() {
        // On key-up, back stops a running recording instead of closing; otherwise it dismisses.
        // Key-down is not consumed.
        dialog?.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.action == KeyEvent.ACTION_UP) {
                    if (isRecording()) {
                        doStop()
                    } else {
                        dismissAllowingStateLoss()
                    }
                    return@setOnKeyListener true
                }
            }
            return@setOnKeyListener false
        }
        binding.recorderBtn.animationButtonListener = this
        initRecord()
    }
    private fun initRecord() {
        // Records 16-bit PCM at 44100 Hz encoded to MP3 under the cache directory's
        // Record/<package>/ folder.
        recordManager.init(XTYDApplication.instance, false)
        recordManager.changeFormat(RecordConfig.RecordFormat.MP3)
        recordManager.changeRecordConfig(recordManager.recordConfig.setSampleRate(44100))
        recordManager.changeRecordConfig(recordManager.recordConfig.setEncodingConfig(AudioFormat.ENCODING_PCM_16BIT))
        val dir = String.format(Locale.getDefault(), "%s/Record/" + AppUtils.getAppPackageName() + "/", XTYDApplication.getCacheDirFile().absolutePath)
        recordManager.changeRecordDir(dir)
        // Results arriving after the dialog stopped showing are ignored; a count of zero or less
        // closes the dialog without a callback.
        recordManager.setRecordResultListener {
            if (isShowing) {
                if (mRecordPromptCount > 0) onRecorderResultCallBack?.recorderResult(RecorderItem(
                    it.absolutePath,mRecordPromptCount
                ))
                dismiss()
            }
        }
    }

    override fun dismiss() {
        if (isRecording()) {
            doStop()
        }
        super.dismiss()
    }
    override fun onDestroyView() {
        // Detaches the listener so a later result from the manager does not reach this destroyed
        // view.
        recordManager.setRecordResultListener(null)
        super.onDestroyView()
    }
    private fun isRecording(): Boolean {
        return recordManager.getState() == RecordHelper.RecordState.RECORDING
    }
    override fun onClickListener() {
        // The first tap only starts the button animation; later taps stop recording only once the
        // count exceeds 2 (e.g. 3), otherwise a too-short toast shows.
        if (!isStart){
            isStart=true
            binding.recorderStatusTv.show()
            binding.recorderStatusTv.text=getString(R.string.label_preparing)
            binding.recorderBtn.start()
        }else{
            if (mRecordPromptCount>2){
                doStop()
            }else{
                toast("录音时间太短")
            }

        }
    }
    override fun animationFinish() {
        binding.recorderStatusTv.gone()
        binding.chronometer.show()
        binding.chronometer.base = SystemClock.elapsedRealtime()
        startTime = TimeUtils.getNowMills()
        binding.chronometer.setOnChronometerTickListener {
            // Wall-clock milliseconds since startTime: 2500 ms gives a count of 2; at 300000 the
            // count is pinned at 300, the toast shows 300000/1000/60 = 5 minutes and recording
            // stops.
            val duration: Long = TimeUtils.getNowMills() - startTime
            when {
                duration>=countTime -> {
                    mRecordPromptCount = countTime / 1000
                    ToastUtils.showLong(R.string.label_max_d_minutes,countTime/1000/60)
                    doStop()
                }
                else -> {
                    mRecordPromptCount =(duration /1000).toInt()
                }
            }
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
        isCancelable = false
        recordManager.start()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun doPause() {
        if (isRecording()) {
            binding.chronometer.stop()
            binding.lottieViewLeft.cancelAnimation()
            binding.lottieViewRight.cancelAnimation()
            recordManager.pause()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun doResume() {
        if (recordManager.getState() === RecordHelper.RecordState.PAUSE) {
            doStop()
        }
    }

    interface OnRecorderResultCallBack{
        fun recorderResult(recorderItem: RecorderItem)
    }

    /**
     * Writes false into DialogFragment's private mDismissed and mShownByMe fields by reflection,
     * then adds this fragment with commitAllowingStateLoss so the transaction does not throw after
     * state is saved; a reflection failure is printed and the add still happens.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val dialogFragmentClass = Class.forName("androidx.fragment.app.DialogFragment")
            val dialogFragment = this
            //给 dismssed 赋值 false
            val mDismissed = dialogFragmentClass.getDeclaredField("mDismissed")
            mDismissed.isAccessible = true
            mDismissed.set(dialogFragment, false)
            //给 mShownByMe 赋值 false
            val mShownByMe = dialogFragmentClass.getDeclaredField("mShownByMe")
            mShownByMe.isAccessible = true
            mShownByMe.set(dialogFragment, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val ft = manager.beginTransaction()
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
    }
}
