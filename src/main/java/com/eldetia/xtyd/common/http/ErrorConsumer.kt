/*
 * Turns a stream error into a code and a message through ExceptionHandler, prints the handled
 * throwable's stack trace, and passes the code and message to onError. Subclasses override
 * onError, and the base version does nothing.
 */
package com.eldetia.xtyd.common.http

import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.common.http.exception.ExceptionHandler
import io.reactivex.functions.Consumer

abstract class ErrorConsumer<T : Throwable>(private val mView: BaseView) : Consumer<T> {
    @Throws(Exception::class)
    override fun accept(t: T) {
        val exception = ExceptionHandler.handleException(t)
        exception.throwable.printStackTrace()
        onException(exception.code, exception.message)
    }

    open fun onError(code: Int, message: String) {}

    fun onException(code: Int, message: String) {
        if (mView != null) {
            onError(code, message)
        }
    }

}
