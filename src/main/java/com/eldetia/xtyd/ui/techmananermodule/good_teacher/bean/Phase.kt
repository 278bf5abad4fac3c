/*
 * Gson model for one phase, holding its time window, labels and ranking text alongside a nested
 * list of PhaseContent entries.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean

import com.google.gson.annotations.SerializedName

/**
 * Unlike the other properties, show_view_score_btn keeps its JSON key as the Kotlin name, and
 * every scalar, times included, stays a String.
 */
data class Phase(
    @SerializedName("end_time")
    val endTime: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("model_type")
    val modelType: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("label_state")
    val labelState: String,
    @SerializedName("phase_content")
    val phaseContent: List<PhaseContent>,
    @SerializedName("ranking")
    val ranking: String,
    @SerializedName("show_view_score_btn")
    val show_view_score_btn: String,
    @SerializedName("start_time")
    val startTime: String
)
