/*
 * Models a paged student log response: the data list of StudentData entries plus meta, which
 * carries the Pagination counters.
 */
package com.eldetia.xtyd.ui.techmananermodule.attendance.bean

import com.google.gson.annotations.SerializedName

data class StudentLogResponse(
    @SerializedName("data")
    val data: List<StudentData>,
    @SerializedName("meta")
    val meta: Meta
)
