/*
 * Holds one task's id, name and total score, each kept as a string.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean

data class TaskBean(
    val id: String,
    val name: String,
    val total_score: String
)
