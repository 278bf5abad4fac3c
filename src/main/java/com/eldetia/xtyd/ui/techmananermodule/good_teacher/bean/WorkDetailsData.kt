/*
 * Holds one employee's homework submission record, including its correction, as parsed by Gson
 * from JSON, with each property's JSON key given by its SerializedName annotation. Yes/no style
 * flags such as is_submit, is_score and is_buy are kept as Strings exactly as the JSON sends them,
 * not converted to booleans.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only the four rel_ lists are declared nullable, but Gson fills fields by reflection, so any
 * other property whose key is missing can still hold null at runtime. apply_time, correct_time and
 * correct_teacher_id are typed Any, so each keeps whatever JSON type arrives; Gson turns a number
 * into Double and a string into String.
 */
data class WorkDetailsData(
    @SerializedName("apply_time")
    val applyTime: Any,
    @SerializedName("content")
    val content: String,
    @SerializedName("correct_audio")
    val correctAudio: List<UploadBean>,
    @SerializedName("correct_image")
    val correctImage: List<UploadBean>,
    @SerializedName("correct_remark")
    val correctRemark: String,
    @SerializedName("correct_teacher_id")
    val correctTeacherId: Any,
    @SerializedName("correct_teacher_name")
    val correctTeacherName: String,
    @SerializedName("correct_time")
    val correctTime: Any,
    @SerializedName("course_id")
    val courseId: String,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("employee_id")
    val employeeId: String,
    @SerializedName("employee_name")
    val employeeName: String,
    @SerializedName("end_time")
    val endTime: String,
    @SerializedName("examine_id")
    val examineId: String,
    @SerializedName("homework")
    val homework: Homework,
    @SerializedName("homework_id")
    val homeworkId: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("iphone")
    val iphone: String,
    @SerializedName("is_file_watermark")
    val isFileWatermark: String,
    @SerializedName("is_submit")
    val isSubmit: String,
    @SerializedName("is_score")
    val is_score: String,
    @SerializedName("is_video_watermark")
    val isVideoWatermark: String,
    @SerializedName("marks")
    val marks: List<TeacherMarkPicBean>,

    @SerializedName("rel_audio")
    val relAudio: List<UploadBean>?,
    @SerializedName("rel_file")
    val relFile: List<UploadBean>?,
    @SerializedName("rel_image")
    val relImage: List<UploadBean>?,
    @SerializedName("rel_video")
    val relVideo: List<UploadBean>?,
    @SerializedName("score")
    val score: String,
    @SerializedName("start_time")
    val startTime: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("is_buy")
    val is_buy: String,
    @SerializedName("training_plan_id")
    val trainingPlanId: String,
    @SerializedName("training_plan_phase")
    val trainingPlanPhase: TrainingPlanPhase,
    @SerializedName("training_plan_phase_content_id")
    val trainingPlanPhaseContentId: String,
    @SerializedName("training_plan_phase_id")
    val trainingPlanPhaseId: String
) : Serializable
