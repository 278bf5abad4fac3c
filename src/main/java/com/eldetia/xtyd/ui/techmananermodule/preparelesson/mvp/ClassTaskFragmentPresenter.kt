/*
 * Loads one task list for a plan course on the class task screen, chosen by getList from a numeric
 * type. The three request methods share one pipeline: bind to the view's lifecycle, compose
 * ioMain(), optionally show loading on subscribe and hide it in doFinally. The result then goes to
 * the view, which switches between the list and the empty view. Lesson lists also report the whole
 * LessonListBean, while prepare and practice lists report their LessonNumBean first.
 */
package com.eldetia.xtyd.ui.techmananermodule.preparelesson.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.common.http.ErrorConsumer
import com.eldetia.xtyd.common.http.RequestConsumer
import com.eldetia.xtyd.common.ioMain
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.LessonListBean
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.LessonNumBean

class ClassTaskFragmentPresenter(view: ClassTaskFragmentContract.View) :
    ClassTaskFragmentContract.Presenter() {

    /**
     * Sets the view and model that every request method reads.
     */
    init {
        mView = view
        mModel = ClassTaskFragmentModel()
    }

    /**
     * Maps type 0 to lessons, 1 to prepare tasks and 2 to practice tasks; any other value starts
     * no request. For example, getList(1, id, true) runs getPrepareList(id, true).
     */
    fun getList(type: Int, plan_course_id: String, isShowLoading: Boolean) {
        when (type) {
            0 -> {
                getLessonList(plan_course_id, isShowLoading)
            }
            1 -> {
                getPrepareList(plan_course_id, isShowLoading)
            }
            2 -> {
                getPraticeList(plan_course_id, isShowLoading)
            }
        }
    }

    override fun getLessonList(plan_course_id: String, isShowLoading: Boolean) {
        mModel.getLessonList(plan_course_id)
            .compose(mView.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe {
                if (isShowLoading) {
                    mView.showLoading(true)
                }
            }
            .doFinally {
                if (isShowLoading) {
                    mView.showLoading(false)
                }
            }
            .subscribe(object : RequestConsumer<BaseHttpResult<LessonListBean>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<LessonListBean>) {
                    // An empty lessonList shows only the empty view, so getAllTaskSuccess and
                    // showList are not called. Otherwise the bean is reported before its list is
                    // shown.
                    if (t.data.lessonList.isEmpty()) {
                        mView.showEmptyView(true)
                    } else {
                        mView.showEmptyView(false)
                        mView.getAllTaskSuccess(t.data)
                        mView.showList(t.data.lessonList)
                    }
                }
            }, object : ErrorConsumer<Throwable>(mView) {

                override fun onError(code: Int, message: String) {
                }

            })
    }

    override fun getPrepareList(plan_course_id: String, isShowLoading: Boolean) {
        mModel.getPrepareList(plan_course_id)
            .compose(mView.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe {
                if (isShowLoading) {
                    mView.showLoading(true)
                }
            }
            .doFinally {
                if (isShowLoading) {
                    mView.showLoading(false)
                }
            }
            .subscribe(object : RequestConsumer<BaseHttpResult<LessonNumBean>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<LessonNumBean>) {
                    // Reported before the empty check, so the view receives the bean even when its
                    // lessonList is empty.
                    mView.getNumSuccess(t.data)
                    if (t.data.lessonList.isEmpty()) {
                        mView.showEmptyView(true)
                    }else{
                        mView.showEmptyView(false)
                        mView.showList(t.data.lessonList)
                    }

                }
            }, object : ErrorConsumer<Throwable>(mView) {

                override fun onError(code: Int, message: String) {
                }

            })
    }

    override fun getPraticeList(plan_course_id: String, isShowLoading: Boolean) {
        mModel.getPraticeList(plan_course_id)
            .compose(mView.bindToLifecycle())
            .compose(ioMain())
            .doOnSubscribe {
                if (isShowLoading) {
                    mView.showLoading(true)
                }
            }
            .doFinally {
                if (isShowLoading) {
                    mView.showLoading(false)
                }
            }
            .subscribe(object : RequestConsumer<BaseHttpResult<LessonNumBean>>(mView) {
                override fun onDataSuccess(t: BaseHttpResult<LessonNumBean>) {
                    // Same order as the prepare list: the bean first, then either the empty view
                    // or the list.
                    mView.getNumSuccess(t.data)
                    if (t.data.lessonList.isEmpty()) {
                        mView.showEmptyView(true)
                    }else{
                        mView.showEmptyView(false)
                        mView.showList(t.data.lessonList)
                    }
                }
            }, object : ErrorConsumer<Throwable>(mView) {

                override fun onError(code: Int, message: String) {
                }

            })
    }
}
