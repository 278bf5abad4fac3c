/*
 * Wraps a homework id and a reject id, with snake_case property names kept exactly as written.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean

public class RemindBody(lesson_student_task_homework_id: String,lesson_student_task_homework_reject_id: String) {
    val lesson_student_task_homework_id=lesson_student_task_homework_id
    val lesson_student_task_homework_reject_id=lesson_student_task_homework_reject_id
}
