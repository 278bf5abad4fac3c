/*
 * Drives a paged satisfaction detail list and two one-off actions on an entry: confirming it and
 * editing it. Each request comes from CheckSatisfactionDetailModel, is tied to the view's
 * lifecycle through bindToLifecycle, goes through ioMain, and is handled by a RequestSubsriber
 * whose onFailed shows the server message. The list call keeps page, hasMore and isLoading on this
 * instance, so a load-more depends on the page left by the last successful load. Confirm and edit
 * both end in the same confirmOrEditSuccess callback.
 */
package com.eldetia.xtyd.ui.techmananermodule.auditcenter.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.RequestSubsriber
import com.eldetia.xtyd.common.ioMain
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.SatisfactionDetailListBean

class CheckSatisfactionDetailPresenter(view: CheckSatisfactionDetailContract.View) : CheckSatisfactionDetailContract.Presenter() {

    /**
     * Public flag that is true from subscription until the list request ends. This class only
     * writes it.
     */
    var isLoading = false
    /**
     * Last page that loaded successfully. A failed request leaves it unchanged, so the next
     * load-more asks for the same page again.
     */
    var page = 1
    var hasMore = false

    init {
        mView = view
        mModel = CheckSatisfactionDetailModel()
    }

    fun getSatisfactionList(isRefresh: Boolean, id: String, name: String) {
        // Refresh always asks for page 1 with 10 rows. Load-more asks for page + 1, so with page 3
        // loaded it requests page 4.
        mModel.getSatisfactionDetailList(id, name, 10, if (isRefresh) 1 else (page + 1))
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
                .subscribe(object : RequestSubsriber<BaseHttpResult<SatisfactionDetailListBean>>(mView) {

                    override fun onDataSuccess(t: BaseHttpResult<SatisfactionDetailListBean>) {
                        if (isRefresh) {
                            page = 1
                        } else {
                            page++
                        }
                        // Recomputed after every success, refreshes included: current_page 2 of
                        // total_pages 5 gives true, and 5 of 5 gives false.
                        hasMore = t.data.meta.pagination.current_page < t.data.meta.pagination.total_pages
                        // Only an empty refresh shows the empty view. An empty load-more page
                        // still goes to showList with isRefresh false.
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
     * Uses the dialog loading indicator instead of showLoading. Success is reported only through
     * confirmOrEditSuccess, and the response body is ignored.
     */
    fun confirmSatisfaction(id: String, status: String) {
        mModel.confirmSatisfaction(id, status).compose(mView.bindToLifecycle())
                .compose(ioMain()).doOnSubscribe {
                    mView.showDialogLoading(true)
                }.doFinally {
                    mView.showDialogLoading(false)
                }.subscribe(object : RequestSubsriber<BaseHttpResult<Any>>(mView) {
                    override fun onDataSuccess(t: BaseHttpResult<Any>) {
                        mView.confirmOrEditSuccess()
                    }

                    override fun onFailed(code: Int, message: String) {
                        mView.showMessage(message)
                    }
                })
    }

    fun editSatisfaction(id: String, satisfaction: String) {
        mModel.editSatisfaction(id, satisfaction).compose(mView.bindToLifecycle())
                .compose(ioMain()).doOnSubscribe {
                    mView.showDialogLoading(true)
                }.doFinally {
                    mView.showDialogLoading(false)
                }.subscribe(object : RequestSubsriber<BaseHttpResult<Any>>(mView) {
                    override fun onDataSuccess(t: BaseHttpResult<Any>) {
                        mView.confirmOrEditSuccess()
                    }

                    override fun onFailed(code: Int, message: String) {
                        mView.showMessage(message)
                    }
                })
    }
}
