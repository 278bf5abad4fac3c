/*
 * Models the class student-list response as three student lists: refund, regular and transfer. It
 * is wrapped in the shared base result together with a message and a status code, and each student
 * carries an avatar, a phone number and a list of tags.
 */
package com.eldetia.xtyd.ui.techmananermodule.contact.http

import com.google.gson.annotations.SerializedName
import com.eldetia.xtyd.base.BaseHttpResult

class ContactStudentsResponseBean(
    data: Data,
    message: String,
    statusCode: Int
) : BaseHttpResult<ContactStudentsResponseBean.Data>(data, message, statusCode) {

    data class Data(
        @SerializedName("refund_students")
        val refundStudents: List<Student>,
        val students: List<Student>,
        val transferStudents: List<Student>
    ) {
        /**
         * isRefund is read from is_refund as an Int, not as a Boolean.
         */
        data class Student(
            val avatar: String,
            val id: Int,
            @SerializedName("is_refund")
            val isRefund: Int,
            val name: String,
            val phone: String,
            val tags: List<String>
        )
    }
}
