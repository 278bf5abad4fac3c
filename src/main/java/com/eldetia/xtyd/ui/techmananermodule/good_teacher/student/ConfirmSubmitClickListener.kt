/*
 * Routes a submit click: if the fragment's isAgain flag is set, it asks for confirmation first,
 * because the new submission overwrites the earlier one; otherwise it submits at once.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.student

import android.view.View
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.showDialog

/**
 * 提交按钮点击：重新提交时先弹窗确认，否则直接提交
 */
class ConfirmSubmitClickListener(private val fragment: WorkStationFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        if (fragment.isAgain) {
            // Confirm runs SubmitWorkAction; cancel only dismisses, so nothing is sent.
            fragment.showDialog(
                title = "确认提交?",
                subTitle = "提交后将会覆盖之前作业内容",
                cancel = DismissDialogAction,
                confirm = SubmitWorkAction(fragment)
            )
        } else {
            fragment.submitWork()
        }
    }
}
