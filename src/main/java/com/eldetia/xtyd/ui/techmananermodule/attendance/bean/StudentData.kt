/*
 * Forms one entry in StudentLogResponse's data list, pairing attendance text, a creation timestamp
 * string and an id with the nested Teacher.
 */
package com.eldetia.xtyd.ui.techmananermodule.attendance.bean

import com.google.gson.annotations.SerializedName

data class StudentData(
    @SerializedName("attend_info")
    val attendInfo: String,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("teacher")
    val teacher: Teacher
)
