/*
 * Pairs two counts, both carried as strings rather than numbers.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean

data class Count(
    val classNum: String,
    val waitNum: String
)
