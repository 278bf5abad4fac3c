/*
 * Gson model whose @SerializedName keys map snake_case JSON onto properties; every count, id and
 * score stays a String, so callers parse numbers themselves, while assess_item_arr and info become
 * nested objects.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean

import com.google.gson.annotations.SerializedName

data class InputData(
    @SerializedName("all_count")
    val allCount: String,
    @SerializedName("assess_item_arr")
    val assessItemArr: List<AssessItemArr>,
    @SerializedName("deduct_points")
    val deductPoints: String,
    @SerializedName("info")
    val info: Info,
    @SerializedName("inputted_count")
    val inputtedCount: String,
    @SerializedName("current_count")
    val current_count: String,
    @SerializedName("next_employee_id")
    val next_employee_id: String,
    @SerializedName("last_employee_id")
    val last_employee_id: String,
    @SerializedName("score")
    val score: String
)
