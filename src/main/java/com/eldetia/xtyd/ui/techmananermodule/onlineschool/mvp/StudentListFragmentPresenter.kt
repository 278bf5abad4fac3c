/*
 * Loads a paged student list and sends reminders, passing results to the view. getStudentList asks
 * for page 1 on refresh and page + 1 otherwise, and only moves page once a response succeeds. The
 * public page, hasMore and isLoading fields are shared with callers, which read isLoading and
 * hasMore before asking for more. Both remind calls toggle the same remind-loading indicator and
 * show the error message on failure.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.ErrorConsumer
import com.eldetia.xtyd.common.http.RequestConsumer
import com.eldetia.xtyd.common.ioMain
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.MsgRemindBean
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.StudentListBean
import io.reactivex.android.schedulers.AndroidSchedulers

class StudentListFragmentPresenter(view: StudentListFragmentContract.View) :
    StudentListFragmentContract.Presenter() {

    /**
     * Holds the last page loaded successfully. A refresh resets it to 1 and a successful load-more
     * adds 1, so a failed load-more leaves it unchanged and the next attempt asks for the same
     * page again.
     */
    var page = 1
    var hasMore = false
    /**
     * Set in doOnSubscribe and cleared in doFinally, so it stays true for the whole request,
     * including when the request fails.
     */
    var isLoading = false

    init {
        mView = view
        mModel = StudentListFragmentModel()
    }

    fun getStudentList(
        type: String,
        lesson_id: String,
        course_class_id: String,
        course_live_id: String,
        isRefresh: Boolean
    ) {
        // The fixed 10 is sent with the page number. With page = 3, a load-more requests 4, while
        // a refresh always requests 1.
        mModel.getStudentList(
            type,
            lesson_id,
            course_class_id,
            course_live_id,
            10,
            if (isRefresh) 1 else page + 1
        )
            .compose(mView!!.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe {
                isLoading = true
                // Only a refresh shows the full loading state; a load-more relies on the isLoading
                // flag alone.
                if (isRefresh)
                    mView?.showLoading(true)
            }
            .doFinally {
                isLoading = false
                if (isRefresh)
                    mView?.showLoading(false)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RequestConsumer<BaseHttpResult<StudentListBean>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<StudentListBean>) {
                    if (isRefresh)
                        page = 1
                    else
                        page++
                    mView?.showTabCount(t.data.homework_count)
                    // For example, current_page 2 of total_pages 3 gives true, and 3 of 3 gives
                    // false.
                    hasMore = t.data.meta.pagination.current_page < t.data.meta.pagination.total_pages
                    // The empty view appears only on a refresh. An empty page during load-more
                    // still reaches showStudentList and appends nothing.
                    if (isRefresh && t.data.data.isNullOrEmpty()) {
                        mView?.showEmptyView(true)
                    } else {
                        mView?.showEmptyView(false)
                        mView?.showStudentList(t.data.data, isRefresh)
                    }
                }
            }, object : ErrorConsumer<Throwable>(mView) {
                override fun onError(code: Int, message: String) {
                    mView?.showMessage(message)
                }
            })
    }

    /**
     * isAll only chooses which success callback runs; the request is the same either way.
     */
    fun msgRemind(msgRemindBean: MsgRemindBean, isAll: Boolean) {
      mModel.msgRemind(msgRemindBean)
            .compose(mView!!.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe {
               mView?.showRemindLoading(true)
            }
            .doFinally {
              mView?.showRemindLoading(false)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RequestConsumer<BaseHttpResult<Any>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<Any>) {
                    if(isAll)
                        mView?.remindAllSuccess()
                    else
                        mView?.remindSuccess()
                }
            }, object : ErrorConsumer<Throwable>(mView) {
                override fun onError(code: Int, message: String) {
                    mView?.showMessage(message)
                }
            })
    }

    /**
     * Always reports success through remindAllSuccess, the same callback msgRemind uses when isAll
     * is true.
     */
    fun oneKeyRemind(lesson_id: String, course_class_id: String, course_live_id: String) {
        mModel.oneKeyRemind(lesson_id,course_class_id,course_live_id)
            .compose(mView!!.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe {
                mView?.showRemindLoading(true)
            }
            .doFinally {
                mView?.showRemindLoading(false)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RequestConsumer<BaseHttpResult<Any>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<Any>) {
                   mView?.remindAllSuccess()
                }
            }, object : ErrorConsumer<Throwable>(mView) {
                override fun onError(code: Int, message: String) {
                    mView?.showMessage(message)
                }
            })
    }
}
