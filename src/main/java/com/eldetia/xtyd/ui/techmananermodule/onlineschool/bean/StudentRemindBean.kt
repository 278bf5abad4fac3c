package com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean

/**
 * Groups the student, lesson and student-task ids for a reminder; type defaults to the string "4".
 */
data class StudentRemindBean (
    var student_id: String,
    var lesson_id: String,
    var type: String= "4",
    var student_task_id: String
)
