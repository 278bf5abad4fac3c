package com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * phase
 */
data class TrainingPlanPhase(
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("end_time")
    val endTime: String,
    @SerializedName("full_score")
    val fullScore: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("model_type")
    val modelType: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("passing_score")
    val passingScore: String,
    @SerializedName("ranking")
    val ranking: String,
    @SerializedName("start_time")
    val startTime: String,
    @SerializedName("training_plan_id")
    val trainingPlanId: String
) : Serializable
