package com.eldetia.xtyd.ui.techmananermodule.communicate.bean

import com.google.gson.annotations.SerializedName

/**
 * A row of the spot-check audit list.
 */
data class SpotCheckAuditItem(
    @SerializedName("task_name")
    val taskName: String,
    @SerializedName("teacher_name")
    val teacherName: String,
    @SerializedName("student_name")
    val studentName: String,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("finish_time")
    val finishTime: String
)
