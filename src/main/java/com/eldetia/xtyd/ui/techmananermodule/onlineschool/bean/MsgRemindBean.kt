/*
 * Holds a reassignable list of StudentRemindBean entries in one data object.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean

data class MsgRemindBean(
    var students: List<StudentRemindBean>
)
