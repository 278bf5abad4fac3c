/*
 * Handles the save button. Unlike the previous and next buttons, it ignores tvFinish's enabled
 * state.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.corrective

import android.Manifest
import android.view.View
import com.tbruyelle.rxpermissions2.RxPermissions

/**
 * 保存的监听
 */
class SaveClickListener(val activity: PhotoEditActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        // With new actions, the subscription is kept in the activity's permissionDisposable. With
        // none, it calls finishEdit without saving.
        if (activity.hasNewAction()) {
            activity.permissionDisposable = RxPermissions(activity)
                    .requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(SavePermissionConsumer(this))
        } else {
            activity.finishEdit()
        }
    }
}
