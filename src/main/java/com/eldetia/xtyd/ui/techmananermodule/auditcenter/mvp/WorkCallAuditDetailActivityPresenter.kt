/*
 * Drives the work-call audit detail screen by turning view requests into model Observables and
 * reporting progress and results back to the view. Each request binds to the view's lifecycle and
 * applies ioMain() before the loading hooks. It then subscribes with a RequestSubsriber whose
 * success branch hands the result to the view and whose failure branch shows the message. The two
 * requests differ in which loading indicator they toggle and what they report on success.
 */
package com.eldetia.xtyd.ui.techmananermodule.auditcenter.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.ioMain
import com.eldetia.xtyd.common.http.RequestSubsriber
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.WorkCallCommitBean
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.WorkCallLogBean

import io.reactivex.functions.Consumer

class WorkCallAuditDetailActivityPresenter(view : WorkCallAuditDetailActivityContract.View)
    : WorkCallAuditDetailActivityContract.Presenter(){
    /**
     * mView and mModel must be assigned here, before either request method runs, because both
     * methods read them.
     */
    init {
        mView = view
        mModel = WorkCallAuditDetailActivityModel()
    }
    fun getDetail(currentStudentId: String, currentLessonWorkId: String) {
        mModel.getWorkCallLogList(currentStudentId,currentLessonWorkId)
                .compose(mView.bindToLifecycle())
                .compose(ioMain())
                .doOnSubscribe(Consumer {
                    mView.showLoading(true)
                })
                .doFinally {
                    mView.showLoading(false)
                }
                .subscribe(object : RequestSubsriber<BaseHttpResult<List<WorkCallLogBean>>>(mView){
                    override fun onDataSuccess(t: BaseHttpResult<List<WorkCallLogBean>>) {
                        mView.showLogList(t.data)
                    }

                    override fun onFailed(code: Int, message: String) {
                        mView.showMessage(message)
                    }
                })
    }

    fun commitAudit(body: WorkCallCommitBean) {
        mModel.commitAudit(body)
                .compose(mView.bindToLifecycle())
                .compose(ioMain())
                .doOnSubscribe(Consumer {
                    // Commits toggle the dialog-style indicator rather than showLoading, so the
                    // log list's own indicator is left untouched.
                    mView.showDialogLoading(true)
                })
                .doFinally {
                    mView.showDialogLoading(false)
                }
                .subscribe(object : RequestSubsriber<BaseHttpResult<Any>>(mView){
                    override fun onDataSuccess(t: BaseHttpResult<Any>) {
                        mView.commitSuccess()
                    }

                    override fun onFailed(code: Int, message: String) {
                        mView.showMessage(message)
                    }
                })
    }
}
