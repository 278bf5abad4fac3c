/*
 * Immutable, Java-serializable record linking a student and class to a lesson work; the score is
 * kept as text, and the tag may be null.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.bean

import java.io.Serializable

data class FeedBackBean(
    val lesson_work_id: Int,
    val student_id: Int,
    val class_id: Int,
    val title: String,
    val headUrl: String,
    val name: String,
    val phone: String,
    val lessonWorkScoreType: Int,
    val score: String,
    val tag: String?,
) : Serializable
