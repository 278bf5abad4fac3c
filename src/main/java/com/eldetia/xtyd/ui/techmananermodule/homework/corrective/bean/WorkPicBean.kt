package com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean

import java.io.Serializable

/**
 * One homework photo: url is the original, editUrl the local marked-up copy, markList its numbered
 * annotations.
 */
data class WorkPicBean(
    val url: String,
    var editUrl: String = "",
    var isRevised: Boolean = false,
    var markList: MutableList<MarkBean> = arrayListOf()
) : Serializable
