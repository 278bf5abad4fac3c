/*
 * Groups a work title with its lesson work, student and class identifiers.
 */
package com.eldetia.xtyd.ui.facademodule.workbench.bean

data class UnDoneWorkIdBean(
    val lesson_work_id: String,
    val work_title: String,
    val student_id: String,
    val class_id: String,
    val student_lesson_work_id:String
)
