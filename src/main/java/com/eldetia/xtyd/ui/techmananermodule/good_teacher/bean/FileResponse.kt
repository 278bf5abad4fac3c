/*
 * Holds MapFile entries in picUrls and a nullable picErrorUrls list, which defaults to null.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean

data class FileResponse(
    val picUrls: ArrayList<MapFile>,
    val picErrorUrls: ArrayList<String>? = null
)
