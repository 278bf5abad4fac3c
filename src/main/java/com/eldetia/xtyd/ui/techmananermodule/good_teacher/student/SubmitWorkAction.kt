/*
 * Wraps the fragment's submitWork as a no-argument function for dialog callbacks.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.student

// 确认弹窗中点击确定后提交作业
class SubmitWorkAction(private val fragment: WorkStationFragment) : () -> Unit {
    override fun invoke() {
        fragment.submitWork()
    }
}
