/*
 * Declares the Retrofit endpoints behind the workbench screens: task counts, sub-task counts,
 * filter options, the paged task list, an upload credential, task submission and the ids of
 * unmarked tasks. Each method returns an RxJava Observable that sends its request only once
 * subscribed, and wraps the body in BaseHttpResult. All nine endpoints carry the same
 * "Domain-Name" header, and every GET except the upload token takes time_type.
 */
package com.eldetia.xtyd.ui.facademodule.workbench.http

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.bean.PreTrainOssSecret
import com.eldetia.xtyd.ui.facademodule.workbench.bean.TaskListBean
import com.eldetia.xtyd.ui.facademodule.workbench.bean.UnDoneWorkIdBean
import com.eldetia.xtyd.ui.facademodule.workbench.bean.WorkBenchNumBean
import com.eldetia.xtyd.ui.facademodule.workbench.bean.WorkBenchSubNumBean
import com.eldetia.xtyd.ui.facademodule.workbench.bean.WorkFilterBean

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface WorkBenchApiService {
    /**
     * Returns one count object, while getTaskList below hits a different path and returns a list
     * of the same bean type.
     */
    @GET("api/workbench/taskNum")
    @Headers("Domain-Name: xthk_teach_center")
    fun getTaskNum(
        @Query("time_type") time_type: Int
    ): Observable<BaseHttpResult<WorkBenchNumBean>>

    @GET("api/workbench/workItemList")
    @Headers("Domain-Name: xthk_teach_center")
    fun getTaskList(
        @Query("time_type") time_type: Int
    ): Observable<BaseHttpResult<List<WorkBenchNumBean>>>

    /**
     * getSubTaskNum and getCommunicateSubTaskNum send identical queries but use different path
     * prefixes and response shapes, one bean versus a list.
     */
    @GET("api/workbench/subTasksNum")
    @Headers("Domain-Name: xthk_teach_center")
    fun getSubTaskNum(
        @Query("work_item") work_item: String,
        @Query("time_type") time_type: Int
    ): Observable<BaseHttpResult<WorkBenchSubNumBean>>

    @GET("api/communicate_check_task/checkSubTasksNum")
    @Headers("Domain-Name: xthk_teach_center")
    fun getCommunicateSubTaskNum(
        @Query("work_item") work_item: String,
        @Query("time_type") time_type: Int
    ): Observable<BaseHttpResult<MutableList<WorkBenchNumBean>>>

    @GET("api/workbench/filterList")
    @Headers("Domain-Name: xthk_teach_center")
    fun getFilterList(
        @Query("sub_work_item") sub_work_item: String,
        @Query("time_type") time_type: Int
    ): Observable<BaseHttpResult<WorkFilterBean>>

    /**
     * Retrofit repeats lesson_work_id[] once per array element, so two ids give two such query
     * parameters and an empty array adds none; page and per_page pick the slice.
     */
    @GET("api/workbench/taskList")
    @Headers("Domain-Name: xthk_teach_center")
    fun getTaskItemList(
        @Query("sub_work_item") sub_work_item: String,
        @Query("work_item") work_item: String,
        @Query("class_id") class_id: String,
        @Query("lesson_num") lesson_num: String,
        @Query("lesson_work_id[]") lesson_work_id: Array<String>,
        @Query("per_page") per_page: Int,
        @Query("page") page: Int,
        @Query("time_type") time_type: Int
    ): Observable<BaseHttpResult<TaskListBean>>

    @GET("api/uploadToken")
    @Headers("Domain-Name:xthk_teach_center")
    fun getUploadToken(
    ): Observable<BaseHttpResult<PreTrainOssSecret>>

    /**
     * Retrofit needs FormUrlEncoded for the Field parameters, so the seven values go in the
     * request body, not the URL; the response data is typed Any.
     */
    @FormUrlEncoded
    @POST("api/workbench/submitTask")
    @Headers("Domain-Name: xthk_teach_center")
    fun commitWorkCall(
        @Field("type") type: Int,
        @Field("lesson_work_id") lesson_work_id: String,
        @Field("contact_time") contact_time: Int,
        @Field("material") material: String,
        @Field("student_id") student_id: String,
        @Field("examine_config_id") examine_config_id: String,
        @Field("id") id: String
    ): Observable<BaseHttpResult<Any>>

    /**
     * Sends the same filter queries as getTaskItemList but no page or per_page.
     */
    @GET("api/workbench/unmarkedTasks")
    @Headers("Domain-Name: xthk_teach_center")
    fun getUndoneWorkIds(
        @Query("time_type") time_type: Int,
        @Query("work_item") work_item: String,
        @Query("sub_work_item") sub_work_item: String,
        @Query("class_id") classId: String,
        @Query("lesson_num") lessonNum: String,
        @Query("lesson_work_id[]") workIds: Array<String>
    ): Observable<BaseHttpResult<MutableList<UnDoneWorkIdBean>>>
}
