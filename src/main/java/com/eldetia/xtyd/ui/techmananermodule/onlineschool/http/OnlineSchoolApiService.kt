/*
 * Declares the online-school homework endpoints as Retrofit calls: classes, lessons, student
 * lists, homework details, comment phrases, reminders, upload credentials, correction queues and
 * template categories. Every method returns an RxJava Observable of BaseHttpResult and carries the
 * same Domain-Name header value. Query parameters go into the URL, Field parameters are sent
 * form-encoded and need FormUrlEncoded, and Body objects are serialized by the Retrofit converter.
 * createPhrase and updatePhrase post to the same createOrEdit path and differ only in whether an
 * id field is sent. Some parameters have defaults: getShareHomework sends empty strings, and
 * getTemplateList sends created_at as DESC unless a caller overrides it.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.http

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.bean.OssSecret
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.WxShareBean
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.OtherPhraseBean
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.PhraseData
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.TemplateTypeBean
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.ClassWorkListBean
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.CommitHomeWorkBody
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.FilterListBean
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.HomeWorkDetailBean
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.MsgRemindBean
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.MyClassListBean
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.MyCourseListBean
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.OnKeyBen
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.OnlineClassListBean
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.RemindBody
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.StudentHomeWorkBean
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.StudentListBean
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 网校api
 */
interface OnlineSchoolApiService {

    /**
     * 获取我的班级列表
     */
    @Headers("Domain-Name:xthk_online_teach_center")
    @GET("app/api/homework/class/getMyClass")
    fun getClassList(
        @Query("keyword") keyword: String,
        @Query("type") type: String,
        @Query("course_type") course_type: String,
        @Query("term_id") term_id: String,
        @Query("grade_id") grade_id: String,
        @Query("per_page") per_page: Int,
        @Query("page") page: Int
    ): Observable<BaseHttpResult<OnlineClassListBean>>

    /**
     * 获取班级作业课程列表
     */
    @Headers("Domain-Name:xthk_online_teach_center")
    @GET("app/api/homework/class/getClassHomework")
    fun getClassCourseList(
        @Query("course_class_id") course_class_id: String,
        @Query("course_live_id") course_live_id: String,
        @Query("per_page") per_page: Int,
        @Query("page") page: Int
    ): Observable<BaseHttpResult<ClassWorkListBean>>

    /**
     * 获取筛选相关数据
     */
    @Headers("Domain-Name:xthk_online_teach_center")
    @GET("app/api/homework/class/screening")
    fun getFilterData(): Observable<BaseHttpResult<FilterListBean>>

    /**
     * 获取班级作业列表
     */
    @Headers("Domain-Name:xthk_online_teach_center")
    @GET("app/api/homework/class/studentList")
    fun getStudentList(
        @Query("type") type: String,
        @Query("lesson_id") lesson_id: String,
        @Query("course_class_id") course_class_id: String,
        @Query("course_live_id") course_live_id: String,
        @Query("per_page") per_page: Int,
        @Query("page") page: Int
    ): Observable<BaseHttpResult<StudentListBean>>

    /**
     * 获取作业详情
     */
    @Headers("Domain-Name:xthk_online_teach_center")
    @GET("app/api/homework/class/getAnnotations")
    fun getHomeWorkDetail(
        @Query("student_homework_id") student_homework_id: String
    ): Observable<BaseHttpResult<HomeWorkDetailBean>>

    /**
     * 获取作业输入信息
     */
    @Headers("Domain-Name:xthk_online_teach_center")
    @GET("api/study/task/homework/viewOrCheck")
    fun getStudentHomeWorkDetail(
        @Query("student_homework_id") student_homework_id: String,
        @Query("is_review") is_review: String
    ): Observable<BaseHttpResult<StudentHomeWorkBean>>

    /**
     * 获取批语列表
     */
    @GET("app/api/homework/comment/getList")
    @Headers("Domain-Name:xthk_online_teach_center")
    fun getPhraseList(): Observable<BaseHttpResult<List<PhraseData>>>

    /**
     * 创建批语
     */
    @FormUrlEncoded
    @Headers("Domain-Name:xthk_online_teach_center")
    @POST("app/api/homework/comment/createOrEdit")
    fun createPhrase(@Field("template_content") template_content: String): Observable<BaseHttpResult<Any>>

    /**
     * 删除批语
     */
    @FormUrlEncoded
    @Headers("Domain-Name:xthk_online_teach_center")
    @POST("app/api/homework/comment/delete")
    fun deletePhrase(@Field("id") id: Int): Observable<BaseHttpResult<Any>>

    /**
     * 修改批语
     */
    @FormUrlEncoded
    @Headers("Domain-Name:xthk_online_teach_center")
    @POST("app/api/homework/comment/createOrEdit")
    fun updatePhrase(
        @Field("id") id: Int,
        @Field("template_content") phrase_content: String
    ): Observable<BaseHttpResult<Any>>

    /**
     * 提交作业批改
     */
    @Headers("Domain-Name:xthk_online_teach_center")
    @POST("api/study/task/homework/saveCheck")
    fun commitReviewHomeWork(@Body body: CommitHomeWorkBody): Observable<BaseHttpResult<Any>>

    /**
     * 获取分享内容
     */
    @POST("app/api/homework/class/share-homework")
    @Headers("Domain-Name:xthk_online_teach_center")
    fun getShareHomework(
        @Query("lesson_student_task_homework_id") lesson_student_task_homework_id: String = "",
        @Query("task_id") task_id: String = ""
    ): Observable<BaseHttpResult<WxShareBean>>

    /**
     * 提醒学生提交作业
     */
    @POST("app/api/homework/class/askToPushHomework")
    @Headers("Domain-Name:xthk_online_teach_center")
    fun remindCommitHomeWork(@Body body: MsgRemindBean): Observable<BaseHttpResult<Any>>

    /**
     * 获取一键提醒列表
     */
    @GET("app/api/homework/class/notice")
    @Headers("Domain-Name:xthk_online_teach_center")
    fun getOneKeyRemind(
        @Query("type") type: String,
        @Query("lesson_id") lesson_id: String,
        @Query("course_class_id") course_class_id: String,
        @Query("course_live_id") course_live_id: String
    ): Observable<BaseHttpResult<OnKeyBen>>

    /**
     * 一键提醒操作
     */
    @GET("app/api/homework/class/oneClickReminder")
    @Headers("Domain-Name:xthk_online_teach_center")
    fun oneKeyRemind(
        @Query("lesson_id") lesson_id: String,
        @Query("course_class_id") course_class_id: String,
        @Query("course_live_id") course_live_id: String
    ): Observable<BaseHttpResult<Any>>

    /**
     * A POST with no body and no FormUrlEncoded, so all three ids travel in the query string; for
     * example lesson_id 12 gives lesson_id=12 followed by the two class ids. It takes the same
     * three ids as oneKeyRemind and getCorrectiveIds. Its path is task-revise-remind plus a batch
     * suffix, and its payload is typed as a plain String rather than a bean.
     */
    @POST("app/api/homework/class/task-revise-remind-batch")
    @Headers("Domain-Name:xthk_online_teach_center")
    fun getAllRemind(
        @Query("lesson_id") lesson_id: String,
        @Query("course_class_id") course_class_id: String,
        @Query("course_live_id") course_live_id: String
    ): Observable<BaseHttpResult<String>>

    /**
     * The same task-revise-remind path without the batch suffix. Here the ids are wrapped in a
     * RemindBody that the converter serializes into the request body, not the URL. The payload is
     * also typed as a String.
     */
    @POST("app/api/homework/class/task-revise-remind")
    @Headers("Domain-Name:xthk_online_teach_center")
    fun getOnRemind(@Body body: RemindBody): Observable<BaseHttpResult<String>>

    /**
     * 获取阿里云OSS配置
     */
    @GET("api/common/oss/getOssUploadSts")
    @Headers("Domain-Name:xthk_online_teach_center")
    fun getOssService(): Observable<BaseHttpResult<OssSecret>>

    /**
     * 获取待批改的班级列表
     */
    @Headers("Domain-Name:xthk_online_teach_center")
    @GET("app/api/homework/check/getWaitCheck")
    fun getWaitCorrectiveClassList(): Observable<BaseHttpResult<MyClassListBean>>

    /**
     * 获取班级作业课程列表
     */
    @Headers("Domain-Name:xthk_online_teach_center")
    @GET("app/api/homework/check/getLessons")
    fun getWaitCorrectiveCourseList(
        @Query("course_class_id") course_class_id: String,
        @Query("per_page") per_page: Int,
        @Query("page") page: Int
    ): Observable<BaseHttpResult<MyCourseListBean>>

    /**
     * 获取待批改id列表
     */
    @Headers("Domain-Name:xthk_online_teach_center")
    @GET("app/api/homework/check/getNext")
    fun getCorrectiveIds(
        @Query("lesson_id") lesson_id: String,
        @Query("course_class_id") course_class_id: String,
        @Query("course_live_id") course_live_id: String
    ): Observable<BaseHttpResult<List<String>>>

    /**
     * 其它评语
     */
    @GET("api/homeworkComment/template/getList")
    @Headers("Domain-Name:xthk_online_teach_center")
    fun getTemplateList(
        @Query("template_type_id") template_type_id: Int,
        @Query("created_at") created_at: String = "DESC"
    ): Observable<BaseHttpResult<OtherPhraseBean>>

    /**
     * 评语模板分类
     */
    @GET("api/homeworkComment/templateType/getList")
    @Headers("Domain-Name:xthk_online_teach_center")
    fun getTemplateTypeList(): Observable<BaseHttpResult<List<TemplateTypeBean>>>
}
