package com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean

import java.io.Serializable

/**
 * 批改作业页面的状态标签
 */
data class StateTabs(
    val tabName: String,
    var count: Int = 0, // 学生作业的数目
    val type: Int
) : Serializable
