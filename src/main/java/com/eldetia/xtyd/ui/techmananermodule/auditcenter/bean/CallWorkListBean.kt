package com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean

import com.eldetia.xtyd.ui.techmananermodule.homework.bean.Meta

/**
 * 催作业通知列表
 */
data class CallWorkListBean(
    var data : MutableList<CallWorkBean>,
    var meta : Meta
)
