@file:JvmName("ApiManagerKt")

package com.eldetia.xtyd.common.http.api

import android.content.Context
import com.eldetia.xtyd.app.XTYDApplication

/**
 * The built-in base URL; Retrofit requires a trailing slash.
 */
const val DEFAULT_HOST = "https://api.service.example/"

/**
 * Shared base URL for Retrofit and the URL manager: the host chosen in DebugToolActivity ("spHost"
 * in the "host" preferences), else DEFAULT_HOST.
 */
fun getHost() :String{
    val host = XTYDApplication.getInstance()?.getSharedPreferences("host", Context.MODE_PRIVATE)?.getString("spHost", null)
    return if (host.isNullOrEmpty()) DEFAULT_HOST else host
}
