/*
 * Holds a grading submission identified by lesson work, student and class ids. Its image_urls and
 * voice lists are MutableLists, while analysis_image_urls is one String.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean

data class SubmitSingleBody(
    val lesson_work_id: String,
    val student_id: String,
    val class_id: String,
    val is_reject: String,
    val image_urls: MutableList<String>,
    val score: String,
    val rank: String,
    val content: String,
    val analysis_content: String,
    val analysis_voice_urls: MutableList<RecorderItem>,
    val analysis_image_urls: String,
    val marks: String
)
