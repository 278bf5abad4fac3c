/*
 * Gson-mapped record of one plan entry, with each property bound to its snake_case JSON key.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean

import com.google.gson.annotations.SerializedName

data class DataX(
    @SerializedName("cover")
    val cover: String,
    @SerializedName("employee_plan_id")
    val employeePlanId: String,
    @SerializedName("end_time")
    val endTime: String,
    @SerializedName("start_time")
    val startTime: String,
    @SerializedName("learning_number")
    val learningNumber: String,
    @SerializedName("learning_status")
    val learningStatus: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("percentage")
    val percentage: String,
    @SerializedName("phase_count")
    val phaseCount: String,
    @SerializedName("plan_id")
    val planId: String,
    @SerializedName("training_status")
    val trainingStatus: String
)
