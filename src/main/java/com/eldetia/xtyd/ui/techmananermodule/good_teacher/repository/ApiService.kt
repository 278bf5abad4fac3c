/*
 * Declares the Retrofit HTTP endpoints for the teacher-training screens: homework submission,
 * correction of trainee work, training plans and content progress, assessment scores and a storage
 * token. Each method returns an RxJava Observable of a response bean. Every endpoint carries the
 * same Domain-Name header. GET calls and the correction POST send their arguments as query
 * parameters, while the assessment, progress and homework POSTs take a RequestBody that
 * UserRepository fills with JSON.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.repository

import com.eldetia.xtyd.base.BaseHttpResult
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.ClassDetailsResponse
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.CorrectingDetailsResponse
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.CorrectingStudentResponse
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.EmployeeListResponse
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.InfoResponse
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.InputResponse
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.JobTitleResponse
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.OssTokenResponse
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.PhaseScoreResponse
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.TeacherCorrectingResponse
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.TrainDetailsResponse
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.TrainListResponse
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.TrainingListResponse
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.WorkDetailsResponse
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.WorkListResponse

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit generates the implementation, and UserRepository obtains it once through ApiManager.
 * Because each path begins with a slash, Retrofit resolves it against the host of the base URL and
 * drops any path segment the base URL has.
 */
interface ApiService {

    /**
     * The query values are non-null Strings, so an empty string is still sent, as in "type=",
     * rather than left out; Retrofit omits a query parameter only when its value is null.
     */
    @GET("/api/mobile/my-homework/list")
    @Headers("Domain-Name: xthk_goode_teach")
    fun getWorkList(
        @HeaderMap map: Map<String, String>,
        @Query("page") page: String,
        @Query("per_page") per_page: String,
        @Query("type") type: String,
        @Query("status") status: String,
    ): Observable<WorkListResponse>

    /**
     * This call has no HeaderMap, so it is sent without the organization header, like the other
     * methods that lack one.
     */
    @GET("/api/mobile/my-homework/info")
    @Headers("Domain-Name: xthk_goode_teach")
    fun getWorkDetails(
        @Query("id") id: String
    ): Observable<WorkDetailsResponse>

    /**
     * The body is sent unchanged; the repository serializes student_work_id, the rel_* fields,
     * content and status into it.
     */
    @POST("/api/mobile/my-homework/submit")
    @Headers("Domain-Name: xthk_goode_teach")
    fun submitWork(
        @Body body: RequestBody
    ): Observable<BaseHttpResult<String>>

    @GET("/api/mobile/my-homework/resubmit")
    @Headers("Domain-Name: xthk_goode_teach")
    fun againSubmit(
        @Query("id") id: String
    ): Observable<BaseHttpResult<Boolean>>

    /**
     * The Kotlin parameter homework_type is sent under the query name "type". Arguments bind by
     * position, so callers must match this order.
     */
    @GET("/api/mobile/correction/list")
    @Headers("Domain-Name: xthk_goode_teach")
    fun getCorrectList(
        @HeaderMap map: Map<String, String>,
        @Query("page") page: String,
        @Query("per_page") per_page: String,
        @Query("plan_name") plan_name: String,
        @Query("homework_name") homework_name: String,
        @Query("correct_status") correct_status: String,
        @Query("type") homework_type: String,
    ): Observable<TeacherCorrectingResponse>

    @GET("/api/mobile/correction/homework-info")
    @Headers("Domain-Name: xthk_goode_teach")
    fun getHomeworkInfo(
        @HeaderMap map: Map<String, String>,
        @Query("student_work_id") id: String
    ): Observable<JobTitleResponse>

    /**
     * The id argument goes out as lesson_work_id; the repository passes its homework_id here.
     */
    @GET("/api/mobile/correction/trainee-list")
    @Headers("Domain-Name: xthk_goode_teach")
    fun getCorrectStudent(
        @HeaderMap map: Map<String, String>,
        @Query("page") page: String,
        @Query("per_page") per_page: String,
        @Query("lesson_work_id") id: String,
        @Query("lesson_id") lesson_id: String,
        @Query("training_plan_id") training_plan_id: String,
        @Query("training_plan_phase_id") training_plan_phase_id: String,
        @Query("student_name") student_name: String,
        @Query("correct_status") correct_status: String,
    ): Observable<CorrectingStudentResponse>

    @GET("/api/mobile/correction/info")
    @Headers("Domain-Name: xthk_goode_teach")
    fun getCorrectDetails(
        @HeaderMap map: Map<String, String>,
        @Query("student_work_id") id: String,
        @Query("status") status: String
    ): Observable<CorrectingDetailsResponse>

    /**
     * Although this is a POST, every value travels in the URL query string and no body is
     * declared, so long analysis text or many image URLs make the URL itself longer.
     */
    @POST("/api/mobile/correction/to-correct")
    @Headers("Domain-Name: xthk_goode_teach")
    fun submitCorrect(
        @HeaderMap map: Map<String, String>,
        @Query("student_work_id") student_work_id: String,
        @Query("correct_audio") correct_audio: String,
        @Query("analysis_content") analysis_content: String,
        @Query("analysis_image_urls") analysis_image_urls: String,
        @Query("score") score: String,
        @Query("marks") marks: String
    ): Observable<BaseHttpResult<Boolean>>

    /**
     * This call takes no arguments and no header map, and its response is the bean itself rather
     * than a BaseHttpResult wrapper.
     */
    @POST("/api/sts/token")
    @Headers("Domain-Name: xthk_goode_teach")
    fun getOssToken(): Observable<OssTokenResponse>

    /**
     * is_first_page comes before per_page and page here, and the repository passes its arguments
     * in this same order.
     */
    @GET("/api/mobile/training/list")
    @Headers("Domain-Name: xthk_goode_teach")
    fun getTrainList(
        @HeaderMap map: Map<String, String>,
        @Query("is_first_page") is_first_page: String,
        @Query("per_page") per_page: String,
        @Query("page") page: String,
        @Query("training_status") training_status: String,
        @Query("learning_status") learning_status: String,
        @Query("name") name: String,
    ): Observable<TrainListResponse>

    @GET("/api/mobile/training/detail")
    @Headers("Domain-Name: xthk_goode_teach")
    fun getTrainDetails(
        @HeaderMap map: Map<String, String>,
        @Query("employee_plan_id") id: String
    ): Observable<TrainDetailsResponse>

    @GET("/api/mobile/entry/list")
    @Headers("Domain-Name: xthk_goode_teach")
    fun getInfoList(): Observable<InfoResponse>

    @GET("/api/mobile/training/content_detail")
    @Headers("Domain-Name: xthk_goode_teach")
    fun getClassDetails(
        @Query("content_progress_id") content_progress_id: String
    ): Observable<ClassDetailsResponse>

    /**
     * The JSON body carries content_progress_id and percentage; the result is a list of strings
     * inside BaseHttpResult.
     */
    @POST("/api/mobile/training/content_progress")
    @Headers("Domain-Name: xthk_goode_teach")
    fun setProgress(
        @Body body: RequestBody
    ): Observable<BaseHttpResult<ArrayList<String>>>

    /**
     * This endpoint and the next three take JSON bodies. input and getInputtedInfo both decode to
     * InputResponse, so writing and reading an employee's score share one shape.
     */
    @POST("/api/mobile/assess-score/plan-list")
    @Headers("Domain-Name: xthk_goode_teach")
    fun getTrainingList(
        @Body body: RequestBody,
    ): Observable<TrainingListResponse>

    @POST("/api/mobile/assess-score/employee-list")
    @Headers("Domain-Name: xthk_goode_teach")
    fun getEmployeeList(
        @Body body: RequestBody,
    ): Observable<EmployeeListResponse>

    @POST("/api/mobile/assess-score/input")
    @Headers("Domain-Name: xthk_goode_teach")
    fun input(
        @Body body: RequestBody,
    ): Observable<InputResponse>

    @POST("/api/mobile/assess-score/get-inputted-info")
    @Headers("Domain-Name: xthk_goode_teach")
    fun getInputtedInfo(
        @Body body: RequestBody,
    ): Observable<InputResponse>

    /**
     * phase_id is the only parameter, and no organization header is attached.
     */
    @GET("/api/mobile/training/phase_score")
    @Headers("Domain-Name: xthk_goode_teach")
    fun getPhaseScore(
        @Query("phase_id") phase_id: String
    ): Observable<PhaseScoreResponse>
}
