/*
 * Holds a list of AuditSatisfactionBean entries next to a Meta value; both properties are var, so
 * they can be reassigned.
 */
package com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean

import com.eldetia.xtyd.ui.techmananermodule.homework.bean.Meta

data class AuditSatisfactionListBean(
        var data: List<AuditSatisfactionBean>,
        var meta: Meta,
)
