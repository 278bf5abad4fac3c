/*
 * Defines the roles for the substitute course screen. The view exposes the chosen city, grade and
 * season, and shows filter options, courses or an empty state. The model returns the two requests,
 * and the presenter links them. The view also extends StateView, whose showLoading the presenter
 * calls.
 */
package com.eldetia.xtyd.ui.techmananermodule.eas.mvp

import com.eldetia.xtyd.base.mvp.BaseModel
import com.eldetia.xtyd.base.mvp.BasePresenter
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.ui.techmananermodule.courselist.bean.AttendanceConditionResponseBean
import com.eldetia.xtyd.ui.techmananermodule.courselist.bean.AttendanceCoursesResponseBean
import com.eldetia.xtyd.widget.StateView
import io.reactivex.Observable

class SubstituteCoursesContract {

    interface View : BaseView, StateView {
        /**
         * Nullable, but the presenter reads it with !! when it chains the course request after the
         * options load, so the view must hold a city by then.
         */
        fun getCityId(): Int?
        fun getGradeId(): Int?
        fun getSeasonId(): Int?
        fun showHeadCondition(data: ArrayList<AttendanceConditionResponseBean.AttendanceConditionDataBean>)
        fun showCourses(data: List<AttendanceCoursesResponseBean.AttendanceCoursesDataBean>)
        fun clearContent()
        fun showEmptyContent(show: Boolean)
    }

    interface Model : BaseModel {

        fun fetchSubstituteCourses(cityId: Int, seasonId: Int? = null, gradeId: Int? = null, sort: Int? = null): Observable<AttendanceCoursesResponseBean>

        fun fetchSubstituteCoursesCondition(): Observable<AttendanceConditionResponseBean>
    }

    abstract class Presenter : BasePresenter<View, Model>() {

        abstract fun requestCourses(cityId: Int, seasonId: Int? = null, gradeId: Int? = null, sort: Int? = null)

        abstract fun requestCondition()
    }
}
