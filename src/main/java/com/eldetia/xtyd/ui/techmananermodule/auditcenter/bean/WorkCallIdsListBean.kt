package com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean

/**
 *  回访单ID列表
 */
data class WorkCallIdsListBean(
    var total_num: Int,
    var data:List<IdBean>
)
