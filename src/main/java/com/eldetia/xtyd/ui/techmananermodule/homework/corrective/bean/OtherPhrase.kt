/*
 * Serializable wrapper holding a single template_content string, fixed after construction.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean

import java.io.Serializable

data class OtherPhrase(
    val template_content: String
) : Serializable
