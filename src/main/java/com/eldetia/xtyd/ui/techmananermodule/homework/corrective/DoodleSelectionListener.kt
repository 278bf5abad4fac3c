/*
 * Reacts to selection events from the doodle's touch handling. Selecting a label or text item
 * while the matching pen is active opens its editor dialog. In both selection callbacks a selected
 * item gets the shared property listener attached, and deselection detaches it. A tap on empty
 * canvas under the text or label pen either clears the current selection or creates a new item at
 * the tap point.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.corrective

import com.eldetia.xtyd.widget.editphoto.DoodleLabel
import com.eldetia.xtyd.widget.editphoto.DoodleOnTouchGestureListener
import com.eldetia.xtyd.widget.editphoto.DoodlePen
import com.eldetia.xtyd.widget.editphoto.DoodleText
import com.eldetia.xtyd.widget.editphoto.core.IDoodle
import com.eldetia.xtyd.widget.editphoto.core.IDoodleItemListener
import com.eldetia.xtyd.widget.editphoto.core.IDoodleSelectableItem

class DoodleSelectionListener(val activity: PhotoEditActivity) :
    DoodleOnTouchGestureListener.ISelectionListener {

    /**
     * One listener instance serves every item, so the object removed on deselection is the same
     * one that was added.
     */
    var mIDoodleItemListener: IDoodleItemListener =
        DoodleItemPropertyListener(activity)

    override fun onSelectedItem(
        doodle: IDoodle?,
        selectableItem: IDoodleSelectableItem,
        selected: Boolean
    ) {
        if (selected) {
            // The dialog opens only when the pen matches the item type; an item selected under
            // another pen just gets the listener.
            if (activity.mDoodle?.pen == DoodlePen.LABEL && selectableItem is DoodleLabel) {
                activity.showEditLabelDialog(selectableItem)
            } else if (activity.mDoodle?.pen == DoodlePen.TEXT && selectableItem is DoodleText
            ) {
                activity.selectTextItem = selectableItem
                activity.showEditTextDialog()
            }
            selectableItem.addItemListener(mIDoodleItemListener)
        } else {
            selectableItem.removeItemListener(mIDoodleItemListener)
        }
    }

    override fun onSelectedItem(
        doodle: IDoodle?,
        selectableItem: IDoodleSelectableItem,
        selected: Boolean,
        removeListener: Boolean
    ) {
        // This overload skips the dialogs and only attaches or detaches the listener;
        // removeListener is not read.
        if (selected) {
            selectableItem.addItemListener(mIDoodleItemListener)
        } else {
            selectableItem.removeItemListener(mIDoodleItemListener)
        }
    }

    override fun onCreateSelectableItem(doodle: IDoodle?, x: Float, y: Float) {
        if (activity.mDoodle?.pen == DoodlePen.TEXT) {
            // A tap while something is selected only clears the selection, so the first tap off an
            // item deselects it and a second tap creates new text.
            if (activity.mTouchGestureListener.selectedItem != null) {
                activity.mTouchGestureListener.selectedItem = null
            } else {
                // create text item
                activity.createDoodleText("点击输入文本", x, y)
            }
        } else if (activity.mDoodle?.pen == DoodlePen.LABEL) {
            if (activity.mTouchGestureListener.selectedItem != null) {
                activity.mTouchGestureListener.selectedItem = null
            } else {
                activity.createDoodleLabel(x, y)
            }
        }
    }
}
