/*
 * Identifies the teacher nested in StudentData, with Gson mapping real_name onto realName.
 */
package com.eldetia.xtyd.ui.techmananermodule.attendance.bean

import com.google.gson.annotations.SerializedName

data class Teacher(
    @SerializedName("id")
    val id: Int,
    @SerializedName("real_name")
    val realName: String
)
