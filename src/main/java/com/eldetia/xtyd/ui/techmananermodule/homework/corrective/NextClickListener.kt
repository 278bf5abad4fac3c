/*
 * Handles the next-group button. When tvFinish is enabled and the activity reports a new action,
 * it requests storage write permission and NextPermissionConsumer saves the page.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.corrective

import android.Manifest
import android.view.View
import android.widget.TextView
import com.tbruyelle.rxpermissions2.RxPermissions
import com.eldetia.xtyd.R

/**
 * 下一组的监听
 */
class NextClickListener(val activity: PhotoEditActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        val tvFinish = activity.findViewById<TextView>(R.id.tvFinish)
        if (tvFinish.isEnabled && activity.hasNewAction()) {
            activity.permissionDisposable = RxPermissions(activity)
                    .requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(NextPermissionConsumer(this))
        } else {
            // Otherwise it steps forward one position, then reloads the bitmap and refreshes the
            // arrows for the new position.
            activity.currentPosition = activity.currentPosition + 1
            activity.initBitmap()
            activity.checkArrowEnable()
        }
    }
}
