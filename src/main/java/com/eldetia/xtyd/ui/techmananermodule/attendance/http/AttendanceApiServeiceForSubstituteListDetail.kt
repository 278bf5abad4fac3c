/*
 * Declares one form-encoded Retrofit POST that takes the same student lesson ids, lesson id and
 * status as the main attendance service's status change, but sends them to the take-over teacher
 * sign path.
 */
package com.eldetia.xtyd.ui.techmananermodule.attendance.http

import com.eldetia.xtyd.base.BaseHttpResult

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

interface AttendanceApiServeiceForSubstituteListDetail {
    @FormUrlEncoded
    @POST("api/teacher/takeOverTeacherSign")
    @Headers("Domain-Name: xthk_teach_center")//更改域名
    fun changeStudentsAttendStatus(
        @Field("student_lesson_id[]")
        studentIds: Array<Int>,
        @Field("lesson_id")
        courseId: Int,
        @Field("attend_status")
        attendStatus: Int

    ): Observable<BaseHttpResult<Boolean>>
}
