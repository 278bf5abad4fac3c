/*
 * View contract: show a message and supply a lifecycle-bound RxJava stream transformer.
 */
package com.eldetia.xtyd.base.mvp

import io.reactivex.ObservableTransformer

interface BaseView {
    fun showMessage(message: String)
    fun <T> bindToLifecycle(): ObservableTransformer<T, T>
}
