/*
 * Gson model for one student entry; student_id parses as Double and student_phone as Long, while
 * student_phone_display keeps a separate string form of the phone.
 */
package com.eldetia.xtyd.ui.facademodule.datacenter.bean

import com.google.gson.annotations.SerializedName

data class UnCommentData(
    @SerializedName("avatar")
    val avatar: String,
    @SerializedName("student_id")
    val studentId: Double,
    @SerializedName("student_name")
    val studentName: String,
    @SerializedName("student_phone")
    val studentPhone: Long,
    @SerializedName("student_phone_display")
    val studentPhoneDisplay: String
)
