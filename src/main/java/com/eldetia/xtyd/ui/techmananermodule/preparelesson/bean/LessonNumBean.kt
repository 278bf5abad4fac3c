/*
 * Groups a lesson list with separate counts for prepare and practice lessons.
 */
package com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean

data class LessonNumBean(
    val lessonList: List<LessonBean>,
    val prepareLessonCount: Int,
    val praticeLessonCount: Int
)
