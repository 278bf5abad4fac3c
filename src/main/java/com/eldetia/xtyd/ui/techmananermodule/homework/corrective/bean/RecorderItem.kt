/*
 * Serializable record of one voice URL with its integer time value.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean

import java.io.Serializable

data class RecorderItem(
    val voice_url: String, val voice_time: Int
) : Serializable
