/*
 * Holds a grading submission for one student work id. Every field is a String except the
 * RecorderItem voice list.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean

data class SubmitBody(
    val student_work_id: String,
    val is_reject: String,
    val score: String,
    val rank: String,
    val analysis_content: String,
    val analysis_voice_urls: List<RecorderItem>,
    val analysis_image_urls: String,
    val marks: String
)
