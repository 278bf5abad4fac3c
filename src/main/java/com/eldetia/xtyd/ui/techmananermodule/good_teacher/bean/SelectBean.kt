package com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean

/**
 * One option of a filter popup: the text shown and the value sent to the server.
 */
data class SelectBean(val name: String, val id: String)
