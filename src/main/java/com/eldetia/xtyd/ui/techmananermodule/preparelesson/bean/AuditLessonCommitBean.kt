/*
 * Holds an integer total beside a list of strings; nothing checks that the two agree.
 */
package com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean

class AuditLessonCommitBean(
    val total_num: Int,
    val data: List<String>
)
