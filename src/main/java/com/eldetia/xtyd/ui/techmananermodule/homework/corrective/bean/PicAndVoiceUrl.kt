/*
 * Carries two separate lists of strings, one named for pictures, one for voice.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean

import java.io.Serializable

data class PicAndVoiceUrl(
    val picUrls: ArrayList<String>,
    val voiceUrls: ArrayList<String>

) : Serializable
