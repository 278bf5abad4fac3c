/*
 * Loads class work page by page for the view, keeping the current page, a loading flag and a
 * more-pages flag between calls. The ids are passed in on each call and never stored, so every
 * request for the same list must repeat them. On success it resets or advances the page and hands
 * the rows or the empty state to the view. Errors are shown as a message.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.ErrorConsumer
import com.eldetia.xtyd.common.http.RequestConsumer
import com.eldetia.xtyd.common.ioMain
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.ClassWorkListBean

import io.reactivex.android.schedulers.AndroidSchedulers

class ClassWorkActivityPresenter(view: ClassWorkActivityContract.View) :
    ClassWorkActivityContract.Presenter() {

    init {
        mView = view
        mModel = ClassWorkActivityModel()
    }

    /**
     * isLoading is only toggled inside getClassList; this presenter never calls the view's
     * showLoading.
     */
    var isLoading = false
    var hasMore = false

    var page = 1


    fun getClassList(course_class_id: String,course_live_id: String,isRefresh: Boolean) {
        // Page size is fixed at 10. A refresh requests page 1; otherwise it requests page + 1, and
        // page is updated only after the response succeeds.
        mModel!!.getCourseList(course_class_id,course_live_id, 10, if (isRefresh) 1 else page + 1)
            .compose(mView!!.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe { isLoading = true }
            .doFinally { isLoading = false }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RequestConsumer<BaseHttpResult<ClassWorkListBean>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<ClassWorkListBean>) {
                    if (isRefresh) {
                        page = 1
                    } else {
                        page += 1
                    }
                    hasMore = t.data.meta.pagination.current_page < t.data.meta.pagination.total_pages
                    if (isRefresh && t.data.data.isEmpty()) {
                        mView!!.showEmptyView(true)
                    } else {
                        mView!!.showEmptyView(false)
                        mView!!.showCourseList(t.data.data, isRefresh)
                    }
                }
            }, object : ErrorConsumer<Throwable>(mView) {
                override fun onError(code: Int, message: String) {
                    mView!!.showMessage(message)
                }
            })
    }


}
