/*
 * Receives a finished recording from RecorderFragmentDialog and passes it straight to the
 * fragment's addAudioLayout, with no filtering or copying here.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.student

import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.RecorderItem
import com.eldetia.xtyd.ui.techmananermodule.homework.dialog.RecorderFragmentDialog

/**
 * 录音结果回调：将录音添加到音频布局
 */
class RecorderResultCallback(private val fragment: WorkStationFragment) :
    RecorderFragmentDialog.OnRecorderResultCallBack {

    override fun recorderResult(recorderItem: RecorderItem) {
        fragment.addAudioLayout(recorderItem)
    }
}
