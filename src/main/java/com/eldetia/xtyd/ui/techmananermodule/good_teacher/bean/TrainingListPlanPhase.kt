/*
 * Gson model for one plan phase, with its name, rank name and entry counts.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean

import com.google.gson.annotations.SerializedName

/**
 * Counts arrive as strings, so parse them before comparing inputted against all.
 */
data class TrainingListPlanPhase(
    @SerializedName("all_count")
    val allCount: String,
    @SerializedName("inputted_count")
    val inputtedCount: String,
    @SerializedName("training_plan_phase_id")
    val trainingPlanPhaseId: String,
    @SerializedName("training_plan_phase_name")
    val trainingPlanPhaseName: String,
    @SerializedName("phase_rank_name")
    val phase_rank_name:String

)
