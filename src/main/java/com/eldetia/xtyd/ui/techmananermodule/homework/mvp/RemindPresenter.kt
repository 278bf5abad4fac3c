/*
 * Posts a reminder through RemindModel and reports the outcome to the view. The request is bound
 * to the view's lifecycle, composed with ioMain and observed on the main thread. The loading
 * indicator is shown on subscribe and hidden in doFinally, whether the post succeeds, fails or is
 * disposed.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.ErrorConsumer
import com.eldetia.xtyd.common.http.RequestConsumer
import com.eldetia.xtyd.common.ioMain
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.RemindBody
import io.reactivex.android.schedulers.AndroidSchedulers

class RemindPresenter(view: RemindContract.View) : RemindContract.Presenter() {
    init {
        mView = view
        mModel = RemindModel()
    }

    override fun postRemind(remindBody: RemindBody) {
        mModel.postRemind(remindBody).compose(mView.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe {
                mView.showLoading(true)
            }.doFinally {
                mView.showLoading(false)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                RequestConsumer<BaseHttpResult<Any>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<Any>) {
                    // On success a fixed message is shown before remindResult(true); on failure
                    // remindResult(false) comes first, then the server's message.
                    mView.showMessage("提醒成功")
                    mView.remindResult(true)
                }
            }, object : ErrorConsumer<Throwable>(mView) {
                override fun onError(code: Int, message: String) {
                    mView.remindResult(false)

                    mView.showMessage(message)
                }
            })
    }
}
