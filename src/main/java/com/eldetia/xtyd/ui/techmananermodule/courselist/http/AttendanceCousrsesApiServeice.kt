/*
 * Declares the Retrofit endpoints for the teacher class list and its filter options, each
 * returning an RxJava Observable of the parsed response; CoursesModel obtains an implementation
 * through ApiManager.
 */
package com.eldetia.xtyd.ui.techmananermodule.courselist.http

import com.eldetia.xtyd.ui.techmananermodule.courselist.bean.AttendanceConditionResponseBean
import com.eldetia.xtyd.ui.techmananermodule.courselist.bean.AttendanceCoursesResponseBean

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface AttendanceCousrsesApiServeice {

    /**
     * Retrofit drops null query arguments from the URL, so callers may send only the city and
     * leave term, grade and sort out.
     */
    @Headers("Domain-Name: xthk_teach_center")
    @GET("api/teacher/classlist")
    fun fetchAttendanceCourses(

        @Query("city_id") cityId: Int,
        @Query("term_id") seasonId: Int? = null,
        @Query("grade_id") gradeId: Int? = null,
        @Query("sort") sort: Int? = null

    ): Observable<AttendanceCoursesResponseBean>

    @Headers("Domain-Name: xthk_teach_center")
    @GET("api/teacher/classOption")

    fun fetchAttendanceCoursesCondition(): Observable<AttendanceConditionResponseBean>
}
