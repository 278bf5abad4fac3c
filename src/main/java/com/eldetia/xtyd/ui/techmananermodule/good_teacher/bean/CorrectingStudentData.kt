/*
 * Wraps a page of StudentData entries with its paging meta from the response body.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean

import com.google.gson.annotations.SerializedName

data class CorrectingStudentData(
    @SerializedName("data") val list: List<StudentData>,
    @SerializedName("meta") val meta: Meta
)
