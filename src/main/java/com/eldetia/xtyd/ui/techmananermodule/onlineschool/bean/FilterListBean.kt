/*
 * Holds optional course, term and grade filter-item lists, each defaulting to null so all may be
 * omitted.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean

import com.eldetia.xtyd.ui.techmananermodule.homework.bean.FilterItemBean

data class FilterListBean(
    var course: List<FilterItemBean>? = null,
    var term: List<FilterItemBean>? = null,
    var grade: List<FilterItemBean>? = null
)
