/*
 * Handles the label input dialog's callbacks for the label at the activity's selectLabelIndex.
 * Cancelling a label that still has no text removes its doodle item and its list entry, then
 * renumbers the rest. Finishing stores the typed text. The shortcut opens an online or an offline
 * template list, and the chosen template's text goes back into the same dialog.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.corrective

import com.eldetia.xtyd.R
import com.eldetia.xtyd.common.toast
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.dialog.InputLabelListener
import com.eldetia.xtyd.ui.techmananermodule.homework.dialog.CommentTemplateDialog
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.dialog.OnlineCommentTemplateDialog

/**
 * 添加批注标签弹窗的监听
 */
class DoodleLabelInputListener(val activity: PhotoEditActivity) : InputLabelListener {

    override fun cancel() {
        try {
            if (activity.labelList[activity.selectLabelIndex].labelContent.isEmpty()) {
                activity.mDoodle?.removeItem(activity.labelList[activity.selectLabelIndex].doodleLabel)
                activity.labelList.removeAt(activity.selectLabelIndex)
                // Renumbers the remaining labels from 1 so the visible numbers stay contiguous.
                // For example, removing label 2 from labels 1, 2 and 3 turns the old label 3 into
                // label 2.
                var i = 0
                activity.labelList.forEach { labelItemBean ->
                    labelItemBean.doodleLabel.text = (++i).toString()
                }
                activity.mTouchGestureListener.selectedItem = null
                activity.inputLabelDialog!!.clearEditText()
                activity.mDoodle?.refresh()
                activity.checkCanSave()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The dialog is dismissed on every cancel, even when the label is kept or the lookup above
        // threw.
        activity.inputLabelDialog!!.dismiss()
    }

    override fun finishInput(text: String) {
        // Empty input only shows a toast, so the dialog stays open for another try.
        if (text.isEmpty()) {
            toast("内容为空", R.drawable.ic_toast_tips)
        } else {
            activity.labelList[activity.selectLabelIndex].labelContent = activity.inputLabelDialog!!.getEditText()
            activity.mTouchGestureListener.selectedItem = null
            activity.inputLabelDialog!!.clearEditText()
            activity.inputLabelDialog!!.dismiss()
            activity.editLabelDialog?.dismiss()
        }
    }

    override fun fastLabelJump() {
        // The template source follows the activity's online flag, and both lists report back
        // through a listener that holds this object.
        if (activity.isFromOnline) {
            OnlineCommentTemplateDialog.show(javaClass.name, activity.supportFragmentManager, OnlineTemplateJumpListener(this))
        } else {
            CommentTemplateDialog.show(javaClass.name, activity.supportFragmentManager, CommentTemplateJumpListener(this))
        }
    }
}
