/*
 * Serializable template type entry; template_type_id defaults to -1 when omitted.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean

import java.io.Serializable

data class TemplateTypeBean(
    val template_type_id: Int = -1,
    val template_type_name: String,
    val template_num: String
) : Serializable
