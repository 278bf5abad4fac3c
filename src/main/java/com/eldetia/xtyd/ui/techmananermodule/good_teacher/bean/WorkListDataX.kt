/*
 * Holds one entry of a work list as Gson reads it from JSON, each property tied by @SerializedName
 * to its snake_case key. The nested training_plan and training_plan_phase objects map to
 * TrainingPlan and TrainingPlanPhase. Course and homework are typed Any, so Gson fills them with
 * its generic maps, lists or primitives.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean

import com.google.gson.annotations.SerializedName

/**
 * The properties are non-null in Kotlin, but Gson sets fields by reflection, so a key missing from
 * the JSON can still leave a field null at runtime. Counts, score and the end time arrive as
 * strings, and callers must parse them.
 */
data class WorkListDataX(
    @SerializedName("courec_type")
    val courecType: String,
    @SerializedName("course")
    val course: Any,
    @SerializedName("course_id")
    val courseId: String,
    @SerializedName("course_name")
    val courseName: String,
    @SerializedName("employee_id")
    val employeeId: String,
    @SerializedName("employee_img")
    val employeeImg: List<String>,
    @SerializedName("employee_name")
    val employeeName: String,
    @SerializedName("homework")
    val homework: Any,
    @SerializedName("homework_id")
    val homeworkId: String,
    @SerializedName("homework_name")
    val homeworkName: String,
    @SerializedName("homework_type")
    val homeworkType: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("training_plan")
    val trainingPlan: TrainingPlan,
    @SerializedName("training_plan_id")
    val trainingPlanId: String,
    @SerializedName("training_plan_name")
    val trainingPlanName: String,
    @SerializedName("training_plan_phase")
    val trainingPlanPhase: TrainingPlanPhase,
    @SerializedName("training_plan_phase_end_time")
    val trainingPlanPhaseEndTime: String,
    @SerializedName("training_plan_phase_id")
    val trainingPlanPhaseId: String,
   @SerializedName("wait_correct_count")
    val waitCorrectCount: String,
    @SerializedName("score")
    val score: String,
    )
