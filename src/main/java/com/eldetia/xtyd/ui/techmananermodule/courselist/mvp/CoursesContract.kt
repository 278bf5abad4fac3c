/*
 * Defines the MVP contract for the course list screen: the presenter reads filter ids from the
 * View, asks the Model for Observables, and pushes results back through the View's show methods.
 * Filter options have to be loaded and shown before a course request can take its ids from the
 * View.
 */
package com.eldetia.xtyd.ui.techmananermodule.courselist.mvp

import com.eldetia.xtyd.base.mvp.BaseModel
import com.eldetia.xtyd.base.mvp.BasePresenter
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.ui.techmananermodule.courselist.bean.AttendanceConditionResponseBean
import com.eldetia.xtyd.ui.techmananermodule.courselist.bean.AttendanceCoursesResponseBean
import com.eldetia.xtyd.widget.StateView

import io.reactivex.Observable

class CoursesContract {

    interface View : BaseView, StateView {
        fun showCourses(data: List<AttendanceCoursesResponseBean.AttendanceCoursesDataBean>)
        fun showHeadCondition(
            data: ArrayList<AttendanceConditionResponseBean.AttendanceConditionDataBean>
        )

        /**
         * Selected filter ids are nullable, but the presenter's combined request needs a non-null
         * city id.
         */
        fun getCityId(): Int?
        fun getSeasonId(): Int?
        fun getGradeId(): Int?
        fun clearContent()
        fun showEmptyContent(show: Boolean)
    }

    abstract class Presenter : BasePresenter<View, Model>() {
        /**
         * Overrides inherit these default null arguments, and a null value means that filter is
         * not sent.
         */
        abstract fun requestCourses(
            cityId: Int,
            seasonId: Int? = null,
            gradeId: Int? = null,
            sort: Int? = null
        )

        abstract fun requestCondition()
    }

    interface Model : BaseModel {
        fun fetchAttendanceCourses(
            cityId: Int,
            seasonId: Int? = null,
            gradeId: Int? = null,
            sort: Int? = null
        ): Observable<AttendanceCoursesResponseBean>

        fun fetchAttendanceCoursesCondition(): Observable<AttendanceConditionResponseBean>

    }
}
