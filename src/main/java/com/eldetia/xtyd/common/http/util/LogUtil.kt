/*
 * Sends error and debug lines to the Android log under one tag.
 */
package com.eldetia.xtyd.common.http.util

import android.util.Log

object LogUtil {
    private const val TAG = "XTYD"

    fun e(msg: String?, tr: Throwable) {
        Log.e(TAG, msg ?: "", tr)
    }

    fun d(msg: String) {
        Log.d(TAG, msg)
    }
}
