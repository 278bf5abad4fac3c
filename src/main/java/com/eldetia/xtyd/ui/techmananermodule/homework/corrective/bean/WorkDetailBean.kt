package com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean

import java.io.Serializable

/**
 * One student's submitted homework, as the correction screen shows it. Voice urls may end in
 * "#seconds".
 */
data class WorkDetailBean(
    val id: Long,
    val lesson_work_id: String,
    val student_avatar: String,
    val student_name: String,
    val commit_num: String,
    val submit_at: String,
    val student_content: String,
    val student_voice_url: List<String>?,
    val student_file_url: List<String>?,
    val can_edit: Int?,
    val score_type: Int,
    val task: Task
) : Serializable {
    data class Task(val total_score: Double) : Serializable
}
