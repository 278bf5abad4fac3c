/*
 * Holds one student's work on a homework task: ids, total score, answer start and end times, the
 * linked lesson, student and task, and what was submitted.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean

import java.util.ArrayList

/**
 * Submissions can be files, voice clips, text or videos. Only student_file_url is declared
 * non-null. Score, submission count and correction flag are kept as strings.
 */
data class StudentHomeWorkBean(
    val id: String,
    val task_id: String,
    val homework_id: String,
    val student_id: String,
    val student_user_id: String,
    val total_score: String,
    val answer_end_time: String,
    val answer_start_time: String,
    val lesson: Lesson?,
    val student: Student?,
    val student_file_url: ArrayList<String>,
    val task: TaskBean?,
    val student_voice_url: ArrayList<String>?,
    val student_text:String?,
    val submit_num:String?,
    val is_correct:String?,
    val student_video_url:ArrayList<StudentVideo>?
)
