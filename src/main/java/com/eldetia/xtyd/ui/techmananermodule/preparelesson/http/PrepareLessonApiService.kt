package com.eldetia.xtyd.ui.techmananermodule.preparelesson.http

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.bean.PreTrainOssSecret
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.AuditClassListBean
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.AuditCommitDetailBean
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.AuditLessonCommitBean
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.AuditLessonListBean
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.AuditLogBean
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.LessonListBean
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.LessonLogBean
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.LessonNumBean
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.MyTaskCourseListBean
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.PrepareLessonFilterBean
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.SubmitAuditBody
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.SubmitPrepareBody
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.SubmitTrainBody

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * @descript: 备课上课接口
 **/
interface PrepareLessonApiService {
    /**
     * 获取上传token
     */
    @Headers("Domain-Name:prepare-pratice-center")
    @GET("api/uploadToken")
    fun getUploadToken(): Observable<BaseHttpResult<PreTrainOssSecret>>

    /**
     * 获取上传token
     */
    @Headers("Domain-Name:xthk_audit_center")
    @GET("api/uploadToken")
    fun getUploadTokenAudit(): Observable<BaseHttpResult<PreTrainOssSecret>>

    /**
     * 获取筛选信息
     */
    @Headers("Domain-Name:prepare-pratice-center")
    @GET("api/myTaskCourse/filter")
    fun getFilterData(): Observable<BaseHttpResult<PrepareLessonFilterBean>>

    /**
     * 备课-我的课程列表
     */
    @Headers("Domain-Name:prepare-pratice-center")
    @GET("/api/myTaskCourse/courseList")
    fun getMyTaskCourseList(
        @Query("term_id") term_id: String,
        @Query("course_type_id") course_type_id: String,
        @Query("subject_id") subject_id: String,
        @Query("grade_id") grade_id: String,
        @Query("status") status: Int,
        @Query("per_page") per_page: Int,
        @Query("page") page: Int
    ): Observable<BaseHttpResult<MyTaskCourseListBean>>

    /**
     * 课节列表
     */
    @Headers("Domain-Name:prepare-pratice-center")
    @GET("api/myTaskCourse/lessonList")
    fun getLessonList(@Query("plan_teacher_course_id") plan_course_id: String): Observable<BaseHttpResult<LessonListBean>>

    /**
     * 上课状态列表
     */
    @Headers("Domain-Name:prepare-pratice-center")
    @GET("api/myTaskCourse/praticeList")
    fun getPraticeList(@Query("plan_teacher_course_id") plan_course_id: String): Observable<BaseHttpResult<LessonNumBean>>

    /**
     * 备课状态列表
     */
    @Headers("Domain-Name:prepare-pratice-center")
    @GET("api/myTaskCourse/prepareList")
    fun getPrepareList(@Query("plan_teacher_course_id") plan_course_id: String): Observable<BaseHttpResult<LessonNumBean>>

    /**
     * 课节日志列表
     */
    @Headers("Domain-Name:prepare-pratice-center")
    @GET("api/myTaskCourse/lessonLog")
    fun getLessonLog(@Query("teacher_prepare_pratice_lessons_id") id: String): Observable<BaseHttpResult<List<LessonLogBean>>>

    /**
     * 提交备课状态
     */
    @Headers("Domain-Name:prepare-pratice-center")
    @POST("api/myTaskCourse/prepare")
    fun submitPrepareLesson(@Body body: SubmitPrepareBody): Observable<BaseHttpResult<Any>>

    /**
     * 提交上课状态
     */
    @Headers("Domain-Name:prepare-pratice-center")
    @POST("api/myTaskCourse/pratice")
    fun submitTrainLesson(@Body body: SubmitTrainBody): Observable<BaseHttpResult<Any>>

    /**
     * 审核课节里审核列表
     */
    @Headers("Domain-Name:xthk_audit_center")
    @GET("api/myAudit/to_be_review_list")
    fun getAuditLessonCommitList(
        @Query("type") type: String,
        @Query("plan_course_id") plan_course_id: String,
        @Query("num") num: String
    ): Observable<BaseHttpResult<AuditLessonCommitBean>>

    /**
     * 审核课节里审核
     */
    @Headers("Domain-Name:xthk_audit_center")
    @GET("api/myAudit/review_log_detail")
    fun getAuditLessonCommitDetail(
        @Query("type") type: String,
        @Query("teacher_prepare_pratice_lessons_id") teacher_prepare_pratice_lessons_id: String
    ): Observable<BaseHttpResult<AuditCommitDetailBean>>

    /**
     * 审核课节日志列表
     */
    @Headers("Domain-Name:xthk_audit_center")
    @GET("api/audit/prepare_log")
    fun getAuditLogList(
        @Query("type") type: String,
        @Query("teacher_prepare_pratice_lessons_id") teacher_prepare_pratice_lessons_id: String
    ): Observable<BaseHttpResult<MutableList<AuditLogBean>>>

    /**
     * 提交审核结果
     */
    @Headers("Domain-Name:xthk_audit_center")
    @POST("api/audit/review_commit")
    fun submitAudit(@Body body: SubmitAuditBody): Observable<BaseHttpResult<Any>>

    /**
     * 课程审核里课程列表
     */
    @Headers("Domain-Name:xthk_audit_center")
    @GET("api/myAudit/prepare_pratice_course_list")
    fun getAuditClassList(@Query("type") type: String): Observable<BaseHttpResult<AuditClassListBean>>

    /**
     * 审核课节课节列表
     */
    @Headers("Domain-Name:xthk_audit_center")
    @GET("api/myAudit/prepare_pratice_lesson_list")
    fun getAuditLessonList(
        @Query("type") type: String,
        @Query("plan_course_id") plan_course_id: String
    ): Observable<BaseHttpResult<List<AuditLessonListBean>>>
}
