/*
 * Declares the Retrofit endpoints for the audit center and the teaching center. Each method
 * returns an RxJava Observable of a BaseHttpResult envelope. The audit-center models obtain this
 * interface through ApiManager.getApiService and return these streams unchanged to their
 * presenters, which subscribe to them.
 */
package com.eldetia.xtyd.ui.techmananermodule.auditcenter.http

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.AuditSatisfactionDetailBean
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.AuditSatisfactionListBean
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.AuditSatisfactionSingleListBean
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.CallWorkListBean
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.CommitBodyBean
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.SatisfactionCardListBean
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.SatisfactionDetailListBean
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.SatisfactionListBean
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.StatisticalDataBean
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.WorkCallCommitBean
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.WorkCallIdsListBean
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.WorkCallLogBean
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Every endpoint carries a Domain-Name header. Statistics, the my-satisfaction log and card lists,
 * card detail and commit, and the homework call endpoints use xthk_audit_center. The satisfaction
 * list, card list, detail, confirm and edit endpoints use xthk_teach_center. Paged calls take
 * per_page and page as query parameters. confirmSatisfaction and editSatisfaction are
 * form-encoded, and editSatisfaction sends its satisfaction argument under the field
 * satisfaction_price. getSatisfactionCardList sends log_id as the id query. The two commit calls
 * post a bean as the request body. The calls typed BaseHttpResult<Any> carry no payload the
 * presenters use.
 */
interface AuditCenterApiService {

    /**
     * 数据统计
     */
    @GET("api/home/statistical_data")
    @Headers("Domain-Name: xthk_audit_center")
    fun getStatisticalData(): Observable<BaseHttpResult<StatisticalDataBean>>

    /**
     * 日志审核列表
     */
    @GET("api/its/mySatisfaction/logList")
    @Headers("Domain-Name: xthk_audit_center")
    fun getSatisfactionLogList(@Query("per_page") per_page: Int, @Query("page") page: Int): Observable<BaseHttpResult<AuditSatisfactionListBean>>

    /**
     * 日志满意度卡片列表
     */
    @GET("api/its/mySatisfaction/auditCard")
    @Headers("Domain-Name: xthk_audit_center")
    fun getMySatisfactionList(
        @Query("set_time") set_time: String,
        @Query("per_page") per_page: Int,
        @Query("page") page: Int
    ): Observable<BaseHttpResult<AuditSatisfactionSingleListBean>>


    /**
     * 日志id 列表
     */
    @GET("api/its/mySatisfaction/idList")
    @Headers("Domain-Name: xthk_audit_center")
    fun getIdList(
        @Query("set_time") set_time: String
    ): Observable<BaseHttpResult<List<String>>>

    /**
     * 满意度
     */
    @GET("api/its/satisfaction/list")
    @Headers("Domain-Name: xthk_teach_center")
    fun getSatisfactionList(
        @Query("per_page") per_page: Int,
        @Query("page") page: Int
    ): Observable<BaseHttpResult<SatisfactionListBean>>

    /**
     * 日志满意度卡片列表
     */
    @GET("api/its/satisfaction/card_list")
    @Headers("Domain-Name: xthk_teach_center")
    fun getSatisfactionCardList(
        @Query("id") log_id: String,
        @Query("per_page") per_page: Int,
        @Query("page") page: Int
    ): Observable<BaseHttpResult<SatisfactionCardListBean>>

    /**
     * 日志详情列表
     */
    @GET("api/its/satisfaction/detail")
    @Headers("Domain-Name: xthk_teach_center")
    fun getSatisfactionDetailList(
        @Query("id") id: String,
        @Query("teacher_name") teacher_name: String,
        @Query("per_page") per_page: Int,
        @Query("page") page: Int
    ): Observable<BaseHttpResult<SatisfactionDetailListBean>>

    /**
     * 满意度确认
     */
    @FormUrlEncoded
    @POST("api/its/satisfaction/confirm")
    @Headers("Domain-Name: xthk_teach_center")
    fun confirmSatisfaction(
        @Field("id") id: String, @Field("status") status: String
    ): Observable<BaseHttpResult<Any>>


    /**
     * 满意度修改
     */
    @FormUrlEncoded
    @POST("api/its/satisfaction/edit")
    @Headers("Domain-Name: xthk_teach_center")
    fun editSatisfaction(
        @Field("id") id: String, @Field("satisfaction_price") satisfaction: String
    ): Observable<BaseHttpResult<Any>>


    /**
     * 卡片详情
     */
    @GET("api/its/mySatisfaction/detail")
    @Headers("Domain-Name: xthk_audit_center")
    fun getMySatisfactionDetail(
        @Query("id") id: String
    ): Observable<BaseHttpResult<AuditSatisfactionDetailBean>>

    /**
     * 提交审核
     */
    @POST("api/its/mySatisfaction/commit")
    @Headers("Domain-Name: xthk_audit_center")
    fun commitMySatisfaction(
        @Body body: CommitBodyBean
    ): Observable<BaseHttpResult<Any>>


    /**
     * 课业回访列表
     */
    @GET("api/work/callWorklist")
    @Headers("Domain-Name: xthk_audit_center")
    fun getWorkCallList(
        @Query("per_page") per_page: Int,
        @Query("page") page: Int
    ): Observable<BaseHttpResult<CallWorkListBean>>

    /**
     * 课业回访 id 列表
     */
    @GET("api/work/callWorkIdlist")
    @Headers("Domain-Name: xthk_audit_center")
    fun getWorkCallIdList(): Observable<BaseHttpResult<WorkCallIdsListBean>>

    /***
     * 课业回访日志列表
     */
    @GET("api/work/callList")
    @Headers("Domain-Name: xthk_audit_center")
    fun getWorkCallLogList(
        @Query("student_id") student_id: String,
        @Query("lesson_work_id") lesson_work_id: String
    ): Observable<BaseHttpResult<List<WorkCallLogBean>>>


    /**
     * 课业回访提交
     */
    @POST("api/work/callVerify")
    @Headers("Domain-Name: xthk_audit_center")
    fun commitWorkCallAudit(
        @Body body: WorkCallCommitBean
    ): Observable<BaseHttpResult<Any>>

}
