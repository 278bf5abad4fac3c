package com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean

import com.eldetia.xtyd.ui.techmananermodule.homework.bean.Meta

/**
 * 线上班级列表
 */
data class OnlineClassListBean(
        var data: MutableList<OnlineClassBean>,
        var meta: Meta
)
