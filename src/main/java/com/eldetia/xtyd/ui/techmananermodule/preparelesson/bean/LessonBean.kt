/*
 * Data class describing one lesson row.
 */
package com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean

data class LessonBean(
    val id: String,
    val status: Int,
    val title: String,
    val tips_warn: Int,
    val tips_msg: String,
    var isExpand: Boolean = false,
)
