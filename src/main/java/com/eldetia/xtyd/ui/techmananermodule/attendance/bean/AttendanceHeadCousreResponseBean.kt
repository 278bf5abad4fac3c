/*
 * Describes a list response of attendance courses inside the BaseHttpResult envelope. Each entry
 * carries classroom text, time text and a nested TeacherTransfer pair of status code and status
 * name.
 */
package com.eldetia.xtyd.ui.techmananermodule.attendance.bean

import com.google.gson.annotations.SerializedName
import com.eldetia.xtyd.base.BaseHttpResult

/**
 * The private constructor stops other Kotlin code from building this type directly.
 */
class AttendanceHeadCousreResponseBean private constructor(
    data: List<AttendanceCoursesDataBean>,
    message: String,
    statusCode: Int
) :
    BaseHttpResult<List<AttendanceHeadCousreResponseBean.AttendanceCoursesDataBean>>(data, message, statusCode) {

    /**
     * customTimeTypeDesc is the only nullable field here, so it is the one callers must check for
     * null.
     */
    data class AttendanceCoursesDataBean(
        @SerializedName("campus_classroom")
        val campusClassRoom: String,
        @SerializedName("custom_time_type_desc")
        val customTimeTypeDesc: String?,
        val default: Int,
        val id: Int,
        @SerializedName("is_custom_time_type")
        val isCustomTimeType: Int,
        @SerializedName("teacher_transfer")
        val teacherTransfer: TeacherTransfer,
        @SerializedName("time_info")
        val timeInfo: String,
        val title: String
    ) {
        data class TeacherTransfer(
            val status: Int,
            @SerializedName("status_name")
            val statusName: String
        )
    }

}
