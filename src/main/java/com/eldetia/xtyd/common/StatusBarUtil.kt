package com.eldetia.xtyd.common

import android.app.Activity
import android.os.Build
import android.view.View

object StatusBarUtil {

    /**
     * Dark status-bar icons and text, for a light status bar (Android 6.0 and later).
     */
    fun StatusBarLightMode(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = activity.window.decorView
            decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }
}
