/*
 * Drives paged loading of satisfaction records for a time filter, plus a one-shot id-list request,
 * through AuditSingleSatisfactionMode, and reports data, loading state and errors to the view. The
 * init block wires view and model and sets page to 1. After that, only getSatisfactionList's
 * callbacks change page, hasMore and isLoading.
 */
package com.eldetia.xtyd.ui.techmananermodule.auditcenter.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.RequestSubsriber
import com.eldetia.xtyd.common.ioMain
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.AuditSatisfactionSingleListBean

class AuditSingleSatisfactionPresenter(view: AuditSingleSatisfactionContract.View) :
    AuditSingleSatisfactionContract.Presenter() {
    var page = 0
    var hasMore = false
    var isLoading = false

    init {
        mView = view
        mModel = AuditSingleSatisfactionMode()
        page = 1
    }

    fun getSatisfactionList(isRefresh: Boolean, time: String) {
        // A refresh always asks for page 1. Otherwise, when page is 3 the request is for page 4,
        // and page becomes 4 only on success, so a failed load-more retries the same page.
        val requestPage = if (isRefresh) 1 else page + 1
        mModel.getStatisticalData(time, 10, requestPage)
            .compose(mView.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe {
                isLoading = true
                mView.showLoading(true)
            }.doFinally {
                isLoading = false
                mView.showLoading(false)
            }.subscribe(object: RequestSubsriber<BaseHttpResult<AuditSatisfactionSingleListBean>>(mView){
                override fun onDataSuccess(t: BaseHttpResult<AuditSatisfactionSingleListBean>) {
                    if (isRefresh) {
                        page = 1
                    } else {
                        page++
                    }
                    // More pages remain while current_page is below total_pages: 2 of 5 gives
                    // true, 5 of 5 gives false.
                    hasMore =
                        t.data.meta.pagination.current_page < t.data.meta.pagination.total_pages
                    // The empty view is shown only for an empty refresh; an empty load-more page
                    // still goes to showData with isRefresh false.
                    if (isRefresh && t.data.data.isEmpty()) {
                        mView.showEmptyView(true)
                    } else {
                        mView.showEmptyView(false)
                        mView.showData(t.data.data, isRefresh)
                    }
                }
                override fun onFailed(code: Int, message: String) {
                    mView.showMessage(message)
                }
            })
    }

    fun getIdList(time: String,id:String){
        mModel.getIdList(time).compose(mView.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe {
                mView.showDialogLoading(true)
            }.doFinally{
                mView.showDialogLoading(false)
            }
            .subscribe(object:RequestSubsriber<BaseHttpResult<List<String>>>(mView){
                override fun onDataSuccess(t: BaseHttpResult<List<String>>) {
                    mView.getIdsSuccess(t.data, id)
                }
                override fun onFailed(code: Int, message: String) {
                    mView.showMessage(message)
                }
            })
    }
}
