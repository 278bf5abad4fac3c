/*
 * Serializable, so instances can travel in an Intent or Bundle.
 */
package com.eldetia.xtyd.ui.facademodule.workbench.bean

import java.io.Serializable

data class IdTitleBean(
    val lesson_work_id: String,
    val work_title: String
): Serializable
