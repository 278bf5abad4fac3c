/*
 * Pages through the satisfaction log list ten rows at a time. It tracks the last loaded page,
 * whether more pages remain, and whether a request is in flight, and decides between showing data
 * and showing the empty view.
 */
package com.eldetia.xtyd.ui.techmananermodule.auditcenter.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.ioMain
import com.eldetia.xtyd.common.http.RequestSubsriber
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.AuditSatisfactionListBean

class AuditSatisfactionPresenter(view: AuditSatisfactionContract.View) : AuditSatisfactionContract.Presenter() {

    /**
     * page is the last page loaded successfully. Both hasMore and isLoading are set here for
     * callers to read; the presenter itself never checks them.
     */
    var page = 1
    var hasMore = false

    var isLoading = false


    init {
        mView = view
        mModel = AuditSatisfactionModel()
    }

    fun getSatisfactionList(isRefresh: Boolean) {
        // A refresh always asks for page 1, while a load-more asks for the next page. For example,
        // with page equal to 3 it requests page 4.
        mModel.getStatisticalData(10, if (isRefresh) 1 else page + 1).compose(this.mView.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe {
                isLoading = true
                if (isRefresh) {
                    mView.showLoading(true)
                }
            }
            .doFinally {
                isLoading = false
                if (isRefresh) {
                    mView.showLoading(false)
                }
            }
            .subscribe(object : RequestSubsriber<BaseHttpResult<AuditSatisfactionListBean>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<AuditSatisfactionListBean>) {
                    // page changes only on success, so a failed load-more retries the same page
                    // next time. hasMore compares current_page with total_pages; for example, 4 <
                    // 5 gives true.
                    if (isRefresh) {
                        page = 1
                    } else {
                        page++
                    }
                    hasMore = t.data.meta.pagination.current_page < t.data.meta.pagination.total_pages
                    // Only a refresh that returns no rows shows the empty view. A load-more that
                    // returns an empty page still calls showData with an empty list.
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
}
