/*
 * Holds the option lists for filtering prepared lessons, one list of FilterItemBean per category.
 */
package com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean

import com.eldetia.xtyd.ui.techmananermodule.homework.bean.FilterItemBean

/**
 * Every list defaults to null rather than to an empty list.
 */
class PrepareLessonFilterBean(

		var term: List<FilterItemBean>? = null,
		var course_type: List<FilterItemBean>? = null,
		var subject: List<FilterItemBean>? = null,
		var grade: List<FilterItemBean>? = null,
		var status: List<FilterItemBean>? = null

)
