/*
 * Holds a teacher's id and real name, and is Serializable so Java serialization can write it.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean

import java.io.Serializable

data class TeacherInfo(
    val id: String,
    val real_name: String
): Serializable
