/*
 * Serializable holder for three lists of URL strings: original pictures, pictures and voice
 * recordings.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean

import java.io.Serializable

data class PicAndVoiceUrlSingle(
    val originPicUrls: ArrayList<String>,
    val picUrls: ArrayList<String>,
    val voiceUrls: ArrayList<String>
) : Serializable
