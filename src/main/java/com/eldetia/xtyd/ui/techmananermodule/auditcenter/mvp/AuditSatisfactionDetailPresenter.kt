/*
 * Drives the satisfaction detail screen. getDetail loads a card by id into the view, and
 * commitAudit posts the reviewer's decision. Each method brackets its request with its own loading
 * indicator and routes failures to showMessage.
 */
package com.eldetia.xtyd.ui.techmananermodule.auditcenter.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.ioMain
import com.eldetia.xtyd.common.http.RequestSubsriber
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.AuditSatisfactionDetailBean
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.CommitBodyBean

class AuditSatisfactionDetailPresenter(view: AuditSatisfactionDetailContract.View) :
    AuditSatisfactionDetailContract.Presenter() {
    init {
        mView = view
        mModel = AuditSatisfactionDetailModel()
    }

    fun getDetail(id: String) {
        // The indicator turns on when the request is subscribed and turns off in doFinally, so it
        // also clears on error or when the lifecycle binding disposes the stream.
        mModel.getMySatisfactionDetail(id).compose(this.mView.bindToLifecycle()).compose(ioMain())
            .doOnSubscribe {
                mView.showLoading(true)
            }.doFinally {
                mView.showLoading(false)
            }.subscribe(object : RequestSubsriber<BaseHttpResult<AuditSatisfactionDetailBean>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<AuditSatisfactionDetailBean>) {
                    mView.showData(t.data)
                }

                override fun onFailed(code: Int, message: String) {
                    mView.showMessage(message)
                }
            })
    }


    fun commitAudit(body: CommitBodyBean) {
        mModel.commitAudit(body).compose(this.mView.bindToLifecycle()).compose(ioMain())
            .doOnSubscribe {
                mView.showDialogLoading(true)
            }.doFinally {
                mView.showDialogLoading(false)
            }.subscribe(object : RequestSubsriber<BaseHttpResult<Any>>(mView) {
                // The response payload is ignored. Reaching onDataSuccess is the only signal the
                // view gets that the commit succeeded, while the dialog spinner is cleared by
                // doFinally.
                override fun onDataSuccess(t: BaseHttpResult<Any>) {
                    mView.commitSuccess()
                }

                override fun onFailed(code: Int, message: String) {
                    mView.showMessage(message)
                }
            })
    }
}
