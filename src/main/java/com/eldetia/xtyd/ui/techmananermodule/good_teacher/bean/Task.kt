/*
 * Carries a task's total score, read from JSON as a string.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean

import com.google.gson.annotations.SerializedName

data class Task(
    @SerializedName("total_score" )
    val totalScore: String
)
