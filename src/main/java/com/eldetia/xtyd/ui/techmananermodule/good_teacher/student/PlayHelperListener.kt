/*
 * Updates a recording item's views from AudioPlayHelper playback callbacks. Start and stop both
 * hide the progress bar and show the duration text. Start runs the play icon's frame animation;
 * stop halts it and rewinds to frame 0. Errors leave the views untouched.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.student

import android.graphics.drawable.AnimationDrawable
import com.eldetia.xtyd.common.AudioPlayHelper
import com.eldetia.xtyd.common.gone
import com.eldetia.xtyd.common.show
import com.eldetia.xtyd.databinding.ItemTeacherRecorderBinding

/**
 * 录音播放监听器
 * 适配AudioPlayHelper.RecordPlayListener接口，处理播放状态更新
 */
class PlayHelperListener : AudioPlayHelper.RecordPlayListener<ItemTeacherRecorderBinding> {

    // 播放开始回调：更新UI状态
    override fun onPlayStart(vh: ItemTeacherRecorderBinding) {
        vh.progressBar.stopAnimation() // 停止进度条动画
        gone(vh.progressBar) // 隐藏进度条
        // The cast after this line requires the play icon's drawable to be an AnimationDrawable;
        // any other drawable throws ClassCastException.
        show(vh.recorderTimeTv) // 显示录音时长文本

        // 启动播放动画drawable
        (vh.playImg.drawable as AnimationDrawable).start()
    }

    // 播放停止回调：重置UI状态
    override fun onPlayStop(vh: ItemTeacherRecorderBinding) {
        vh.progressBar.stopAnimation() // 停止进度条动画
        gone(vh.progressBar) // 隐藏进度条
        show(vh.recorderTimeTv) // 显示录音时长文本

        // 停止播放动画并恢复初始帧
        (vh.playImg.drawable as AnimationDrawable).stop()
        (vh.playImg.drawable as AnimationDrawable).selectDrawable(0)
    }

    // 播放错误回调：空实现
    override fun onPlayError(vh: ItemTeacherRecorderBinding) {
    }
}
