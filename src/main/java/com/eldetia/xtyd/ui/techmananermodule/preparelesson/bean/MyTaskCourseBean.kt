/*
 * Holds one course task for lesson preparation, with progress, deadline and submission flags.
 */
package com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean

import java.io.Serializable

/**
 * Serializable lets instances go through Java serialization; can_not_prepare defaults to false
 * and, like deadline, can be reassigned.
 */
data class MyTaskCourseBean(
    val id: String,
    val course_title: String,
    val course_type_title: String,
    val lesson_num: String,
    val percent: Int,
    var deadline: String,
    val plan_course_id: String,
    val course_status:Int,
    val overtime_can_commit: Int,//1可补交
    val handle_status: Int,
    val num: String,
    val tips_num: String,
    var can_not_prepare: Boolean = false   //是否可以备课  false为可以
): Serializable
