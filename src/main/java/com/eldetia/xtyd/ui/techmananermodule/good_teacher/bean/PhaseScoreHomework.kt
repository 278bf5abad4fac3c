/*
 * Gson model of one homework line within a phase score.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean

import com.google.gson.annotations.SerializedName

/**
 * Gson keeps coefficient, score and num_score as strings, so they must be parsed before any
 * arithmetic.
 */
data class PhaseScoreHomework(
    @SerializedName("coefficient")
    val coefficient: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("score")
    val score: String,
    @SerializedName("num_score")
    val num_score: String
)
