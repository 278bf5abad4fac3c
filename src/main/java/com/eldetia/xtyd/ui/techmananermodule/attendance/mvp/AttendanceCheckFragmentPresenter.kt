/*
 * Drives paging for the attendance check list: getList asks the model for page 1 on a refresh, or
 * else for the page after the last one loaded. On success it updates the page counter and hasMore,
 * then hands the rows or an empty state to the view.
 */
package com.eldetia.xtyd.ui.techmananermodule.attendance.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.RequestSubsriber
import com.eldetia.xtyd.common.ioMain
import com.eldetia.xtyd.ui.techmananermodule.attendance.bean.AttendanceCheckListBean

class AttendanceCheckFragmentPresenter(view : AttendanceCheckFragmentContract.View) : AttendanceCheckFragmentContract.Presenter(){
    /**
     * Index of the last page loaded successfully; init sets it to 1, so the first non-refresh call
     * asks for page 2.
     */
    var page = 0
    var hasMore: Boolean = false
    var isLoading: Boolean = false
    init {
        mView = view
        mModel = AttendanceCheckFragmentModel()
        page = 1
    }

    fun getList(isRefresh: Boolean) {
        mModel.getStatisticalData(per_page = 10, page =if (isRefresh) 1 else page + 1)
            .compose(mView!!.bindToLifecycle()).compose(ioMain())
            .doOnSubscribe {
                isLoading = true
                if (isRefresh) mView.showLoading(true)
            }
            .doFinally {
                isLoading = false
                if (isRefresh) mView.showLoading(false)
            }
            .subscribe(object : RequestSubsriber<BaseHttpResult<AttendanceCheckListBean>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<AttendanceCheckListBean>) {
                    // The counter moves only after success, so a failed load-more asks for the
                    // same page again. For example, after pages 1 and 2 have loaded, page is 2 and
                    // the next call asks for 3.
                    if (isRefresh) page =1 else page++
                    hasMore = t.data.meta.pagination.current_page < t.data.meta.pagination.total_pages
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
