/*
 * Groups class details with a Count and a message that may be null.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean

data class MyClassListBean(
    val classes: List<ClassDetailBean>,
    val count: Count,
    val msg: String?
)
