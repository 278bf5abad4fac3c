/*
 * Gson model for a full training plan: name, description, cover, type, employee, organization and
 * time range, all kept as strings.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Serializable lets it travel in an Intent or Bundle; every field is a String, so each field
 * serializes as well.
 */
data class TrainingPlan(
    @SerializedName("cover")
    val cover: String,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("desc")
    val desc: String,
    @SerializedName("employee_id")
    val employeeId: String,
    @SerializedName("employee_name")
    val employeeName: String,
    @SerializedName("end_time")
    val endTime: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("organization_id")
    val organizationId: String,
    @SerializedName("start_time")
    val startTime: String,
    @SerializedName("type")
    val type: String
):Serializable
