/*
 * Wraps a list response in the shared BaseHttpResult envelope, where each Data entry describes one
 * course with integer flags, a title and a nested ReplaceTeacherBean read from the replace_teacher
 * key.
 */
package com.eldetia.xtyd.ui.techmananermodule.attendance.bean

import com.google.gson.annotations.SerializedName
import com.eldetia.xtyd.base.BaseHttpResult

class AttendanceCourseOrderReponseBean(data: List<Data>, message: String, statusCode: Int) : BaseHttpResult<List<AttendanceCourseOrderReponseBean.Data>>(data, message, statusCode) {
    /**
     * Properties without SerializedName, such as default, id and title, are matched to JSON keys
     * of the same name.
     */
    data class Data(
        @SerializedName("attend_lock")
        val attendLock: Int,
        val default: Int,
        val id: Int,
        @SerializedName("is_replace")
        val isReplace: Int,
        @SerializedName("time_status")
        val timeStatus: Int,
        val title: String,
        @SerializedName("replace_teacher")
        val replaceTeacherBean: ReplaceTeacherBean
    )
}
