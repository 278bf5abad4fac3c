/*
 * Declares the Retrofit endpoints for this module: a permission check answered with a wrapped
 * Boolean, the substitute course list, and the filter options for that list. All three send the
 * same Domain-Name header.
 */
package com.eldetia.xtyd.ui.techmananermodule.eas.http

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.ui.techmananermodule.courselist.bean.AttendanceConditionResponseBean
import com.eldetia.xtyd.ui.techmananermodule.courselist.bean.AttendanceCoursesResponseBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface SubstituteCousrsesApiServeice {

    @Headers("Domain-Name: xthk_teach_center")
    @GET("api/its/satisfaction/has_permission")
    fun checkSatisfactionPermission(): Observable<BaseHttpResult<Boolean>>

    /**
     * Optional arguments that are left out arrive as null, and Retrofit drops null query values,
     * so fetchSubstituteCourses(5) sends only city_id=5.
     */
    @Headers("Domain-Name: xthk_teach_center")
    @GET("api/teacher/replaceclass")
    fun fetchSubstituteCourses(
            @Query("city_id") cityId: Int, @Query("term_id") seasonId: Int? = null, @Query("grade_id") gradeId: Int? = null,
            @Query("sort") sort: Int? = null
    ): Observable<AttendanceCoursesResponseBean>

    @Headers("Domain-Name: xthk_teach_center")
    @GET("api/teacher/replaceClassOption")
    fun fetchSubstituteCoursesCondition(): Observable<AttendanceConditionResponseBean>
}
