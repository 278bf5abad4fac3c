package com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * One content of a training plan (a video or image-text lesson). percentage and the
 * is_*_last_content flags stay raw strings ("100", "1").
 */
data class PlanContent(
    @SerializedName("name")
    val name: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("desc")
    val desc: String?,
    @SerializedName("rich_desc")
    val richDesc: String?,
    @SerializedName("lecturer_employee_name")
    val lecturerEmployeeName: String?,
    @SerializedName("lecturer_employee_phone")
    val lecturer_employee_phone: String?,
    @SerializedName("start_time")
    val startTime: String?,
    @SerializedName("end_time")
    val endTime: String?,
    @SerializedName("video")
    val video: Video?,
    @SerializedName("percentage")
    val percentage: String?,
    @SerializedName("is_plan_last_content")
    val is_plan_last_content: String?,
    @SerializedName("is_phase_last_content")
    val is_phase_last_content: String?
) : Serializable
