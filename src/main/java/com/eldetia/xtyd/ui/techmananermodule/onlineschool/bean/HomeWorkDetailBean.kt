/*
 * Read-only homework detail; only the voice list is nullable, while the score and count are kept
 * as strings.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean

import java.util.ArrayList

data class HomeWorkDetailBean(
    val student_task_homework_id: String,
    val total_score: String,
    val teacher_reply: String,
    val count: String,
    val teacher_voice_reply_url: ArrayList<AudioBean>?,
    val annotations: List<AnnotationDetailBean>
)
