package com.eldetia.xtyd.ui.techmananermodule.communicate.bean

import com.google.gson.annotations.SerializedName

/**
 * The spot-check submission under audit. checkTaskNum is the number of checked items and caps the
 * unqualified count a reviewer may enter.
 */
data class SpotCheckAuditDetailEntity(
    @SerializedName("task_title")
    val taskTitle: String,
    @SerializedName("teacher_name")
    val teacherName: String,
    @SerializedName("student_name")
    val studentName: String,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("finish_time")
    val finishTime: String,
    @SerializedName("check_task_num")
    val checkTaskNum: Int,
    @SerializedName("images")
    val images: List<String>
)
