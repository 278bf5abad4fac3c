/*
 * Handles the recording-permission result. If granted, it shows the recorder dialog in the child
 * fragment manager, routes its result back to the fragment and stops any playback. If denied, it
 * shows a toast.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.student

import android.os.Handler
import com.eldetia.xtyd.common.toast
import com.eldetia.xtyd.ui.techmananermodule.homework.dialog.RecorderFragmentDialog
import io.reactivex.functions.Consumer

/**
 * RxJava权限请求结果消费者
 */
class ShowRecorderConsumer(private val fragment: WorkStationFragment) : Consumer<Boolean> {

    // accept方法对应RxJava权限请求的回调，granted=true表示用户授予录音权限
    override fun accept(granted: Boolean) {
        // Dialog setup is posted 16 ms later on a Handler bound to this thread's looper, so it
        // runs after show returns.
        if (granted) {
            // 显示录音弹窗
            val dialog = RecorderFragmentDialog.show(fragment.javaClass.name, fragment.childFragmentManager)

            // 设置录音结果回调
            dialog.setOnRecorderResultCallBack(RecorderResultCallback(fragment))

            // 停止当前播放
            if (fragment.playHelper.isPlaying) {
                fragment.playHelper.stop()
            }

            // 延迟初始化对话框属性
            Handler().postDelayed(RecorderSetupRunnable(fragment, dialog), 16)
        } else {
            // 权限拒绝时的提示
            toast("请检查录音权限")
        }
    }
}
