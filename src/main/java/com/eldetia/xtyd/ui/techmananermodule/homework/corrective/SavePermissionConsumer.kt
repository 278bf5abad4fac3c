/*
 * Receives the combined storage permission result for the save button. If permission is granted,
 * it shows a saving dialog, clears the selection and starts a doodle save. If not, it only shows a
 * toast.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.corrective

import com.blankj.utilcode.util.ToastUtils
import com.tbruyelle.rxpermissions2.Permission
import io.reactivex.functions.Consumer

/**
 * 保存权限允许后的回调
 */
class SavePermissionConsumer(private val listener: SaveClickListener) : Consumer<Permission> {

    override fun accept(t: Permission) {
        if (t.granted) {
            listener.activity.loadingDialog.setLoadingText("保存中")
            listener.activity.loadingDialog.show()
            listener.activity.mTouchGestureListener.selectedItem = null
            // Set before save() is called, so saveType already holds the finish value while saving
            // runs.
            listener.activity.saveType = PhotoEditActivity.SAVE_TYPE_FINISH
            listener.activity.mDoodle?.save()
        } else {
            ToastUtils.showShort("未获得权限")
        }
    }
}
