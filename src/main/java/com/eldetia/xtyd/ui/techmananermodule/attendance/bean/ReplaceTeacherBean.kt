/*
 * Describes a replacement teacher entry; only teacher_name is renamed, while avatar, date and time
 * are matched by their Kotlin names.
 */
package com.eldetia.xtyd.ui.techmananermodule.attendance.bean

import com.google.gson.annotations.SerializedName

data class ReplaceTeacherBean(
    @SerializedName("teacher_name")
    val teacherName: String,
    val avatar: String,
    val date: String,
    val time: String
)
