/*
 * A lesson's id, name and number, all kept as strings.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean

data class Lesson(
    val id: String,
    val name: String,
    val lesson_num: String
)
