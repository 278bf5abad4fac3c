package com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension

/**
 * File extensions (without the dot) a homework document may have.
 */
object MimeType {
    val fileLIST = listOf("doc", "docx", "ppt", "pptx", "pdf")
}
