/*
 * Drives the audit list screen in two chained steps: it requests the class list and shows it, then
 * requests the lessons of the first class with the same type. Both requests are bound to the
 * view's lifecycle and composed with ioMain(). Results reach the view only through its contract
 * callbacks.
 */
package com.eldetia.xtyd.ui.techmananermodule.preparelesson.mvp

import android.util.Log

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.ErrorConsumer
import com.eldetia.xtyd.common.http.RequestConsumer
import com.eldetia.xtyd.common.ioMain
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.AuditClassListBean
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.AuditLessonListBean

class AuditListFragmentPresenter(view: AuditListFragmentContract.View) :
    AuditListFragmentContract.Presenter() {

    /**
     * mView and mModel are set here, before any request method can run, since both methods read
     * them.
     */
    init {
        mView = view
        mModel = AuditListFragmentModel()
    }

    /**
     * 获取班级列表
     */
    fun getAuditClassList(type: String, isShowLoading: Boolean) {
        mModel.getAuditClassList(type)
            .compose(mView.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe {
                if (isShowLoading) {
                    mView.showLoading(true)
                }
            }
            .subscribe(object : RequestConsumer<BaseHttpResult<AuditClassListBean>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<AuditClassListBean>) {
                    if (isShowLoading) {
                        mView.showLoading(false)
                    }
                    // A null or empty course list shows the empty view and skips the lesson
                    // request. For a list [A, B], the view gets both classes with course_num, then
                    // lessons are fetched for A's id.
                    if (t.data.course_list.isNullOrEmpty()) {
                        mView.showEmptyView(true)
                    } else {
                        mView.showEmptyView(false)
                        mView.getClassListSuccess(t.data.course_list, t.data.course_num)
                        getLessonList(type, t.data.course_list[0].id)
                    }
                }
            }, object : ErrorConsumer<Throwable>(mView) {

                override fun onError(code: Int, message: String) {
                    Log.e("", "")
                    // Hides the loading indicator even when isShowLoading was false.
                    mView.showLoading(false)
                }

            })
    }

    /**
     * Runs with no loading indicator and passes the returned list to the view as is, including an
     * empty one.
     */
    fun getLessonList(type: String, id: String) {
        mModel.getAuditLessonList(type, id)
            .compose(mView.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe {
            }
            .doFinally {
            }
            .subscribe(object : RequestConsumer<BaseHttpResult<List<AuditLessonListBean>>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<List<AuditLessonListBean>>) {
                    mView.getLessonListSuccess(t.data)
                }
            }, object : ErrorConsumer<Throwable>(mView) {

                override fun onError(code: Int, message: String) {
                    Log.e("", "")
                }

            })
    }
}
