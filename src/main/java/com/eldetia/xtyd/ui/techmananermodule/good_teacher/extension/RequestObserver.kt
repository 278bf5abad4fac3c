/*
 * Adapts an RxJava stream into two callbacks: onSuccessful gets the payload and onErrors gets a
 * BaseResponseThrowable. The class is its own Disposable and keeps the upstream subscription in
 * the inherited AtomicReference. onSubscribe stores it once, and onNext or onError mark it
 * disposed before dispatching. A BaseHttpResult that is not successful either shows a dialog
 * leading to login or becomes an error callback, and any other non-null item is reported as a
 * parse error. Exceptions thrown by the callbacks go to RxJavaPlugins instead of back into the
 * stream.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension

import com.blankj.utilcode.util.ActivityUtils
import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.exception.ExceptionHandler
import com.eldetia.xtyd.ui.facademodule.login.view.LoginActivity
import com.eldetia.xtyd.widget.OnBtnInSingleClickedListener
import com.eldetia.xtyd.widget.showSingleInfoButton
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.CompositeException
import io.reactivex.exceptions.Exceptions
import io.reactivex.internal.disposables.DisposableHelper
import java.util.concurrent.atomic.AtomicReference

/**
 * 请求实例包装类
 */
class RequestObserver<T>(
    val onSuccessful: ((t: T) -> Unit),
    val onErrors: ((throwable: BaseResponseThrowable) -> Unit)
) : AtomicReference<Disposable>(), Observer<T>, Disposable {

    override fun onComplete() {

    }

    override fun onSubscribe(d: Disposable) {
        // A second call does not replace the stored subscription; setOnce disposes the incoming
        // one and reports it.
        DisposableHelper.setOnce(this, d)
    }

    override fun dispose() {
        DisposableHelper.dispose(this)
    }

    override fun isDisposed(): Boolean {
        return get() === DisposableHelper.DISPOSED
    }

    override fun onNext(bean: T) {
        // The first item marks this observer disposed without disposing upstream, so isDisposed
        // turns true as soon as one response arrives.
        lazySet(DisposableHelper.DISPOSED)

        try {
            // A null item invokes neither callback.
            if (bean != null) {
                if (bean is BaseHttpResult<*>) {
                    if (bean.isSuccess) {
                        onSuccessful.invoke(bean)
                    } else if (bean.isNeedToLogin) {
                        // In the login case neither callback runs, so the caller gets no result
                        // for this request.
                        showSingleInfoButton(ActivityUtils.getTopActivity(), bean.message, object : OnBtnInSingleClickedListener {
                            override fun onClicked() {
                                LoginActivity.start(ActivityUtils.getTopActivity())
                            }
                        })
                    } else {
                        onErrors.invoke(BaseResponseThrowable(bean.statusCode, bean.message))
                    }
                } else {
                    onErrors.invoke(BaseResponseThrowable(ExceptionHandler.PARSE_ERROR, "数据解析错误"))
                }
            }
        } catch (onNextEx: Throwable) {
            // Fatal errors are rethrown; all others go to the global RxJava error handler.
            Exceptions.throwIfFatal(onNextEx)
            io.reactivex.plugins.RxJavaPlugins.onError(onNextEx)
        }
    }

    override fun onError(e: Throwable) {
        lazySet(DisposableHelper.DISPOSED)
        try {
            // Maps the raw throwable to a code and message for the error callback.
            val error = ExceptionHandler.handleException(e)
            e.printStackTrace()
            onErrors.invoke(BaseResponseThrowable(error.code, error.message))
        } catch (onErrorEx: Throwable) {
            Exceptions.throwIfFatal(onErrorEx)
            // Wrapping both keeps the stream error and the failure thrown by the callback.
            io.reactivex.plugins.RxJavaPlugins.onError(CompositeException(e, onErrorEx))
        }
    }

    companion object {

        private const val serialVersionUID = -7012088219455310786L
    }

}
