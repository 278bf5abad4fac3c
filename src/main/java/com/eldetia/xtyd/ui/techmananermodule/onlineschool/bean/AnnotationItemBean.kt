/*
 * One annotation entry: a teacher file URL, serial number and text.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean

data class AnnotationItemBean(
    val teacher_file_url: String,
    val serial_number: Int,
    val content: String,
)
