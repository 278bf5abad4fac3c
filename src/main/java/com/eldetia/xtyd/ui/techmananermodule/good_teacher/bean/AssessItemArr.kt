/*
 * Holds one assessment item that Gson reads from snake_case JSON keys; the score, full score and
 * coefficient stay strings and can be changed.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean

import com.google.gson.annotations.SerializedName

data class AssessItemArr(
    @SerializedName("assess_item_id")
    val assessItemId: String,
    @SerializedName("assess_item_name")
    val assessItemName: String,
    @SerializedName("assess_item_score")
    var assessItemScore: String,
    @SerializedName("full_score")
    var full_score: String,
    @SerializedName("coefficient")
    var coefficient: String
    )
