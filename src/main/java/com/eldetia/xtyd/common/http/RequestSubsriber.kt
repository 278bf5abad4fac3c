/*
 * Observes one request stream and routes every kind of failure into a single onFailed(code,
 * message) hook. onNext sends successful BaseHttpResult values to onDataSuccess, asks the user to
 * log in through a dialog when the result needs it, and reports other results or unparsable values
 * to onFailed. onError maps the throwable through ExceptionHandler and sends it to the same hook.
 * Subclasses override onDataSuccess and onFailed, and both do nothing by default.
 */
package com.eldetia.xtyd.common.http

import com.blankj.utilcode.util.ActivityUtils
import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.common.http.exception.ExceptionHandler
import com.eldetia.xtyd.ui.facademodule.login.view.LoginActivity
import com.eldetia.xtyd.widget.OnBtnInSingleClickedListener
import com.eldetia.xtyd.widget.showSingleInfoButton
import io.reactivex.observers.ResourceObserver

abstract class RequestSubsriber<T>(private val mView: BaseView) : ResourceObserver<T>() {

    override fun onNext(value: T) {
        if (value != null)
        {
            if (mView != null)
            {
                if (value is BaseHttpResult<*>)
                {
                    if (value.isSuccess)
                    {// 处理数据
                        onDataSuccess(value)
                    }
                    else if (value.isNeedToLogin)
                    {//需要登录
                        // A result that needs login reaches neither onDataSuccess nor onFailed.
                        // The only follow-up is the dialog button, which opens LoginActivity on
                        // whichever activity is on top when it is clicked.
                        showSingleInfoButton(context = ActivityUtils.getTopActivity(), msg = value.message, listener = object : OnBtnInSingleClickedListener {
                            override fun onClicked() {
                                LoginActivity.start(ActivityUtils.getTopActivity())
                            }
                        })
                    }
                    else
                    {// 服务器数据错误
                        onDataFailed(value)
                    }
                }
                else
                {
                    // An emitted value that cannot be read as a BaseHttpResult is reported with
                    // PARSE_ERROR and a fixed message, in the same way as a server error.
                    onFailed(ExceptionHandler.PARSE_ERROR, "数据解析错误")
                }
            }
            else
            {
                if (value is BaseHttpResult<*>) {
                    if (value.statusCode == 200) {
                        onDataWithoutView(value)
                    } else {
                        onDataFailWithoutView(value)
                    }
                } else {
                    onDataFailWithoutView(value)
                }
            }
        }
    }

    /**
     * ExceptionHandler turns any throwable into a code and message, so network, parse and server
     * errors all reach onFailed in the same form.
     */
    override fun onError(t: Throwable) {
        val exception = ExceptionHandler.handleException(t)
        onException(exception.code, exception.message)
        t.printStackTrace()
        // Calls onComplete itself after an error, so cleanup that a subclass places there also
        // runs when the request fails.
        onComplete()
    }

    override fun onComplete() {

    }

    open fun onDataSuccess(value: T) = Unit

    fun onDataWithoutView(value: T) = Unit

    fun onDataFailed(response: BaseHttpResult<*>) {
        if (mView != null) {
            onFailed(response.statusCode, response.message)
        }
    }

    open fun onFailed(code: Int, message: String) {

    }

    fun onException(code: Int, message: String) {
        if (mView != null) {
            onFailed(code, message)
        }
    }

    fun onDataFailWithoutView(value: T) {
        if (value is BaseHttpResult<*>) {
            onFailed(value.statusCode, value.message)
        }
    }

}
