/*
 * Holds four integer tallies; every field is mutable and has no default.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean

data class CountBean(
    var not_complete_num: Int,
    var not_review_num: Int,
    var review_num: Int,
    var correct_num: Int
)
