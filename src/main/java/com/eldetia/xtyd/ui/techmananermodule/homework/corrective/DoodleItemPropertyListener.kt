/*
 * Receives property-change notifications for doodle items on the photo edit screen, with each
 * changed property passed as an integer code.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.corrective

import com.eldetia.xtyd.widget.editphoto.core.IDoodleItemListener

/**
 * 涂鸦元素属性变化的监听
 */
class DoodleItemPropertyListener(private val activity: PhotoEditActivity) : IDoodleItemListener {

    override fun onPropertyChanged(property: Int) {
        if (activity.mTouchGestureListener.selectedItem == null) {

        }
    }
}
