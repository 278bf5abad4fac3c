/*
 * Handles the label edit dialog's two actions: delete asks for confirmation through a two-button
 * prompt whose confirm handler does the removal, and edit loads the selected label's content into
 * the input dialog before showing it.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.corrective

import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.dialog.EditLabelDialog
import com.eldetia.xtyd.widget.showSingleInfoTwoButton

class LabelDialogListener(val activity: PhotoEditActivity) : EditLabelDialog.InputLabelListener {
    override fun deleteLabel() {
        showSingleInfoTwoButton(
            activity,
            "是否删除批注",
            "取消",
            "删除",
            DeleteLabelConfirmListener(this)
        )
    }

    override fun editLabel() {
        activity.inputLabelDialog?.setEditText(
            activity.labelList[activity.selectLabelIndex].labelContent
        )
        activity.inputLabelDialog?.show()
    }
}
