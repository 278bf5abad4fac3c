/*
 * Implements the model by handing each call straight to the Retrofit service from ApiManager, with
 * no caching, threading or mapping added here; nothing is requested until the presenter
 * subscribes.
 */
package com.eldetia.xtyd.ui.techmananermodule.courselist.mvp

import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.ui.techmananermodule.courselist.bean.AttendanceConditionResponseBean
import com.eldetia.xtyd.ui.techmananermodule.courselist.bean.AttendanceCoursesResponseBean
import com.eldetia.xtyd.ui.techmananermodule.courselist.http.AttendanceCousrsesApiServeice

import io.reactivex.Observable

class CoursesModel : CoursesContract.Model {
    /**
     * Arguments pass through unchanged, so null filters reach Retrofit and are left out of the
     * query.
     */
    override fun fetchAttendanceCourses(
        cityId: Int,
        seasonId: Int?,
        gradeId: Int?,
        sort: Int?
    ): Observable<AttendanceCoursesResponseBean> =
        ApiManager.getApiService(AttendanceCousrsesApiServeice::class.java)
            .fetchAttendanceCourses(cityId, seasonId, gradeId, sort)


    override fun fetchAttendanceCoursesCondition(): Observable<AttendanceConditionResponseBean> =
        ApiManager.getApiService(AttendanceCousrsesApiServeice::class.java)
            .fetchAttendanceCoursesCondition()

}
