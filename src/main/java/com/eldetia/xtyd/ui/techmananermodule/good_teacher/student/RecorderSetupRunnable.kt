package com.eldetia.xtyd.ui.techmananermodule.good_teacher.student

import android.widget.LinearLayout
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.homework.dialog.RecorderFragmentDialog

/**
 * 配置录音弹窗：标题、最长 10 分钟录音、显示倒计时、教师样式
 */
class RecorderSetupRunnable(
    private val fragment: WorkStationFragment,
    private val recorderFragmentDialog: RecorderFragmentDialog
) : Runnable {

    override fun run() {
        // The title count is 3 minus the children of audioLayout; with 1 recording already added,
        // it passes "2".
        recorderFragmentDialog.let { dialog ->
            dialog.setTitle(fragment.getTitle("${3 - fragment.requireView().findViewById<LinearLayout>(R.id.audioLayout).childCount}"))
            // 10 * 60 * 1000 = 600000 ms, which is ten minutes.
            dialog.setCountTime(10 * 60 * 1000)
            // The countdown is made visible and the teacher colour is applied after the title and
            // time limit are set.
            dialog.setIsShowCountdown(true)
            dialog.setTeacher(true, R.color.color_0F1B33)
        }
    }
}
