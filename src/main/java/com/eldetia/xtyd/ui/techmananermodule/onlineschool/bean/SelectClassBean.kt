/*
 * Holds course type, term and grade as mutable strings, each empty by default.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean

data class SelectClassBean(
    var course_type: String = "",
    var term_id: String = "",
    var grade_id: String = ""
)
