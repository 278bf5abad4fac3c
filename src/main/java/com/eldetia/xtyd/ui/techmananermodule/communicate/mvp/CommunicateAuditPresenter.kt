/*
 * Drives the spot-check review list and the id list fetch, tracking the last loaded page so that a
 * refresh restarts at page one and a later load asks for the next page.
 */
package com.eldetia.xtyd.ui.techmananermodule.communicate.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.RequestSubsriber
import com.eldetia.xtyd.common.ioMain
import com.eldetia.xtyd.ui.techmananermodule.communicate.bean.SpotCheckAuditEntity

class CommunicateAuditPresenter(view:CommunicateAuditContract.View):CommunicateAuditContract.Presenter() {

    /**
     * Holds the last page that loaded successfully. The init block sets it to 1, and it changes
     * only inside onDataSuccess, so a failed load-more asks for the same page again next time.
     */
    var page=0
    var hasMore=false

    init {
        mView=view
        mModel= CommunicateAuditModel()
        page=1
    }

    override fun getCommunicateAuditList(order: String, perPage: Int, isRefresh: Boolean) {
        // A refresh always requests page 1; otherwise the request asks for page plus one. For
        // example, with page at 3 it asks for page 4, and page becomes 4 only if that request
        // succeeds.
        mModel!!.getCommunicateAuditList(order,if (isRefresh) 1 else page+1,perPage )
            .compose(mView!!.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe {
                // The loading state is shown only for refreshes, and doFinally clears it on
                // success, error or disposal.
                if (isRefresh){
                    mView.showLoading(true)
                }
            }
            .doFinally {
                if (isRefresh){
                    mView.showLoading(false)
                }
            }
            .subscribe(object :RequestSubsriber<BaseHttpResult<SpotCheckAuditEntity>>(mView){
                override fun onDataSuccess(t: BaseHttpResult<SpotCheckAuditEntity>) {
                    if (isRefresh){
                        page=1
                    }else{
                        page=page+1
                    }
                    // For example, currentPage 2 of totalPages 5 leaves more to load, while 5 of 5
                    // does not.
                    hasMore = t.data.meta.pagination.currentPage < t.data.meta.pagination.totalPages
                    // An empty page returned by a load-more does not count as an empty list.
                    mView.showEmptyView(isRefresh&&t.data.data.isEmpty())
                    mView.showList(t.data.data,isRefresh)

                }

                override fun onFailed(code: Int, message: String) {
                    mView.showMessage(message)
                }

            })
    }

    override fun getAuditIdList() {
        mModel!!.getAuditIdList()
            .compose(mView!!.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe {
                mView.showLoadingDialog(true)
            }
            .doFinally {
                mView.showLoadingDialog(false)
            }
            .subscribe(object :RequestSubsriber<BaseHttpResult<List<Int>>>(mView){
                override fun onDataSuccess(t: BaseHttpResult<List<Int>>) {
                    super.onDataSuccess(t)
                    mView.getIdSuccess(t.data)
                }

                override fun onFailed(code: Int, message: String) {
                    super.onFailed(code, message)
                    mView.showMessage(message)
                    // 701: the audit task no longer exists
                    if (code==701){
                        mView.onTaskNotExit()
                    }
                }
            })
    }
}
