/*
 * Loads satisfaction cards for an id, ten at a time, through CheckSatisfactionCardModel. It tracks
 * the last loaded page, whether more pages exist and whether a request is in flight, and reports
 * lists, emptiness and errors to the view.
 */
package com.eldetia.xtyd.ui.techmananermodule.auditcenter.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.RequestSubsriber
import com.eldetia.xtyd.common.ioMain
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.SatisfactionCardListBean

class CheckSatisfactionCardPresenter(view: CheckSatisfactionCardContract.View) : CheckSatisfactionCardContract.Presenter() {
    var page = 0
    var hasMore = false
    var isLoading = false

    init {
        mView =view
        mModel = CheckSatisfactionCardModel()
        page = 1
    }

    fun getSatisfactionList(isRefresh: Boolean,id: String) {
        val requestPage = if (isRefresh) 1 else page + 1
        mModel.getSatisfactionCardList(id,10, requestPage)
            .compose(mView.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe {
                isLoading = true
                if (isRefresh) {
                    mView.showLoading(true)
                }
            }.doFinally {
                isLoading = false
                if (isRefresh) {
                    mView.showLoading(false)
                }
            }.subscribe(object: RequestSubsriber<BaseHttpResult<SatisfactionCardListBean>>(mView){
                // page advances only on success: from page 2, a load-more requests 3 and sets page
                // to 3, while a refresh resets it to 1. hasMore compares current_page with
                // total_pages.
                override fun onDataSuccess(t: BaseHttpResult<SatisfactionCardListBean>) {
                    if (isRefresh) {
                        page = 1
                    } else {
                        page++
                    }
                    hasMore=t.data.meta.pagination.current_page < t.data.meta.pagination.total_pages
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
