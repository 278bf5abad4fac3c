package com.eldetia.xtyd.ui.techmananermodule.communicate.bean

import com.google.gson.annotations.SerializedName

/**
 * 沟通客户列表中item
 */
data class CommunicateItem(
    @SerializedName("effective_phone_time")
    val effectivePhoneTime: Int,
    @SerializedName("end_time")
    val endTime: String,
    @SerializedName("icon")
    val icon: Int,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("rule")
    val rule: String,
    @SerializedName("show_phone")
    val showPhone: String,
    @SerializedName("student_id")
    val studentId: Int,
    @SerializedName("student_name")
    val studentName: String,
    @SerializedName("task_id")
    val taskId: Int,
    @SerializedName("task_name")
    val taskName: String,
    @SerializedName("task_status")
    val taskStatus: Int
)
