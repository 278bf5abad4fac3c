/*
 * Pairs a numeric id with its index, which is kept as text.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.bean

data class WorkIndexBean(
    val id: Int,
    val index: String
)
