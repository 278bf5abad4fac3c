/*
 * Holds a question's course, lesson and task ids plus its name and description as immutable
 * strings, and is Serializable.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean

import java.io.Serializable

data class Question(
    val course_id: String,
    val lesson_id: String,
    val name: String,
    val task_id: String,
    val desc: String
): Serializable{
    override fun toString(): String {
        return "Question(course_id=$course_id, lesson_id=$lesson_id, name=$name, task_id=$task_id, desc=$desc)"
    }
}
