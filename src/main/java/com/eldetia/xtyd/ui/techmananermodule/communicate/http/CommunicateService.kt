/*
 * Declares the Retrofit endpoints for the communication-task workbench: listing and filtering
 * home-school communication tasks and marking one finished; listing, filtering and submitting
 * spot-check tasks; and listing, viewing, fetching ids for and submitting spot-check reviews.
 * Every method returns an RxJava Observable of BaseHttpResult, so no request is sent until a
 * presenter subscribes to the Observable that a model hands back. Each endpoint carries a
 * Domain-Name header. The task endpoints share one value and the review endpoints share another,
 * so moving an endpoint between groups means changing that header as well as the path.
 */
package com.eldetia.xtyd.ui.techmananermodule.communicate.http

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.ui.techmananermodule.communicate.bean.CommunicateData
import com.eldetia.xtyd.ui.techmananermodule.communicate.bean.CommunicateFilterTask
import com.eldetia.xtyd.ui.techmananermodule.communicate.bean.SpotCheckAuditDetailEntity
import com.eldetia.xtyd.ui.techmananermodule.communicate.bean.SpotCheckAuditEntity
import com.eldetia.xtyd.ui.techmananermodule.communicate.bean.SpotCheckCommitParam
import com.eldetia.xtyd.ui.techmananermodule.communicate.bean.SpotCheckListEntity
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * All query parameters are non-null Strings or Ints, so Retrofit always appends each key; an empty
 * string gives a key with no value, such as student=. The task list and the spot-check list take
 * similar Kotlin parameters but map them to different keys, for example grade versus grade_id and
 * class_type versus class_type_id. Both of those lists take perPage before page, while the review
 * list takes page before perPage, so callers must match positions, not names.
 */
interface CommunicateService {

    //沟通任务列表
    @GET("api/workbench/homeSchool/task/list")
    @Headers("Domain-Name: xthk_teach_center")
    fun getCommunicateList(@Query("grade") grade: String,
                           @Query("class_type") classType: String,
                           @Query("task_type") taskType: String,
                           @Query("task_phase") taskPhase: String,
                           @Query("time_type") timeType: String,
                           @Query("per_page") perPage: Int,
                           @Query("page") page: Int,
                           @Query("student") student:String): Observable<BaseHttpResult<CommunicateData>>

    //获取沟通任务列表筛选
    @GET("api/workbench/homeSchool/task/filterList")
    @Headers("Domain-Name: xthk_teach_center")
    fun getFilterData( @Query("time_type") timeType:String):Observable<BaseHttpResult<CommunicateFilterTask>>


    @FormUrlEncoded
    @Headers("Domain-Name: xthk_teach_center")
    @POST("api/workbench/homeSchool/task/finish")
    fun commitWork(@Field("task_id") taskId:String,
                   @Field("finish_type") finishType:String,
                   @Field("contact_time") contactTime:String ):Observable<BaseHttpResult<Any>>


    //沟通检查任务列表
    @GET("api/communicate_check_task/checkTaskList")
    @Headers("Domain-Name: xthk_teach_center")
    fun getSpotCheckList(@Query("grade_id") grade: String,
                         @Query("class_type_id") classType: String,
                         @Query("task_type_id") taskType: String,
                         @Query("task_phase_id") taskPhase: String,
                         @Query("time_type") timeType: String,
                         @Query("per_page") perPage: Int,
                         @Query("page") page: Int,
                         @Query("sub_work_item") subWorkItem: String): Observable<BaseHttpResult<SpotCheckListEntity>>



    //获取沟通检查任务列表筛选
    @GET("api/communicate_check_task/checkOptionList")
    @Headers("Domain-Name: xthk_teach_center")
    fun getSpotCheckFilterData( @Query("time_type") timeType:String,
                                @Query("sub_work_item") subWorkItem: String):Observable<BaseHttpResult<CommunicateFilterTask>>


    //提交沟通检查任务
    @Headers("Domain-Name: xthk_teach_center")
    @POST("api/communicate_check_task/commitCheckTask")
    fun commitSpotCheckWork(@Body  spotCheckWorkParam: SpotCheckCommitParam)
                                                   :Observable<BaseHttpResult<Any>>


    //沟通检查审核列表
    @Headers("Domain-Name: xthk_audit_center")
    @GET("api/communicate_check/reviewTaskList")
    fun getCommunicateAuditList(@Query("order") order: String,
                                @Query("page") page: Int,
                                @Query("per_page") perPage: Int): Observable<BaseHttpResult<SpotCheckAuditEntity>>



    //获取沟通检查任务详情
    @Headers("Domain-Name: xthk_audit_center")
    @GET("api/communicate_check/reviewTaskDetail")
    fun getAuditDetail(@Query("id") id:Int ):Observable<BaseHttpResult<SpotCheckAuditDetailEntity>>


    //沟通检查审核提交
    @Headers("Domain-Name: xthk_audit_center")
    @FormUrlEncoded
    @POST("api/communicate_check/reviewTaskCommit")
    fun commitSpotCheckAudit(@Field("id") id: Int,
                             @Field("status") status:Int,
                             @Field("unqualified_num") unqualified_num: String,
                             @Field("reason") reason: String):Observable<BaseHttpResult<Any>>


    //审核id列表
    @Headers("Domain-Name: xthk_audit_center")
    @GET("api/communicate_check/reviewTaskIdList")
    fun getAuditIdList(): Observable<BaseHttpResult<List<Int>>>
}
