/*
 * Runs the permission check. It subscribes to the model's request tied to the view's lifecycle,
 * then forwards either the Boolean answer to getDataSuccess or the failure message to showMessage.
 */
package com.eldetia.xtyd.ui.techmananermodule.eas.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.RequestSubsriber
import com.eldetia.xtyd.common.ioMain

class EASFragmentPresenter(view: EASFragmentContract.View) : EASFragmentContract.Presenter() {

    init {
        // Both fields must be set here, before any call, because checkSatisfactionPermission reads
        // both.
        mView = view
        mModel = EASFragmentModel()
    }

    fun checkSatisfactionPermission() {
        mModel.checkSatisfactionPermission()
                .compose(mView.bindToLifecycle())
                .compose(ioMain()).subscribe(object : RequestSubsriber<BaseHttpResult<Boolean>>(mView) {
                    override fun onDataSuccess(t: BaseHttpResult<Boolean>) {
                        mView.getDataSuccess(t.data!!)
                    }

                    override fun onFailed(code: Int, message: String) {
                        mView.showMessage(message)
                    }
                })
    }
}
