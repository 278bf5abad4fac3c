/*
 * Holds a document URL with its annotation count and annotation entries.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean

data class AnnotationDetailBean(
    val url: String,
    val annotation_count: String,
    val annotation: List<AnnotationItemBean>,
)
