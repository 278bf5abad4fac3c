/*
 * Wraps ApiService for the teacher-training screens: each method turns Kotlin arguments, many with
 * defaults, into one ApiService call and passes the Observable through the module's async
 * extension. Query-style calls forward strings by position together with a fresh map from
 * getHeaders, while body-style calls put their fields into a HashMap that body() serializes to
 * JSON. The only state is the ApiService instance, created from ApiManager when the repository is
 * constructed. getOssToken is returned without async.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.repository

import android.util.Log

import com.google.gson.Gson
import com.eldetia.xtyd.base.mvp.BaseModel
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.AssessItemArr
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.async

import java.util.HashMap

import okhttp3.MediaType
import okhttp3.RequestBody

class UserRepository : BaseModel {


    private val service: ApiService = ApiManager.getApiService(ApiService::class.java)

    /**
     * A new map is built on every call, so one request cannot change the headers another request
     * sends; it holds a fixed ORGANIZATION-ID value.
     */
    private fun getHeaders() = HashMap<String, String>().apply {
        put("ORGANIZATION-ID", "10")
    }

    fun getInfoList() = service.getInfoList().async()

    /**
     * The names differ from the query keys: search is sent as plan_name, workName as homework_name
     * and homework_type as type. With all defaults the call asks for page 1 of 20 with empty
     * filters.
     */
    fun getCorrectList(
        page: String = "1",
        pageSize: String = "20",
        search: String = "",
        workName: String = "",
        correctStatus: String = "",
        homework_type: String = "",
    ) = service.getCorrectList(
        getHeaders(), page, pageSize,
        search, workName, correctStatus, homework_type
    ).async()

    fun getHomeworkInfo(id: String) = service.getHomeworkInfo(getHeaders(), id).async()

    fun getCorrectStudent(
        page: String = "1",
        pageSize: String = "20",
        homework_id: String = "",
        lesson_id: String = "",
        training_plan_id: String = "",
        training_plan_phase_id: String = "",
        student_name: String = "",
        correctStatus: String = "",
    ) = service.getCorrectStudent(
        getHeaders(), page, pageSize,
        homework_id, lesson_id, training_plan_id, training_plan_phase_id, student_name,
        correctStatus
    ).async()

    fun getCorrectDetails(id: String, status: String = "") =
        service.getCorrectDetails(getHeaders(), id, status).async()

    fun submitCorrect(
        student_work_id: String = "",
        correct_audio: String = "",
        analysis_content: String = "",
        analysis_image_urls: String = "",
        score: String = "",
        marks: String = ""
    ) = HashMap<String, String>().apply {
        put("student_work_id", student_work_id)
        put("correct_audio", correct_audio)
        put("analysis_content", analysis_content)
        put("analysis_image_urls", analysis_image_urls)
        put("score", score)
        put("marks", marks)
    }.let {
        // This map is only logged as JSON at error level; the request below sends the same values
        // as query parameters.
        Log.e("提交批改gson", Gson().toJson(it))
        service.submitCorrect(
            getHeaders(),
            student_work_id,
            correct_audio,
            analysis_content,
            analysis_image_urls,
            score,
            marks
        ).async()
    }

    fun getOssToken() = service.getOssToken()

    /**
     * By default this asks for page 1 of 20 with training_status "2" and learning_status "0".
     */
    fun getTrainList(
        is_first_page: String = "1",
        per_page: String = "20",
        page: String = "1",
        training_status: String = "2",
        learning_status: String = "0",
        name: String = "",
    ) = service.getTrainList(
        getHeaders(), is_first_page, per_page, page, training_status, learning_status, name
    ).async()

    fun getTrainDetails(id: String) = service.getTrainDetails(getHeaders(), id).async()

    /**
     * The parameters are declared as status, type, page, per_page but are forwarded as page,
     * per_page, type, status to match the service. Here page defaults to "0".
     */
    fun getWorkList(
        status: String = "1",
        type: String = "",
        page: String = "0",
        per_page: String = "20",
    ) =
        service.getWorkList(getHeaders(), page, per_page, type, status).async()

    fun getClassDetails(id: String) = service.getClassDetails(id).async()

    fun setProgress(id: String, percentage: String) =
        HashMap<String, Any>().apply {
            put("content_progress_id", id)
            put("percentage", percentage)
        }.run { service.setProgress(body(this)).async() }

    /**
     * Gson turns the map into a JSON object, and a nested list such as AssessItemArr items becomes
     * a JSON array; the string is wrapped with the application/json UTF-8 media type.
     */
    fun body(data: HashMap<String, Any>): RequestBody =
        RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(data))

    fun getWorkDetails(id: String) = service.getWorkDetails(id).async()

    fun submitWork(
        homework_id: String,
        image: String,
        video: String,
        file: String,
        audio: String,
        content: String,
        status: String?,
    ) = HashMap<String, Any>().apply {
        put("student_work_id", homework_id)
        put("rel_image", image)
        put("rel_video", video)
        put("rel_file", file)
        put("rel_audio", audio)
        put("content", content)
        // Calling toString on a null status yields "null", so a null status is sent as the JSON
        // string "null" rather than omitted.
        put("status", status.toString())
    }.run { service.submitWork(body(this)).async() }

    fun againSubmit(id: String) = service.againSubmit(id).async()

    fun getTrainingList(
        page: String,
        status: String,
        name: String,
    ) = HashMap<String, Any>().apply {
        put("training_plan_name", name)
        put("input_status", status)
        put("page", page)
        // per_page is fixed at "20" here and in getEmployeeList, so callers choose only the page.
        put("per_page", "20")
    }.run { service.getTrainingList(body(this)).async() }

    fun getEmployeeList(
        training_plan_id: String,
        training_plan_phase_id: String,
        page: String,
        status: String,
        name: String?,
    ) = HashMap<String, Any>().apply {
        put("training_plan_id", training_plan_id)
        put("training_plan_phase_id", training_plan_phase_id)
        // A null name leaves employee_name out of the JSON, while an empty string sends it as "".
        name?.let { put("employee_name", it) }
        put("status", status)
        put("page", page)
        put("per_page", "20")
    }.run { service.getEmployeeList(body(this)).async() }

    fun input(
        training_plan_id: String,
        training_plan_phase_id: String,
        employee_id: String,
        item: List<AssessItemArr>? = null,
        deduct_points: String = "",
        score: String = "",
    ) = HashMap<String, Any>().apply {
        put("training_plan_id", training_plan_id)
        put("training_plan_phase_id", training_plan_phase_id)
        put("employee_id", employee_id)
        // If item is null the assess_item_arr key is left out; deduct_points and score default to
        // empty strings and are always sent.
        item?.let { put("assess_item_arr", it) }
        put("deduct_points", deduct_points)
        put("score", score)
    }.run { service.input(body(this)).async() }

    fun getInputtedInfo(
        training_plan_id: String,
        training_plan_phase_id: String,
        employee_id: String,
    ) = HashMap<String, Any>().apply {
        put("training_plan_id", training_plan_id)
        put("training_plan_phase_id", training_plan_phase_id)
        put("employee_id", employee_id)
    }.run { service.getInputtedInfo(body(this)).async() }

    fun getPhaseScore(id: String) = service.getPhaseScore(id).async()

}
