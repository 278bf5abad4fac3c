/*
 * Declares the Retrofit endpoints for the teacher attendance screens: listing classes, their
 * lessons and enrolled students, changing students' attendance status, paging through attendance
 * check logs and their class entries, loading and confirming one check, and reading a student's
 * sign-in records. Each method returns an RxJava Observable, so nothing is sent until a caller
 * subscribes, and every request carries the same Domain-Name header.
 */
package com.eldetia.xtyd.ui.techmananermodule.attendance.http

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.ui.techmananermodule.attendance.bean.AttendanceCardListBean
import com.eldetia.xtyd.ui.techmananermodule.attendance.bean.AttendanceCheckListBean
import com.eldetia.xtyd.ui.techmananermodule.attendance.bean.AttendanceCourseDetailBean
import com.eldetia.xtyd.ui.techmananermodule.attendance.bean.AttendanceCourseOrderReponseBean
import com.eldetia.xtyd.ui.techmananermodule.attendance.bean.AttendanceCourseReponseBean
import com.eldetia.xtyd.ui.techmananermodule.attendance.bean.AttendanceStudentsResponseBean
import com.eldetia.xtyd.ui.techmananermodule.attendance.bean.ConfirmAttendanceBean
import com.eldetia.xtyd.ui.techmananermodule.attendance.bean.StudentData
import com.eldetia.xtyd.ui.techmananermodule.courselist.bean.AttendanceCoursesResponseBean

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface AttendanceApiServeice {
    /**
     * Retrofit leaves any null query value out of the URL, so a caller that passes only cityId
     * gets the list without term, grade or sort filters. If cityId is null it is dropped too.
     */
    @GET("api/teacher/classlist")
    @Headers("Domain-Name: xthk_teach_center")
    fun fetchAttendanceCourses(
        @Query("city_id")
        cityId: Int?,
        @Query("term_id")
        seasonId: Int? = null,
        @Query("grade_id")
        gradeId: Int? = null,
        @Query("sort")
        sort: Int? = null
    ): Observable<AttendanceCoursesResponseBean>

    /**
     * The replace flag defaults to 0 rather than null, so it is sent as replace=0 unless the
     * caller passes null explicitly.
     */
    @GET("api/teacher/lesson")
    @Headers("Domain-Name: xthk_teach_center")
    fun fetchAttendanceCoursesOrder(
        @Query("class_id")
        classId: Int,
        @Query("replace")
        sort: Int? = 0
    ): Observable<AttendanceCourseOrderReponseBean>

    @GET("api/teacher/studentlesson")
    @Headers("Domain-Name: xthk_teach_center")
    fun fetchStudents(
        @Query("lesson_id")
        courseId: Int
    ): Observable<AttendanceStudentsResponseBean>

    @GET("api/teacher/oneClassInfo")
    @Headers("Domain-Name: xthk_teach_center")
    fun fetchCourse(
        @Query("class_id")
        classId: Int
    ): Observable<AttendanceCourseReponseBean>

    /**
     * Form-encoded: each element of studentIds is sent as its own student_lesson_id[] field, so
     * ids 4 and 9 become two repeated fields, and an empty array sends none.
     */
    @FormUrlEncoded
    @POST("api/teacher/changeattendstatus")
    @Headers("Domain-Name: xthk_teach_center")
    fun changeStudentsAttendStatus(
        @Field("student_lesson_id[]")
        studentIds: Array<Int>,
        @Field("lesson_id")
        courseId: Int,
        @Field("attend_status")
        attendStatus: Int
    ): Observable<BaseHttpResult<Boolean>>

    /**
     * Both page and per_page are required here; the check-list presenter starts counting pages at
     * 1.
     */
    @GET("api/its/attend/log_list")
    @Headers("Domain-Name: xthk_teach_center")
    fun getAttendanceCheckList(@Query("per_page") per_page: Int, @Query("page") page: Int): Observable<BaseHttpResult<AttendanceCheckListBean>>


    @GET("api/its/attend/class_list")
    @Headers("Domain-Name: xthk_teach_center")
    fun getAttendanceCardList(
        @Query("log_id") log_id: String,
        @Query("per_page") per_page: Int,
        @Query("page") page: Int
    ): Observable<BaseHttpResult<AttendanceCardListBean>>

    @GET("api/its/attend/class_detail")
    @Headers("Domain-Name: xthk_teach_center")
    fun getAttendanceCourseDetail(@Query("attend_check_id") attend_check_id: String): Observable<BaseHttpResult<AttendanceCourseDetailBean>>

    /**
     * Unlike the form endpoints, the confirmation is sent as a request body, encoded by whatever
     * converter the Retrofit instance was built with.
     */
    @POST("api/its/attend/confirm")
    @Headers("Domain-Name: xthk_teach_center")
    fun confirmAttendanceCheck(@Body body: ConfirmAttendanceBean): Observable<BaseHttpResult<Any>>

    //考勤打卡模块
    @GET("api/teacher/studentSignLog")
    @Headers("Domain-Name: xthk_teach_center")
    fun getStudentSignLog(@Query("student_lesson_id") student_lesson_id: String): Observable<BaseHttpResult<ArrayList<StudentData>>>

}
