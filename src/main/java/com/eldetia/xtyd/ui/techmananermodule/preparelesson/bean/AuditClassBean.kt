/*
 * Immutable data class holding one audit class entry, with every field a String.
 */
package com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean

data class AuditClassBean(
    val id: String,
    val title: String,
    val course_type: String,
    val deadline: String,
    val count: String,
    val lesson_num: String
)
