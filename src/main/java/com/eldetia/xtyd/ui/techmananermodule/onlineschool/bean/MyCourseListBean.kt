/*
 * Pairs a mutable, reassignable list of MyCourseBean records with a Meta object.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean

import com.eldetia.xtyd.ui.techmananermodule.homework.bean.Meta

data class MyCourseListBean(
    var data: MutableList<MyCourseBean>,
    var meta: Meta
)
