/*
 * Holds a single non-null title and content text pair.
 */
package com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean

data class AuditItemInfoBean(
    val title: String,
    val content: String,

)
