/*
 * Gson maps each snake_case JSON key of a homework record onto a camelCase property through
 * @SerializedName. Every field is a String, so scores, end times and flags arrive as text and
 * callers must parse them. Serializable lets a whole record be written to a Java object stream.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Homework(
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("employee_id")
    val employeeId: String,
    @SerializedName("employee_name")
    val employeeName: String,

    @SerializedName("full_score")
    val fullScore: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("is_rel_audio")
    val isRelAudio: String,
    @SerializedName("is_rel_file")
    val isRelFile: String,
    @SerializedName("is_rel_image")
    val isRelImage: String,
    @SerializedName("is_rel_video")
    val isRelVideo: String,
    @SerializedName("material_class_id")
    val materialClassId: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("organization_id")
    val organizationId: String,
    @SerializedName("rich_desc")
    val richDesc: String,
    @SerializedName("end_time")
    val endTime: String,
    @SerializedName("type")
    val type: String
):Serializable
