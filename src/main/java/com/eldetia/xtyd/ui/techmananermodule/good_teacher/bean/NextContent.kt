/*
 * Gson model holding content_progress_id, content_type, employee_homework_id and next_exist, each
 * kept as a raw String that callers must compare or parse themselves.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean

import com.google.gson.annotations.SerializedName

data class NextContent(
    @SerializedName("content_progress_id")
    val contentProgressId: String,
    @SerializedName("content_type")
    val contentType: String,
    @SerializedName("employee_homework_id")
    val employeeHomeworkId: String,
    @SerializedName("next_exist")
    val nextExist: String
)
