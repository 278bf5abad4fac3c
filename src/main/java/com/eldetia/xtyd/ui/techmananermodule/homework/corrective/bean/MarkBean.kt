/*
 * Serializable mark entry: a reassignable serial_number plus fixed content text.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean

import java.io.Serializable

data class MarkBean(
    var serial_number: Int,
    val content: String

) : Serializable
