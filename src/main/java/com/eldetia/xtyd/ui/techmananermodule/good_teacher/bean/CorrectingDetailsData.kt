package com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean

import com.google.gson.annotations.SerializedName

/** 批改详情数据
 * nextPage 下一页
 * */
data class CorrectingDetailsData(
    @SerializedName("correct_audio")
    val correctAudio: List<UploadBean>,
    @SerializedName("correct_image")
    val correctImage: List<UploadBean>,
    @SerializedName("correct_remark")
    val correctRemark: String,
    @SerializedName("correct_teacher_name")
    val correctTeacherName: String,
    @SerializedName("correct_time")
    val correctTime: String,
    @SerializedName("corrected_count")
    val correctedCount: String,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("employee_id")
    val employeeId: String,
    @SerializedName("employee_image")
    val employeeImage: String,
    @SerializedName("employee_name")
    val employeeName: String,
    @SerializedName("homework_id")
    val homeworkId: String,
    @SerializedName("homework_name")
    val homeworkName: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("homework")
    val homework: Homework,
    @SerializedName("info_iphone")
    val infoIphone: String,
    @SerializedName("info_name")
    val infoName: String,
    @SerializedName("is_rel_audio")
    val isRelAudio: List<UploadBean>,
    @SerializedName("is_rel_image")
    val isRelImage: List<UploadBean>,
    @SerializedName("marks")
    val marks: List<TeacherMarkPicBean>,
    @SerializedName("next_page")
    val nextPage: String,
    @SerializedName("previous_page")
    val previousPage: String,
    @SerializedName("score")
    val score: String,
    @SerializedName("score_type")
    val scoreType: String,
    @SerializedName("student_content")
    val studentContent: String,
    @SerializedName("student_file_url")
    val studentFileUrl: List<UploadBean>?,
    @SerializedName("student_voice_url")
    val studentVoiceUrl: List<UploadBean>?,
    @SerializedName("student_work_id")
    val studentWorkId: String,
    @SerializedName("task")
    val task: Task,
    @SerializedName("tobo_corrected_count")
    val toboCorrectedCount: String,

    @SerializedName("apply_time")
    val applyTime: String,
)
