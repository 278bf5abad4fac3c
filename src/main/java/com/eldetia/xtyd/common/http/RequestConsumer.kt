/*
 * Handles each value a response stream emits and sorts it by outcome. A BaseHttpResult flagged as
 * successful goes to onDataSuccess, the one hook subclasses can override. One that needs login
 * shows a one-button dialog whose button opens LoginActivity. Any other result, and any non-null
 * value that is not a BaseHttpResult, ends in onFailed. Because onFailed throws, failures leave
 * accept as exceptions rather than as callbacks.
 */
package com.eldetia.xtyd.common.http

import com.blankj.utilcode.util.ActivityUtils
import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.common.http.exception.ExceptionHandler
import com.eldetia.xtyd.ui.facademodule.login.view.LoginActivity
import com.eldetia.xtyd.widget.OnBtnInSingleClickedListener
import com.eldetia.xtyd.widget.showSingleInfoButton
import io.reactivex.functions.Consumer

abstract class RequestConsumer<T>(private val mView: BaseView) : Consumer<T> {
    @Throws(Exception::class)
    override fun accept(value: T) {
        if (value != null)
        {
            if (mView != null)
            {
                // isSuccess is checked first, so a result marked both successful and needing login
                // is treated as a success.
                if (value is BaseHttpResult<*>) {

                    if (value.isSuccess) {
                        onDataSuccess(value)
                    } else if (value.isNeedToLogin) {

                        // The dialog is shown on the activity that is on top right now. The click
                        // handler looks up the top activity again when pressed, which may be a
                        // different one by then.
                        showSingleInfoButton(context = ActivityUtils.getTopActivity(), msg = value.message, listener = object : OnBtnInSingleClickedListener {
                            override fun onClicked() {
                                LoginActivity.start(ActivityUtils.getTopActivity())
                            }
                        })
                    } else {
                        onDataFailed(value)
                    }
                } else {
                    // A non-null value that is not a BaseHttpResult is reported with
                    // ExceptionHandler.PARSE_ERROR and a fixed message saying the data could not
                    // be parsed.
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

    open fun onDataSuccess(value: T) = Unit

    fun onDataWithoutView(value: T) = Unit

    fun onDataFailed(response: BaseHttpResult<*>) {
        if (mView != null) {
            onFailed(response.statusCode, response.message)
        }
    }

    /**
     * Always throws, so the code is dropped and only the message reaches the caller. A null
     * message gives a Throwable with no message.
     */
    private fun onFailed(code: Int, message: String?) {
        throw Throwable(message)
    }

    /**
     * Values that are not a BaseHttpResult return here without any effect.
     */
    fun onDataFailWithoutView(value: T) {
        if (value is BaseHttpResult<*>) {
            onFailed(value.statusCode, value.message)
        }
    }
}
