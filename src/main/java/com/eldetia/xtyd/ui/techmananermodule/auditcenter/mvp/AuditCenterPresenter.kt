/*
 * Loads the statistics once per call and pushes the result into the view, toggling the view's
 * loading indicator around the request.
 */
package com.eldetia.xtyd.ui.techmananermodule.auditcenter.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.ioMain
import com.eldetia.xtyd.common.http.RequestSubsriber
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.StatisticalDataBean

class AuditCenterPresenter(view: AuditCenterContract.View) : AuditCenterContract.Presenter() {

    init {
        mView = view
        mModel = AuditCenterModel()
    }

    fun getStatisticalData() {
        // The lifecycle and scheduler transformers are applied first. doOnSubscribe and doFinally
        // then wrap the whole chain, so the loading indicator switches off after success, error or
        // disposal. A failure shows only the message.
        mModel.getStatisticalData().compose(this.mView.bindToLifecycle()).compose(ioMain())
            .doOnSubscribe {
                mView.showLoading(true)
            }.doFinally {
                mView.showLoading(false)
            }.subscribe(object : RequestSubsriber<BaseHttpResult<StatisticalDataBean>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<StatisticalDataBean>) {
                    mView.showData(t.data)
                }

                override fun onFailed(code: Int, message: String) {
                    mView.showMessage(message)
                }
            })
    }
}
