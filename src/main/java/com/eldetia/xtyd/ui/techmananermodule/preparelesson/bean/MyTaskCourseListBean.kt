/*
 * Pairs a mutable list of course tasks with its Meta object.
 */
package com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean

import com.eldetia.xtyd.ui.techmananermodule.homework.bean.Meta

data class MyTaskCourseListBean(
   var data: MutableList<MyTaskCourseBean>,
   var meta: Meta
)
