/*
 * Declares the contract for a homework student list. The Model fetches students for a lesson work
 * and class, sets or clears a no-remind flag per student, checks a student's homework status and
 * fetches share info. The View receives lists, loading, empty and error states, share results and
 * check results. The abstract Presenter exposes only three of the five Model operations: loading
 * the list and the two no-remind actions.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.mvp

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.base.mvp.BaseModel
import com.eldetia.xtyd.base.mvp.BasePresenter
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.FeedBackBean
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.WxShareBean
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.StudentBean
import io.reactivex.Observable

class StudentListContract {

    interface Model : BaseModel {

        fun getShowStudentList(
            type: Int, lesson_work_id: Int, classId: Int
        ): Observable<BaseHttpResult<List<StudentBean>>>

        fun noRemindAgain(
            student_id: Int,
            lesson_work_id: Int,
            phrase_content: String
        ): Observable<BaseHttpResult<Any>>

        fun cancelNoRemind(
            student_id: Int,
            lesson_work_id: Int
        ): Observable<BaseHttpResult<Any>>

        /**
         * These two take string ids, unlike the Int ids above. checkHomeWorkStatus orders them
         * lesson work, student, class, while noRemindAgain puts the student first, so positional
         * arguments must be matched carefully.
         */
        fun checkHomeWorkStatus(
            lesson_work_id: String,
            student_id: String,
            class_id: String
        ): Observable<BaseHttpResult<Any>>

        fun getShareGroupInfo(lesson_work_id: String, class_id: String): Observable<BaseHttpResult<WxShareBean>>

    }


    interface View : BaseView {
        fun statusChange()
        fun scoreTypeChange()
        fun showStudentList(students: List<StudentBean>)
        /**
         * Defaults to true, so showLoading() with no argument shows the indicator.
         */
        fun showLoading(show: Boolean = true)
        fun showEmptyContent(isShow: Boolean)
        fun showError(message: String)
        fun getShareInfoSuccess( xShareBean: WxShareBean)
        fun showShareLoading(isLoading : Boolean)
        fun checkSuccess(feedback: FeedBackBean)
        fun showCommitLoading(show: Boolean)
    }

    abstract class Presenter : BasePresenter<View, Model>() {

        abstract fun requestStudentList(type:Int,lesson_work_id: Int,classId : Int)

        abstract fun noRemindAgain(
            student_id: Int,
            lesson_work_id: Int,
            phrase_content: String
        )

        abstract fun cancelNoRemind(
            student_id: Int,
            lesson_work_id: Int
        )
    }
}
