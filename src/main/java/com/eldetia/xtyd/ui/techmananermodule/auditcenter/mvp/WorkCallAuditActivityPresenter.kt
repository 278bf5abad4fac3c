/*
 * Loads the work-call audit list page by page and fetches the ids list on demand for one row.
 * getList keeps page, hasMore and isLoading on this instance. A refresh requests page 1, a
 * load-more requests page + 1, and page moves only after a successful response. getIds does not
 * touch that state: it shows the dialog loading indicator and returns the result to the view
 * together with the position it was given.
 */
package com.eldetia.xtyd.ui.techmananermodule.auditcenter.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.RequestSubsriber
import com.eldetia.xtyd.common.ioMain
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.CallWorkListBean
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.WorkCallIdsListBean

class WorkCallAuditActivityPresenter(view: WorkCallAuditActivityContract.View) : WorkCallAuditActivityContract.Presenter() {

    var isLoading = false
    var page = 1
    var hasMore = false

    init {
        mView = view
        mModel = WorkCallAuditActivityModel()
    }

    fun getList(isRefresh: Boolean) {
        // Ten rows per page. With page 2 loaded, a load-more requests page 3, and page becomes 3
        // only if that request succeeds.
        mModel.getWorkCallList(10, if (isRefresh) 1 else (page + 1))
                .compose(mView.bindToLifecycle())
                .compose(ioMain())
                .doOnSubscribe {
                    isLoading = true
                    if (isRefresh) {
                        mView.showLoading(true)
                    }
                }
                .doFinally {
                    // Runs on success, on error and when the lifecycle binding ends the stream, so
                    // isLoading and the refresh indicator are reset in every case.
                    isLoading = false
                    if (isRefresh) {
                        mView.showLoading(false)
                    }
                }
                .subscribe(object : RequestSubsriber<BaseHttpResult<CallWorkListBean>>(mView) {

                    // page is updated before the view is called, so a showList that triggers the
                    // next load-more already sees the new page.
                    override fun onDataSuccess(t: BaseHttpResult<CallWorkListBean>) {
                        if (isRefresh) {
                            page = 1
                        } else {
                            page++
                        }
                        hasMore = t.data.meta.pagination.current_page < t.data.meta.pagination.total_pages
                        if (isRefresh && t.data.data.isEmpty()) {
                            mView.showEmptyView(true)
                        } else {
                            mView.showEmptyView(false)
                            mView.showList(t.data.data, isRefresh)
                        }
                    }

                    override fun onFailed(code: Int, message: String) {
                        mView.showMessage(message)
                    }
                })
    }

    /**
     * Shares no state with getList. Apart from passing position back through showIds, this method
     * does not use it.
     */
    fun getIds(position: Int) {
        mModel.getWorkCallIdList().compose(mView.bindToLifecycle())
                .compose(ioMain()).doOnSubscribe {
                    mView.showDialogLoading(true)
                }.doFinally {
                    mView.showDialogLoading(false)
                }.subscribe(object : RequestSubsriber<BaseHttpResult<WorkCallIdsListBean>>(mView) {
                    override fun onDataSuccess(t: BaseHttpResult<WorkCallIdsListBean>) {
                        mView.showIds(t.data, position)
                    }

                    override fun onFailed(code: Int, message: String) {
                        mView.showMessage(message)
                    }

                })
    }

}
