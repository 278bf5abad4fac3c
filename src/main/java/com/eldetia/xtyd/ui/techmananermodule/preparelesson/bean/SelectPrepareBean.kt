/*
 * Holds one selected id per filter category, each defaulting to an empty string.
 */
package com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean

data class SelectPrepareBean(

	var term_id:String="",
	var course_type_id:String="",
	var subject_id:String="",
	var grade_id:String="",
	var status_id:String=""

)
