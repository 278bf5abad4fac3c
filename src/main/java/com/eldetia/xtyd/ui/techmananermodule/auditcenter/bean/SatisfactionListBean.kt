package com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean

import com.eldetia.xtyd.ui.techmananermodule.homework.bean.Meta

/**
 *  满意度统计列表Bean
 */
data class SatisfactionListBean(
    var data:List<SatisfactionBean>,
    var meta:Meta
)
