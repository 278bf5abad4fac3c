/*
 * Declares the Retrofit endpoints for reviewing student work: class and work lists, one student's
 * work, locking a work, phrase create, edit, delete and list, template types and templates,
 * submitting a review with score, rank and analysis, fetching an OssSecret bean, and a lesson work
 * analysis. Each method returns an RxJava Observable wrapping BaseHttpResult. With Retrofit's
 * RxJava adapter, the request is only sent when that Observable is subscribed. Every request
 * carries the same Domain-Name header value.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.http

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.bean.OssSecret
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.AnalysisItem
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.ClassListBean
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.OtherPhraseBean
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.PhraseData
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.SubmitBody
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.SubmitSingleBody
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.TemplateTypeBean
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.WorkCardItem
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.WorkDetailBean

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface CorrectiveApiServers {

    @GET("api/corrects/classLists")
    @Headers("Domain-Name: xthk_teach_center")
    fun getClassList(): Observable<BaseHttpResult<ClassListBean>>


    @GET("api/corrects/studyLists")
    @Headers("Domain-Name: xthk_teach_center")
    fun getClassWorkList(@Query("class_id") class_id: Long): Observable<BaseHttpResult<List<WorkCardItem>>>


    @GET("api/corrects/studentWork")
    @Headers("Domain-Name: xthk_teach_center")
    fun getStudentWOrkInfo(@Query("student_work_id") studentWorkId: String): Observable<BaseHttpResult<WorkDetailBean>>


    /**
     * Takes the id as a Long, whereas getStudentWOrkInfo and the form submitCorrective take the
     * same student_work_id key as a String.
     */
    @FormUrlEncoded
    @POST("api/after_class/dt/lock_student_work")
    @Headers("Domain-Name: xthk_teach_center")
    fun lockStudentWork(@Field("student_work_id") studentWorkId: Long): Observable<BaseHttpResult<Any>>

    @FormUrlEncoded
    @POST("api/corrects/deletePhrase")
    @Headers("Domain-Name: xthk_teach_center")
    fun deletePhrase(@Field("phrase_id") phraseId: Int): Observable<BaseHttpResult<Any>>

    @FormUrlEncoded
    @POST("api/corrects/createPhrase")
    @Headers("Domain-Name: xthk_teach_center")
    fun createPhrase(@Field("phrase_content") phraseMsg: String): Observable<BaseHttpResult<PhraseData>>


    @FormUrlEncoded
    @POST("api/corrects/updatePhrase")
    @Headers("Domain-Name: xthk_teach_center")
    fun updatePhrase(
        @Field("phrase_id") phraseId: Int,
        @Field("phrase_content") content: String
    ) : Observable<BaseHttpResult<Any>>

    @GET("api/corrects/phraseList")
    @Headers("Domain-Name: xthk_teach_center")
    fun getPhraseList() : Observable<BaseHttpResult<MutableList<PhraseData>>>

    /**
     * The path starts with a slash, so Retrofit resolves it against the host root and drops any
     * path segment of the base URL, unlike the relative paths of the other methods. Kotlin callers
     * that omit the second argument send created_at=DESC.
     */
    @GET("/api/corrects/templateList")
    @Headers("Domain-Name: xthk_teach_center")
    fun getTemplateList(@Query("template_type_id") typeId:Int,@Query("created_at") type:String = "DESC"):Observable<BaseHttpResult<OtherPhraseBean>>

    @GET("api/corrects/templateTypeList")
    @Headers("Domain-Name: xthk_teach_center")
    fun getTemplateTypeList():Observable<BaseHttpResult<MutableList<TemplateTypeBean>>>


    /**
     * Form-encoded overload of the submit endpoint. All eight values, including the URL and marks
     * fields, go as single strings, so any structure inside them has to be encoded by the caller
     * beforehand.
     */
    @FormUrlEncoded
    @POST("api/after_class/dt/submit_revise")
    @Headers("Domain-Name: xthk_teach_center")
    fun submitCorrective(
        @Field("student_work_id") student_work_id: String,
        @Field("is_reject") isReject: String,
        @Field("score") score: String,
        @Field("rank") rank: String,
        @Field("analysis_content") analysis_content: String,
        @Field("analysis_voice_urls") analysis_voice_urls: String,
        @Field("analysis_image_urls") analysis_image_urls: String,
        @Field("marks") marks: String,
    ): Observable<BaseHttpResult<Any>>

    /**
     * Same name and path as the form overload, but the request body is a SubmitBody serialized by
     * the configured Retrofit converter instead of form fields. Kotlin picks between the two by
     * argument types.
     */
    @POST("api/after_class/dt/submit_revise")
    @Headers("Domain-Name: xthk_teach_center")
    fun submitCorrective(
        @Body body: SubmitBody
    ): Observable<BaseHttpResult<Any>>

    /**
     * Posts a SubmitSingleBody to a different path from submitCorrective, under the myClass
     * prefix.
     */
    @POST("api/myClass/submitReviseWork")
    @Headers("Domain-Name: xthk_teach_center")
    fun submitCorrectiveSingle(
        @Body body: SubmitSingleBody
    ): Observable<BaseHttpResult<Any>>

    @GET("api/after_class/dt/sts")
    @Headers("Domain-Name: xthk_teach_center")
    fun getOssService(): Observable<BaseHttpResult<OssSecret>>

    @GET("api/corrects/LessonWorkAnalysis")
    @Headers("Domain-Name: xthk_teach_center")
    fun getLessonWorkAnalysis(@Query("lesson_work_id") lessonWorkId: String): Observable<BaseHttpResult<MutableList<AnalysisItem>>>


}
