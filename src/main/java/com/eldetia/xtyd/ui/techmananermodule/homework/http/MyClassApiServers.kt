/*
 * Declares the Retrofit endpoints of the class screens: filter conditions and a paged class list,
 * a class's paged homework list, homework statistics and per-student lists, a student's work
 * detail, share data for group or single reminders, no-remind templates with add, edit and delete,
 * setting or cancelling no-remind for a student, a completion check and a reminder post.
 * ClassHomeWorkModel and ClassListModel obtain this interface from ApiManager and forward their
 * calls to getMyClassWorkList and getMyClassList. Requests mix GET query parameters, form-encoded
 * POSTs and one JSON body in remind, and each carries the same Domain-Name header.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.http

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.ClassFilterBean
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.ClassWorkListBean
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.MyClassListBean
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.RemindBody
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.StudentWorkDetailBean
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.TemplateItem
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.WxShareBean
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.ClassWorkDetailBean
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.StudentBean

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Id parameters are not typed the same way across methods. class_id is a String for
 * getMyClassWorkList and checkHomeWorkStatus but an Int for getClassWorkDetail and
 * getWorkStudentList, and lesson_work_id switches between String and Int in the same way. Callers
 * must convert to the type each method declares. Retrofit writes both types as the same decimal
 * text in the request.
 */
interface MyClassApiServers {


    /**
     * Posts the four filter ids as form fields and returns a ClassFilterBean. The parameters are
     * non-null Strings, so each key is always sent; an empty string goes as an empty value,
     * because Retrofit omits a field only when it is null. getMyClassList takes the same four
     * filter fields.
     */
    @FormUrlEncoded
    @POST("api/myClass/classCondition")
    @Headers("Domain-Name: xthk_teach_center")
    fun getClassCondition(
        @Field("city_id") city_id: String,
        @Field("term_id") term_id: String,
        @Field("course_type_id") course_type_id: String,
        @Field("class_type_id") class_type_id: String,
    ): Observable<BaseHttpResult<ClassFilterBean>>


    /**
     * Form-encoded and paged by per_page and page, with the Int values sent as decimal text.
     * ClassListModel passes its arguments straight through in this order, so the parameter order
     * here must stay in step with that call. Swapping two String parameters would still compile
     * but send the values under the wrong keys.
     */
    @FormUrlEncoded
    @POST("api/myClass/classLists")
    @Headers("Domain-Name: xthk_teach_center")
    fun getMyClassList(
        @Field("type") type: String,
        @Field("city_id") city_id: String,
        @Field("term_id") term_id: String,
        @Field("course_type_id") course_type_id: String,
        @Field("class_type_id") class_type_id: String,
        @Field("per_page") per_page: Int,
        @Field("page") page: Int,
    ): Observable<BaseHttpResult<MyClassListBean>>

    /**
     * 班级作业列表
     * @param class_id String 班级id
     * @param per_page Int 分页条目数
     * @param page Int 分页页数
     * @return Observable<BaseHttpResult<ClassWorkListBean>>
     */
    @GET("api/myClass/classWork")
    @Headers("Domain-Name: xthk_teach_center")
    fun getMyClassWorkList(
        @Query("class_id") class_id: String,
        @Query("per_page") per_page: Int,
        @Query("page") page: Int,
    ): Observable<BaseHttpResult<ClassWorkListBean>>


    /**
     * 提醒分享数据
     */
    @GET("api/share/lesson_work/shareGroupInfo")
    @Headers("Domain-Name: xthk_teach_center")
    fun getShareGroupInfo(@Query("lesson_work_id") lessonWorkId: String, @Query("class_id") classId: String): Observable<BaseHttpResult<WxShareBean>>

    /**
     * 单独提醒数据
     */
    @GET("api/share/lesson_work/shareSingleInfo")
    @Headers("Domain-Name: xthk_teach_center")
    fun getShareSingleInfo(@Query("student_lesson_work_id") studentLessonWorkId: String): Observable<BaseHttpResult<WxShareBean>>


    /**
     * 获取班级作业统计
     */
    @GET("api/myClass/workDetail")
    @Headers("Domain-Name: xthk_teach_center")
    fun getClassWorkDetail(
        @Query("lesson_work_id") lesson_work_id: Int,
        @Query("class_id") class_id: Int
    ): Observable<BaseHttpResult<ClassWorkDetailBean>>


    /**
     * 获取各个班级下的学生作业列表
     * @param type Int 类型
     * @param lesson_work_id Int 作业id
     * @param class_id Int 班级id
     * @return Observable<BaseHttpResult<MutableList<StudentBean>>>
     */
    @GET("api/myClass/workStudentList")
    @Headers("Domain-Name: xthk_teach_center")
    fun getWorkStudentList(
        @Query("type") type: Int,
        @Query("lesson_work_id") lesson_work_id: Int,
        @Query("class_id") class_id: Int
    ): Observable<BaseHttpResult<List<StudentBean>>>


    /**
     * 获取作业批改详情
     * @param studentworkId Int 学生作业id
     * @return Observable<BaseHttpResult<StudentWorkDetailBean>>
     */
    @GET("api/myClass/studentWorkDetail")
    @Headers("Domain-Name: xthk_teach_center")
    fun getStudentWorkDetail(
        @Query("student_work_id") studentworkId: String
    ): Observable<BaseHttpResult<StudentWorkDetailBean>>

    /**
     *@desc: 获取免提醒模板
     */
    @GET("api/after_class/noRemindTemplate")
    @Headers("Domain-Name: xthk_teach_center")
    fun getNoRemindTemplateList(
    ): Observable<BaseHttpResult<List<TemplateItem>>>

    /**
     * @desc 在某次班级作业列表点击免提醒
     * @param student_id Int 学生id
     * @param lesson_work_id Int 作业id
     * @param phrase_content String 免提醒类容
     */
    @FormUrlEncoded
    @POST("api/after_class/noRemind")
    @Headers("Domain-Name: xthk_teach_center")
    fun noRemind(
        @Field("student_id") student_id: Int,
        @Field("lesson_work_id") lesson_work_id: Int,
        @Field("phrase_content") phrase_content: String
    ): Observable<BaseHttpResult<Any>>

    /**
     *@desc: 添加免提醒模板
     * @param phrase_content String 免提醒类容
     */
    @FormUrlEncoded
    @POST("api/after_class/addNoRemind")
    @Headers("Domain-Name: xthk_teach_center")
    fun addNoRemind(@Field("phrase_content") phrase_content: String): Observable<BaseHttpResult<TemplateItem>>

    /**
     *@desc: 删除免提醒模板
     * @param id Int 免提醒id
     */
    @FormUrlEncoded
    @POST("api/after_class/delNoRemind")
    @Headers("Domain-Name: xthk_teach_center")
    fun delNoRemind(@Field("id") id: Int): Observable<BaseHttpResult<Any>>

    /**
     *@desc: 编辑免提醒模板
     * @param id Int 免提醒id
     * @param phrase_content String 免提醒内容
     */
    @FormUrlEncoded
    @POST("api/after_class/editNoRemind")
    @Headers("Domain-Name: xthk_teach_center")
    fun editNoRemind(@Field("id") id: Int,@Field("phrase_content") phrase_content:String): Observable<BaseHttpResult<Any>>

    /**
     * @desc 取消免提醒
     * @param student_id Int 学生id
     * @param lesson_work_id Int 作业id
     */
    @FormUrlEncoded
    @POST("api/after_class/cancelNoRemind")
    @Headers("Domain-Name: xthk_teach_center")
    fun cancelNoRemind(
        @Field("student_id") student_id: Int,
        @Field("lesson_work_id") lesson_work_id: Int,
    ): Observable<BaseHttpResult<Any>>

    /**
     * 检查单个学生作业完成状态
     */
    @FormUrlEncoded
    @POST("api/myClass/submitReviseWorkCheck")
    @Headers("Domain-Name: xthk_teach_center")
    fun checkHomeWorkStatus(
        @Field("lesson_work_id") lesson_work_id: String,
        @Field("student_id") student_id: String,
        @Field("class_id") class_id: String,
    ): Observable<BaseHttpResult<Any>>


    /**
     * 单独提醒
     */
    @POST("api/after_class/remind")
    @Headers("Domain-Name: xthk_teach_center")
    fun remind(@Body remindBody:RemindBody): Observable<BaseHttpResult<Any>>
}
