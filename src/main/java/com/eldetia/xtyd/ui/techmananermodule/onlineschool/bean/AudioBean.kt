/*
 * Audio clip with its duration and file URL, readable from either of two JSON key sets.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean

import com.google.gson.annotations.SerializedName

/**
 * When Gson reads JSON, each field accepts its primary name or its alternate name, and Gson writes
 * only the primary name.
 */
data class AudioBean(
    @SerializedName(
        value = "voice_time", alternate = ["duration"]
    ) val voice_time: String,
    @SerializedName(
        value = "voice_url", alternate = ["url"]
    ) val voice_url: String, // 语音文件地址
)
