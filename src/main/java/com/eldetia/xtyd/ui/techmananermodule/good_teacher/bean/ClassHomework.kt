/*
 * One homework entry in the class details list, read from snake_case JSON; the deadline, score and
 * status all arrive as strings.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ClassHomework(
    @SerializedName("deadline_at")
    val deadlineAt: String,
    @SerializedName("employee_homework_id")
    val employeeHomeworkId: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("score")
    val score: String,
    @SerializedName("status")
    val status: String,
) : Serializable
