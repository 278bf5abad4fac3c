package com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean

import com.eldetia.xtyd.ui.techmananermodule.homework.bean.Meta

/**
 *  满意度详情列表Bean
 */
data class SatisfactionDetailListBean(
    var data: List<SatisfactionDetailBean>,
    var meta: Meta
)
