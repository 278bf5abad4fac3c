/*
 * Maps the attendance course list response, whose data is a list of course records shown by the
 * course adapter. Each course record and its nested teacher transfer info are Parcelable through
 * Parcelize.
 */
package com.eldetia.xtyd.ui.techmananermodule.courselist.bean

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.eldetia.xtyd.base.BaseHttpResult
import kotlinx.android.parcel.Parcelize

/**
 * The constructor is private, so code outside this class cannot create an instance directly.
 */
class AttendanceCoursesResponseBean private constructor(
    data: List<AttendanceCoursesDataBean>,
    message: String,
    statusCode: Int,
) :
    BaseHttpResult<List<AttendanceCoursesResponseBean.AttendanceCoursesDataBean>>(data, message, statusCode) {
    /**
     * Of all the fields, only customTimeTypeDesc is nullable and reassignable. The rest are
     * non-null vals.
     */
    @Parcelize
    data class AttendanceCoursesDataBean(
        @SerializedName("campus_classroom")
        val campusClassRoom: String,
        @SerializedName("custom_time_type_desc")
        var customTimeTypeDesc: String?,
        val default: Int,
        val id: Int,
        @SerializedName("is_custom_time_type")
        val isCustomTimeType: Int,
        @SerializedName("teacher_transfer")
        val teacherTransfer: TeacherTransfer,
        @SerializedName("time_info")
        val timeInfo: String,
        val title: String,
    ) : Parcelable {
        /**
         * The nested type must be Parcelable as well so that Parcelize can write it as part of the
         * enclosing course record.
         */
        @Parcelize
        data class TeacherTransfer(
            val status: Int,
            @SerializedName("status_name")
            val statusName: String,
        ) : Parcelable
    }
}
