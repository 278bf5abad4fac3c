/*
 * Loads the satisfaction list ten rows at a time and keeps page, hasMore and isLoading between
 * calls. A refresh restarts at page 1, and a load-more asks for the page after the last one that
 * succeeded. The request uses the same lifecycle-bound chain and success handling as the detail
 * list presenter, without the id and name arguments.
 */
package com.eldetia.xtyd.ui.techmananermodule.auditcenter.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.RequestSubsriber
import com.eldetia.xtyd.common.ioMain
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.SatisfactionListBean

class CheckSatisfactionPresenter(view: CheckSatisfactionContract.View) : CheckSatisfactionContract.Presenter() {

    var isLoading = false
    /**
     * Advanced only in onDataSuccess, so after a failed load-more the retry requests the same next
     * page.
     */
    var page = 1
    var hasMore = false

    init {
        mView = view
        mModel = CheckSatisfactionModel()
    }

    fun getSatisfactionList(isRefresh: Boolean) {
        mModel.getSatisfactionList(10, if (isRefresh) 1 else (page + 1))
                .compose(mView.bindToLifecycle())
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
                .subscribe(object : RequestSubsriber<BaseHttpResult<SatisfactionListBean>>(mView) {

                    override fun onDataSuccess(t: BaseHttpResult<SatisfactionListBean>) {
                        if (isRefresh) {
                            page = 1
                        } else {
                            page++
                        }
                        hasMore = t.data.meta.pagination.current_page < t.data.meta.pagination.total_pages
                        // An empty first page shows the empty view, and showList is not called.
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
}
