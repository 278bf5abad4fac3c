/*
 * Serializable phrase record; both ids are fixed while phrase and template text stay editable.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean

import java.io.Serializable

data class PhraseData(
    val id: Int,
    val teacher_id: Int,
    var phrase_content: String,
    var template_content: String
) : Serializable
