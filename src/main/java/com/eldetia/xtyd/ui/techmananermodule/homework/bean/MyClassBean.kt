/*
 * Immutable, Java-serializable record describing one class with ids, dates, campus, times and
 * study status, all as strings; only the course type title and color may be null.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.bean

import java.io.Serializable

data class MyClassBean(
    val class_id: String,
    val format_title: String,
    val class_date: String,
    val campus_title: String,
    val course_type_title: String?,
    val course_type_color: String?,
    val time_type_title: String,
    val time_title: String,
    val is_custom_time_type: String,
    val class_time: String,
    val study_status: String,
    val study_status_code: String
) : Serializable
