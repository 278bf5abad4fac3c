/*
 * Drives the phrase-list screen. Each method starts a NotRemindModel request, binds it to the
 * view's lifecycle, composes ioMain and observes on the Android main thread. It then subscribes
 * with a RequestConsumer for success and an ErrorConsumer that shows the failure message. The view
 * and model are set in init, before any request runs. Only listing and adding pass data back to
 * the view, and adding also toggles a loading indicator around its request.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.ErrorConsumer
import com.eldetia.xtyd.common.http.RequestConsumer
import com.eldetia.xtyd.common.ioMain
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.TemplateItem
import io.reactivex.android.schedulers.AndroidSchedulers

class NotRemindPresenter(view: NotRemindContract.View) : NotRemindContract.Presenter() {
    init {
        mView = view
        mModel = NotRemindModel()
    }

    override fun getNoRemindList() {

        // A successful load passes t.data to showNoRemindList; on failure showNoRemindList is not
        // called and only a message appears.
        mModel.getNoRemindList().compose(mView.bindToLifecycle())
            .compose(ioMain())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                RequestConsumer<BaseHttpResult<List<TemplateItem>>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<List<TemplateItem>>) {
                    mView.showNoRemindList(t.data)
                }

            }, object : ErrorConsumer<Throwable>(mView) {
                override fun onError(code: Int, message: String) {

                    mView.showMessage(message)
                }
            })
    }

    override fun delNoRemind(id: Int) {
        // A successful delete makes no view call; only a failure reaches the view, as a message.
        mModel.delNoRemind(id).compose(mView.bindToLifecycle())
            .compose(ioMain())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                RequestConsumer<BaseHttpResult<Any>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<Any>) {

                }
            }, object : ErrorConsumer<Throwable>(mView) {
                override fun onError(code: Int, message: String) {

                    mView.showMessage(message)
                }
            })
    }

    override fun editNoRemind(id: Int, phrase_content: String) {
        // As with delete, the phrase is addressed by id and a successful edit makes no view call.
        mModel.editNoRemind(id, phrase_content).compose(mView.bindToLifecycle())
            .compose(ioMain())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                RequestConsumer<BaseHttpResult<Any>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<Any>) {

                }
            }, object : ErrorConsumer<Throwable>(mView) {
                override fun onError(code: Int, message: String) {

                    mView.showMessage(message)
                }
            })
    }

    override fun addNoRemind(phrase_content: String) {
        mModel.addNoRemind(phrase_content).compose(mView.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe {
                mView.showAddLoading(true)
            }.doFinally {
                mView.showAddLoading(false)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                RequestConsumer<BaseHttpResult<TemplateItem>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<TemplateItem>) {
                    // The server returns the created TemplateItem, which is handed to
                    // addTemplateResult.
                    mView.addTemplateResult(t.data)
                }
            }, object : ErrorConsumer<Throwable>(mView) {
                override fun onError(code: Int, message: String) {

                    mView.showMessage(message)
                }
            })
    }
}
