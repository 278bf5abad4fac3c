/*
 * Gson model of a button's settings mapped from snake_case keys; clickable and state come as
 * Strings rather than booleans, and each next_* id or type is also kept as a String.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean

import com.google.gson.annotations.SerializedName

data class MainBtn(
    @SerializedName("btn_text")
    val btnText: String,
    @SerializedName("clickable")
    val clickable: String,
    @SerializedName("state")
    val state: String,
    @SerializedName("next_content_id")
    val next_content_id: String,
    @SerializedName("next_content_type")
    val next_content_type: String,
    @SerializedName("next_content_progress_id")
    val next_content_progress_id: String,
    @SerializedName("next_employee_homework_id")
    val next_employee_homework_id: String,
    @SerializedName("prompt_message")
    val prompt_message: String
)
