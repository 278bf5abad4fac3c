/*
 * Presenter that wires the fragment's view to a new MeModel and, on showUI, subscribes to the me
 * request, forwarding its data to showResult or its failure message to showMessage.
 */
package com.eldetia.xtyd.ui.facademodule.me.mvp

import com.eldetia.xtyd.common.http.RequestSubsriber
import com.eldetia.xtyd.common.ioMain
import com.eldetia.xtyd.ui.facademodule.me.http.MeResponseBean

class MePresenter(view: MeContract.View) : MeContract.Presenter() {

    init {
        mView = view
        mModel = MeModel()
    }

    override fun showUI() {
        // Lifecycle binding is applied before the ioMain transformer.
        mModel.requestMeInfo()
            .compose(mView.bindToLifecycle())
            .compose(ioMain())
            .subscribe(object : RequestSubsriber<MeResponseBean>(mView) {
                override fun onDataSuccess(response: MeResponseBean) {
                    mView.showResult(response.data)
                }

                override fun onFailed(code: Int, message: String) {
                    mView.showMessage(message)
                }

            })

    }
}
