/*
 * Holds one rejection record read by Gson, each property tied by @SerializedName to a snake_case
 * JSON key; deletedAt is Any? so it takes null or any JSON value, and the two lesson-task ids are
 * strings while the other ids are Ints.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean

import com.google.gson.annotations.SerializedName

data class Reject(
    @SerializedName("content")
    val content: String,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("deleted_at")
    val deletedAt: Any?,
    @SerializedName("homework_id")
    val homeworkId: Int,
    @SerializedName("id")
    val id: Int,
    @SerializedName("lesson_student_task_homework_id")
    val lessonStudentTaskHomeworkId: String,
    @SerializedName("lesson_student_task_homework_submit_id")
    val lessonStudentTaskHomeworkSubmitId: String,
    @SerializedName("student_id")
    val studentId: Int,
    @SerializedName("student_user_id")
    val studentUserId: Int,
    @SerializedName("task_id")
    val taskId: Int,
    @SerializedName("teacher_id")
    val teacherId: Int,
    @SerializedName("updated_at")
    val updatedAt: String
)
