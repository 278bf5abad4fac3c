/*
 * Drives the correction screen by loading the class list and, when it is not empty, requesting the
 * first class's course list as a refresh; later calls to getWaitCorrectiveCourseList page through
 * that class ten items at a time. The page and hasMore fields hold the paging state between calls.
 * Both requests are bound to the view's lifecycle and report back through the View callbacks.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.mvp

import android.util.Log

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.ioMain
import com.eldetia.xtyd.common.http.ErrorConsumer
import com.eldetia.xtyd.common.http.RequestConsumer
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.MyClassListBean
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.MyCourseListBean

class CorrectiveFragmentPresenter(view: CorrectiveFragmentContract.View) :
        CorrectiveFragmentContract.Presenter() {

    /**
     * Last page loaded successfully; it starts at 1, is reset to 1 on each refresh and changes
     * only on success, so a failed load-more requests the same page again.
     */
    var page = 1
    var isLoading = false
    /**
     * True while the last response had current_page below total_pages.
     */
    var hasMore = false


    init {
        mView = view
        mModel = CorrectiveFragmentModel()
    }

    fun getWaitCorrectiveClassList(isShowLoading: Boolean) {
        mModel
            .getWaitCorrectiveClassList()
            .compose(mView.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe {
                if (isShowLoading)
                    mView.showLoading(true)
            }
            .subscribe(object :
                    RequestConsumer<BaseHttpResult<MyClassListBean>>(mView) {
                    override fun onDataSuccess(t: BaseHttpResult<MyClassListBean>) {
                        if (isShowLoading)
                            mView.showLoading(false)
                        if (t.data.classes.isNullOrEmpty()) {
                            mView.showEmptyView(true, t.data.msg)
                        } else {
                            mView.showEmptyView(false, t.data.msg)
                            mView.getClassListSuccess(t.data)
                            // Only the first class is loaded automatically, and as a refresh, so
                            // paging restarts at page 1.
                            getWaitCorrectiveCourseList(t.data.classes[0].course_class_id, true)
                        }
                    }
                },
                object : ErrorConsumer<Throwable>(mView) {
                    override fun onError(code: Int, message: String) {
                        if (isShowLoading)
                            mView.showLoading(false)
                        mView.showEmptyView(true, message)
                    }
                })
    }

    //待批改作业列表
    fun getWaitCorrectiveCourseList(id: String, isRefresh: Boolean) {
        mModel
            .getWaitCorrectiveCourseList(id, 10, if (isRefresh) 1 else page + 1)
            .compose(mView.bindToLifecycle())
            .compose(ioMain())
            .subscribe(
                object :
                    RequestConsumer<BaseHttpResult<MyCourseListBean>>(
                        mView
                    ) {
                    override fun onDataSuccess(t: BaseHttpResult<MyCourseListBean>) {

                        if (isRefresh) page = 1 else page += 1

                        // For example, current_page 2 with total_pages 3 gives true, while 3 of 3
                        // gives false.
                        hasMore = t.data.meta.pagination.current_page < t.data.meta.pagination.total_pages



                        // On an empty refresh the view gets a new empty list and the next check
                        // skips the second call; on a refresh with items this branch is skipped
                        // and the items are shown below; on a load-more the server list is always
                        // passed through, even when it is empty.
                        if (page == 1 && t.data.data.isNullOrEmpty()) {
                            mView.showCourseList(ArrayList(), isRefresh)
                        }
                        if (!isRefresh || !t.data.data.isNullOrEmpty())
                            mView.showCourseList(t.data.data, isRefresh)
                    }
                },
                object : ErrorConsumer<Throwable>(mView) {
                    override fun onError(code: Int, message: String) {
                        Log.e("", "")
                    }
                })
    }

}
