package com.eldetia.xtyd.ui.techmananermodule.homework.bean

import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.MarkBean

import java.io.Serializable

// 批改的图
data class MarkPicBean(
    val picUrl: String,
    // 标记
    val marks: MutableList<MarkBean>?
) : Serializable
