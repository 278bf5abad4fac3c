/*
 * Gson model of a plan summary with its cover, name, description, type and start and end times.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean

import com.google.gson.annotations.SerializedName

/**
 * Gson keeps startTime and endTime as raw JSON strings, so callers must parse or format these
 * times themselves.
 */
data class Plan(
    @SerializedName("cover")
    val cover: String,
    @SerializedName("end_time")
    val endTime: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("desc")
    val desc: String,
    @SerializedName("start_time")
    val startTime: String,
    @SerializedName("type")
    val type: String
)
