/*
 * Deletes the selected label from the doodle and the activity's label list, then closes the edit
 * dialog, clears the selection, redraws and rechecks saving.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.corrective

import com.eldetia.xtyd.widget.OnBtnInSingleClickedListener

class DeleteLabelConfirmListener(val listener: LabelDialogListener) : OnBtnInSingleClickedListener {
    override fun onClicked() {
        listener.activity.mDoodle?.removeItem(
            listener.activity.labelList[listener.activity.selectLabelIndex].doodleLabel
        )
        listener.activity.labelList.removeAt(listener.activity.selectLabelIndex)
        listener.activity.editLabelDialog!!.dismiss()
        // Renumbers the remaining labels from 1, so deleting label 2 of 3 turns the old label 3
        // into 2.
        listener.activity.labelList.forEachIndexed { index, labelItemBean ->
            labelItemBean.doodleLabel.text = (index + 1).toString()
        }
        listener.activity.mTouchGestureListener.selectedItem = null
        listener.activity.mDoodle?.refresh()
        listener.activity.checkCanSave()
    }
}
