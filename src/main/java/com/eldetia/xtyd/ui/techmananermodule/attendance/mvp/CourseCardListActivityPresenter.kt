/*
 * Loads an attendance card list for a log id page by page and hands each result to the view,
 * keeping the page counter between calls. A refresh restarts at page 1 and shows the loading
 * indicator, while a load-more asks for the page after the last successful one.
 */
package com.eldetia.xtyd.ui.techmananermodule.attendance.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.RequestSubsriber
import com.eldetia.xtyd.common.ioMain
import com.eldetia.xtyd.ui.techmananermodule.attendance.bean.AttendanceCardListBean

class CourseCardListActivityPresenter(view: CourseCardListActivityContract.View) :
    CourseCardListActivityContract.Presenter() {

    /**
     * True from subscription until the request ends, whether it succeeds or fails.
     */
    var isLoading = false
    var page = 1
    var hasMore: Boolean = false

    init {
        mView = view
        mModel = CourseCardListActivityModel()
        page = 1
    }

    fun getList(isRefresh: Boolean, log_id: String) {
        // Page size is fixed at 10. With page at 2, a load-more asks for page 3, and page only
        // becomes 3 once that response succeeds, so a failed load-more asks for the same page
        // again.
        mModel.getList(log_id, 10, if (isRefresh) 1 else page + 1)
            .compose(mView.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe { isLoading = true
                if(isRefresh){
                    mView.showLoading(true)
                }
            }
            .doFinally { isLoading = false
                if(isRefresh){
                    mView.showLoading(false)
                }
            }
            .subscribe(object : RequestSubsriber<BaseHttpResult<AttendanceCardListBean>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<AttendanceCardListBean>) {
                    if(isRefresh){
                        page =1
                    }else{
                        page++
                    }
                    hasMore = t.data.meta.pagination.current_page < t.data.meta.pagination.total_pages
                    if(isRefresh && t.data.data.list.isNullOrEmpty()){
                        mView.showEmptyView(true)
                        return
                    }

                    mView.showEmptyView(false)
                    mView.showData(t.data.data.list,isRefresh,t.data.data.list_status)
                }

                override fun onFailed(code: Int, message: String) {
                    mView.showMessage(message)
                }
            })
    }
}
