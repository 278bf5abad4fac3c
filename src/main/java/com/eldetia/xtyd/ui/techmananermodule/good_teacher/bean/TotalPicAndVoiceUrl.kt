/*
 * Groups lists of picture and voice URLs; only picUrls has no default, and the others default to
 * null.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean

data class TotalPicAndVoiceUrl(
    val picUrls: ArrayList<String>,
    val voiceUrls: ArrayList<String> ?= null,
    val picErrorUrls: ArrayList<String> ?= null,
    val voiceErrorUrls: ArrayList<String> ?= null
)
