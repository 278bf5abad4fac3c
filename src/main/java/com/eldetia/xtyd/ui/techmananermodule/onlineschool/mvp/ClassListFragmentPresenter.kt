/*
 * Loads the class list page by page for the view, keeping the search keyword, the filter ids, the
 * current page and a more-pages flag as mutable state between calls. The setters change the
 * filters, and getClassList builds each request from them. Each request is bound to the view's
 * lifecycle and shows or hides loading around it. On success it advances the page counter and
 * hands the rows or the empty state to the view. Callers can read isLoading and hasMore to decide
 * whether to ask for the next page.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.mvp

import android.util.Log

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.ErrorConsumer
import com.eldetia.xtyd.common.http.RequestConsumer
import com.eldetia.xtyd.common.ioMain
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.OnlineClassListBean
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.SelectClassBean

import io.reactivex.android.schedulers.AndroidSchedulers

class ClassListFragmentPresenter(view: ClassListFragmentContract.View) :
    ClassListFragmentContract.Presenter() {

    init {
        mView = view
        mModel = ClassListFragmentModel()
    }

    fun setKeywordString(keyword: String) {
        this.keyword = keyword
    }

    /**
     * The page counter is not reset here, so new filters start from page 1 only when the next
     * getClassList call is a refresh.
     */
    fun setConditionId(selectClassBean: SelectClassBean) {
        this.courseType = selectClassBean.course_type
        this.termId = selectClassBean.term_id
        this.gradeId = selectClassBean.grade_id
    }

    var isLoading = false
    var hasMore = false

    var page = 1


    var keyword = ""

    var type = "3"

    var courseType = "0"
    var termId = "0"
    var gradeId = "0"

    fun getClassList(isRefresh: Boolean, isShowLoading: Boolean) {
        // Page size is fixed at 10. A refresh always asks for page 1; otherwise it asks for the
        // page after the stored one, e.g. page 2 gives a request for 3. page itself changes only
        // on success, so a failed load asks for the same page again.
        var p = if (isRefresh) 1 else page + 1
        mModel!!.getClassList(keyword, type, courseType, termId, gradeId, 10, p)
            .compose(mView!!.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe {
                isLoading = true
                if (isShowLoading) {
                    mView!!.showLoading(true)
                }

            }
            .doFinally {
                isLoading = false
                if (isShowLoading) {
                    mView!!.showLoading(false)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RequestConsumer<BaseHttpResult<OnlineClassListBean>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<OnlineClassListBean>) {
                    if (isRefresh) {
                        page = 1
                    } else {
                        page += 1
                    }
                    // When meta is null, hasMore keeps its previous value.
                    t.data.meta?.let {
                        hasMore =
                            it.pagination.current_page < it.pagination.total_pages
                    }
                    // Only a refresh can show the empty view; an empty later page still goes to
                    // showClassList and appends nothing.
                    if (isRefresh && t.data.data.isEmpty()) {
                        mView!!.showEmptyView(true)
                    } else {
                        mView!!.showEmptyView(false)
                        mView!!.showClassList(t.data.data, isRefresh)
                    }
                }
            }, object : ErrorConsumer<Throwable>(mView) {
                override fun onError(code: Int, message: String) {
                    mView!!.showMessage(message)
                    Log.e("onError", message)
                }
            })
    }


}
