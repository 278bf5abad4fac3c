/*
 * Gson model of an employee's profile and training plan phase, read through @SerializedName keys;
 * phase_rank_name alone keeps its snake_case JSON key as the Kotlin property name.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean

import com.google.gson.annotations.SerializedName

data class Info(
    @SerializedName("employee_id")
    val employeeId: String,
    @SerializedName("employee_image")
    val employeeImage: String,
    @SerializedName("employee_name")
    val employeeName: String,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("training_plan_name")
    val trainingPlanName: String,
    @SerializedName("training_plan_phase_name")
    val trainingPlanPhaseName: String,
    @SerializedName("phase_rank_name")
    val phase_rank_name: String
)
