/*
 * Runs the audit screen's two requests, loading the detail by id and committing a verdict, and
 * reports each outcome to the view. Both requests share one chain: they are bound to the view
 * lifecycle and switched by ioMain. The loading indicator is shown on subscribe and hidden in
 * doFinally whatever the result. Failures show the server message, and code 701 also tells the
 * view the task no longer exists.
 */
package com.eldetia.xtyd.ui.techmananermodule.communicate.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.RequestSubsriber
import com.eldetia.xtyd.common.ioMain
import com.eldetia.xtyd.ui.techmananermodule.communicate.bean.SpotCheckAuditDetailEntity

class SpotCheckAuditPresenter(view: SpotCheckAuditContract.View) :
    SpotCheckAuditContract.Presenter() {

    init {
        mView = view
        mModel = SpotCheckAuditModel()
    }

    override fun getDetail(id: Int) {

        mModel!!.getDetail(id)
            .compose(mView!!.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe { mView?.showLoading(true) }
            .doFinally { mView?.showLoading(false) }
            .subscribe(object :
                RequestSubsriber<BaseHttpResult<SpotCheckAuditDetailEntity>>(mView) {

                override fun onDataSuccess(t: BaseHttpResult<SpotCheckAuditDetailEntity>) {
                    // The base RequestSubsriber handling runs first, and then the view gets the
                    // detail entity.
                    super.onDataSuccess(t)
                    mView!!.getDetailSuccess(t.data)
                }

                override fun onFailed(code: Int, message: String) {
                    super.onFailed(code, message)
                    mView!!.showMessage(message)
                    // Code 701 is handled apart from other failures: after the message is shown,
                    // the view is told the task is gone.
                    if (code == 701) {
                        mView!!.onTaskNotExit()
                    }
                }

            })

    }

    override fun commit(id: Int, status: Int, unqualified_num: String, reason: String) {

        mModel!!.commit(id, status, unqualified_num, reason)
            .compose(mView!!.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe { mView?.showLoading(true) }
            .doFinally { mView?.showLoading(false) }
            .subscribe(object : RequestSubsriber<BaseHttpResult<Any>>(mView) {

                override fun onDataSuccess(t: BaseHttpResult<Any>) {
                    super.onDataSuccess(t)
                    // On success, the server's own message is shown before commitSuccess, so the
                    // user sees its wording.
                    mView!!.showMessage(t.message)
                    mView!!.commitSuccess()
                }

                override fun onFailed(code: Int, message: String) {
                    super.onFailed(code, message)
                    mView!!.showMessage(message)
                    if (code == 701) {
                        mView!!.onTaskNotExit()
                    }
                }

            })

    }

}
