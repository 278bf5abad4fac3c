/*
 * Per-lesson audit summary, with commit, total and to-be-reviewed counts as Ints and the
 * identifiers as Strings.
 */
package com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean

class AuditLessonListBean(
    val plan_course_id: String,
    val num: String,
    val lesson_title: String,
    val commit_num: Int,
    val total_num: Int,
    val to_be_review_num: Int
)
