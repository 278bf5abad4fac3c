/*
 * Declares the MVP roles for a homework-correction screen. The model fetches a list of id strings
 * for a lesson, a student's homework detail and an OssSecret, and it submits a review body. The
 * view gets separate loading states for fetching and for committing, plus one callback for each
 * result.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.base.mvp.BaseModel
import com.eldetia.xtyd.base.mvp.BasePresenter
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.bean.OssSecret
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.CommitHomeWorkBody
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.StudentHomeWorkBean

import io.reactivex.Observable

class CorrectiveActivityContract {

    interface View : BaseView {
        fun showLoading(isLoading: Boolean)
        fun showCommitLoading(isLoading: Boolean)
        fun getIdsSuccess(ids: List<String>)
        fun getDetailSuccess(studentHomeWorkBean: StudentHomeWorkBean)
        fun commitSuccess(isSuccess: Boolean)

    }

    interface Model : BaseModel {
        /**
         * All three ids are plain strings; the model passes them through in this order.
         */
        fun getIds(
            lesson_id: String,
            course_class_id: String,
            course_live_id: String
        ): Observable<BaseHttpResult<List<String>>>

        fun getStudentHomeWorkDetail(student_homework_id: String): Observable<BaseHttpResult<StudentHomeWorkBean>>
        fun getOssService(): Observable<BaseHttpResult<OssSecret>>
        /**
         * The response data is typed Any, so the only result callers can use is whether the call
         * succeeded or failed.
         */
        fun commitReviewHomeWork(body: CommitHomeWorkBody): Observable<BaseHttpResult<Any>>
    }

    abstract class Presenter : BasePresenter<View, Model>()
}
