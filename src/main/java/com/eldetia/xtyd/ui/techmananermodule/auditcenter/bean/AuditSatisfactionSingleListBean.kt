/*
 * Wraps a mutable list of those records together with its Meta.
 */
package com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean

import com.eldetia.xtyd.ui.techmananermodule.homework.bean.Meta

data class AuditSatisfactionSingleListBean(
    var data: MutableList<AuditSatisfactionSingleBean>,
    var meta: Meta,
)
