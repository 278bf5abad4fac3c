/*
 * Serializable wrapper holding a single non-null analysis text string.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean

import java.io.Serializable

data class AnalysisItem(val analysis:String): Serializable
