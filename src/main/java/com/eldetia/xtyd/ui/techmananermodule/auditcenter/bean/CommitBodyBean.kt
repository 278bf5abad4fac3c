package com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean

/**
 * 审核提交请求体
 *
 * ids	审核数据id
 * audit_status	审核状态
 * reason	描述
 */
data class CommitBodyBean(
    var ids:List<String> = arrayListOf(),
    var audit_status : String,
    var reason : String
)
