/*
 * Carries a homework correction's score, reply, annotation and file URLs; the voice list defaults
 * to empty and is_correct to null.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean

import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.RecorderItem

import java.util.ArrayList

data class CommitHomeWorkBody(
    var student_homework_id: String,
    var total_score: String,
    var teacher_reply: String,
    var teacher_file_url: ArrayList<String>,
    var annotation: String,
    val teacher_voice_reply_url: ArrayList<RecorderItem>? = ArrayList(),
    val is_correct: String? = null
)
