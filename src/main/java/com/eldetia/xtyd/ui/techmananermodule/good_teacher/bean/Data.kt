package com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean

import com.google.gson.annotations.SerializedName

/**
 * The homework question an examiner corrects (correction/homework-info).
 */
data class Data(
    @SerializedName("full_score")
    val fullScore: String,
    @SerializedName("end_time")
    val endTime: String,
    @SerializedName("rich_desc")
    val richDesc: String
)
