/*
 * Gson-mapped row for one employee entry, linked to a plan and phase through trainingPlanId and
 * trainingPlanPhaseId.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean

import com.google.gson.annotations.SerializedName

/**
 * The input_teacher_id, input_teacher_name and input_time fields are typed Any, so Gson fills each
 * with whatever JSON shape arrives, and callers must check its type before use.
 */
data class EmployeeListDataX(
    @SerializedName("deduct_points")
    val deductPoints: String,
    @SerializedName("employee_id")
    val employeeId: String,
    @SerializedName("employee_image")
    val employeeImage: String,
    @SerializedName("employee_name")
    val employeeName: String,
    @SerializedName("finished_at")
    val finishedAt: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("input_teacher_id")
    val inputTeacherId: Any,
    @SerializedName("input_teacher_name")
    val inputTeacherName: Any,
    @SerializedName("input_time")
    val inputTime: Any,
    @SerializedName("score")
    val score: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("training_plan_id")
    val trainingPlanId: String,
    @SerializedName("training_plan_phase_id")
    val trainingPlanPhaseId: String
)
