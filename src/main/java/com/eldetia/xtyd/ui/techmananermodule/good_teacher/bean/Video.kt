package com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * video
 */
data class Video(
    @SerializedName("misc")
    val misc: Any,
    @SerializedName("video_url")
    val videoUrl: String
) : Serializable
