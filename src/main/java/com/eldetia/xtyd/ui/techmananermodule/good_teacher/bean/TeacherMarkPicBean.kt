/*
 * Pairs an image URL with its list of marks, which may be null.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean

import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.MarkBean

import java.io.Serializable

data class TeacherMarkPicBean(
    val image_url: String,
    val list: List<MarkBean>?
):Serializable
