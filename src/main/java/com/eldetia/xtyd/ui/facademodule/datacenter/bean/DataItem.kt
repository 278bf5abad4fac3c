/*
 * Gson model for one statistics row: each property reads the snake_case JSON key named in its
 * @SerializedName annotation, and Serializable lets the whole row be passed through Java
 * serialization, for example in an Intent or Bundle extra.
 */
package com.eldetia.xtyd.ui.facademodule.datacenter.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only dueTime and time_type_id are declared nullable; every other field is expected in each JSON
 * row.
 */
data class DataItem(
    @SerializedName("comment_rate")
    val commentRate: String,
    @SerializedName("satisfaction_rate")
    val satisfactionRate: String,
    @SerializedName("statics_range")
    val staticsRange: String,
    @SerializedName("due_time")
    val dueTime: String?,
    @SerializedName("highlight")
    val highlight: Int,
    @SerializedName("term_id")
    val term_id: String,
    @SerializedName("is_free")
    val is_free: String,
    @SerializedName("time_type_id")
    val time_type_id: String?,
    @SerializedName("year")
    val year: String,
    @SerializedName("season")
    val season: String,
    @SerializedName("grade_id")
    val grade_id: String,
    @SerializedName("begin")
    val begin: String,
    @SerializedName("end")
    val end: String,
    @SerializedName("city_id")
    val cityId: String
): Serializable
