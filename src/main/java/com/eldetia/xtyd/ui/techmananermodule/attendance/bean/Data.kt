/*
 * Groups a mutable StudentLessonBean list with four integer counters: allNum, signNum, leaveNum
 * and truantNum.
 */
package com.eldetia.xtyd.ui.techmananermodule.attendance.bean

data class Data(
    var studentLesson: MutableList<StudentLessonBean>,
    var allNum: Int,
    var signNum: Int,
    var leaveNum: Int,
    var truantNum: Int
)
