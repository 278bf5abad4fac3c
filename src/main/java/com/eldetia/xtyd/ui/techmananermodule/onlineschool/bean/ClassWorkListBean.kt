/*
 * Mutable list of class homework overviews plus a Meta value, both reassignable.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean

import com.eldetia.xtyd.ui.techmananermodule.homework.bean.Meta

data class ClassWorkListBean(
    var data: MutableList<ClassWorkBean>,
    var meta: Meta,
)
