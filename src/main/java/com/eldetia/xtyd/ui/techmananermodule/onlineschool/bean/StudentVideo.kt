/*
 * Describes one submitted video by its url, cover url, duration and vid.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean

import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName equals its property name, so Gson reads JSON keys spelled exactly like the
 * properties.
 */
data class StudentVideo(
    @SerializedName("coverUrl")
    val coverUrl: String,
    @SerializedName("duration")
    val duration: String,
    @SerializedName("url")
    val url: String,
    @SerializedName("vid")
    val vid: String
)
