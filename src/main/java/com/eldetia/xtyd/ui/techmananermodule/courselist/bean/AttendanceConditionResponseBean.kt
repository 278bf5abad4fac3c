/*
 * Maps the attendance condition response into a three-level tree: top-level entries hold terms,
 * and each term holds grades. Each level carries its own is_checked integer. The constructor
 * passes the envelope's data, message and status code straight to BaseHttpResult.
 */
package com.eldetia.xtyd.ui.techmananermodule.courselist.bean

import com.google.gson.annotations.SerializedName
import com.eldetia.xtyd.base.BaseHttpResult

class AttendanceConditionResponseBean(data: ArrayList<AttendanceConditionDataBean>, message: String, statusCode: Int) :
    BaseHttpResult<ArrayList<AttendanceConditionResponseBean.AttendanceConditionDataBean>>(data, message, statusCode) {

    /**
     * Snake_case JSON keys are mapped through SerializedName, while id, title and the termInfo
     * list are matched by their field names.
     */
    data class AttendanceConditionDataBean(
        val id: Int,
        @SerializedName("is_checked")
        val isChecked: Int,
        val termInfo: ArrayList<TermInfo>,
        val title: String,
    ) {
        data class TermInfo(
            val grades: ArrayList<Grade>,
            @SerializedName("is_checked")
            val isChecked: Int,
            @SerializedName("term_id")
            val termId: Int,
            @SerializedName("term_title")
            val termTitle: String,
        ) {
            data class Grade(
                @SerializedName("grade_id")
                val gradeId: Int,
                @SerializedName("is_checked")
                val isChecked: Int,
                val title: String,
            )
        }
    }
}
