/*
 * Gson model for one training plan: id, name, time range and its phases.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean

import com.google.gson.annotations.SerializedName

/**
 * Only trainingPlanPhase is nullable; check it for null before iterating.
 */
data class TrainingDataX(
    @SerializedName("end_time")
    val endTime: String,
    @SerializedName("start_time")
    val startTime: String,
    @SerializedName("training_plan_id")
    val trainingPlanId: String,
    @SerializedName("training_plan_name")
    val trainingPlanName: String,
    @SerializedName("training_plan_phase")
    val trainingPlanPhase:ArrayList<TrainingListPlanPhase>?
)
