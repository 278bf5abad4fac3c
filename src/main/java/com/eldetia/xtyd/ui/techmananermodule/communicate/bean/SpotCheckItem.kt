/*
 * Describes one spot-check entry as a Gson-mapped data class, where each property reads the
 * snake_case JSON key named in its SerializedName annotation.
 */
package com.eldetia.xtyd.ui.techmananermodule.communicate.bean

import com.google.gson.annotations.SerializedName

/**
 * Keys such as icon, num and sub_task_type are read as Int, so a JSON number outside Int range
 * fails parsing; deadline stays a raw String.
 */
data class SpotCheckItem(
    @SerializedName("audit_task_name")
    val auditTaskName: String,
    @SerializedName("check_task_point")
    val checkTaskPoint: Int,
    @SerializedName("deadline")
    val deadline: String,
    @SerializedName("icon")
    val icon: Int,
    @SerializedName("id")
    val id: Int,
    @SerializedName("num")
    val num: Int,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("student_id")
    val studentId: Int,
    @SerializedName("student_name")
    val studentName: String,
    @SerializedName("sub_task_type")
    val subTaskType: Int,
    @SerializedName("task_phase")
    val taskPhase: Int,
    @SerializedName("template_id")
    val templateId: Int,
    @SerializedName("rule")
    val rule: String
)
