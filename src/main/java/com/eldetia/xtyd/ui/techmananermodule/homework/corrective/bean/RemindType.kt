/*
 * Serializable pair of an integer submit type and optional phrase content.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean

import java.io.Serializable

data class RemindType( var submit_type: Int,  var phrase_content: String?=null):Serializable
