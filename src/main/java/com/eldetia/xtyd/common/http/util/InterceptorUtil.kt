package com.eldetia.xtyd.common.http.util

import android.text.TextUtils
import com.blankj.utilcode.util.SPUtils
import com.eldetia.xtyd.global.SP_KEY_TOKEN
import com.eldetia.xtyd.global.UserManager
import okhttp3.Interceptor

object InterceptorUtil {

    /**
     * Adds "Authorization: Bearer <token>" to every request once a token is known. The token of
     * the current session comes first; before one is set (e.g. at app start) the token saved at
     * login is used. Without either, the request goes out unchanged.
     */
    fun headerInterceptor(): Interceptor = Interceptor { chain ->
        val token = UserManager.getSession()?.tokenStr.takeUnless { TextUtils.isEmpty(it) }
            ?: SPUtils.getInstance().getString(SP_KEY_TOKEN)
        val request = if (TextUtils.isEmpty(token)) {
            chain.request()
        } else {
            chain.request().newBuilder().header("Authorization", "Bearer $token").build()
        }
        chain.proceed(request)
    }
}
