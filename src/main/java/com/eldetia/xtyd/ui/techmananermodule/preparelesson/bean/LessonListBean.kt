/*
 * Groups the lesson list with a deadline, two lesson counts, and the PrepareConfig and
 * PracticeConfig objects.
 */
package com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean

data class LessonListBean(
    val lessonList: List<LessonBean>,
    val deadline: String,
    val praticeLessonCount: Int,
    val prepareLessonCount: Int,
    val prepareConfig: PrepareConfig,
    val practiceConfig: PracticeConfig
)
