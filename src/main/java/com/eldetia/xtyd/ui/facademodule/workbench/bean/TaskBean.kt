/*
 * Holds one task record for a student's lesson work, with its status, deadline, config and a list
 * of IdTitleBean items, and turns the numeric work_type into a display label.
 */
package com.eldetia.xtyd.ui.facademodule.workbench.bean

data class TaskBean(
    val work_type: Int,//  1 普通作业  2 作文作业
    val examine_config_id: String,
    val id: String,
    val student_id:String,
    val name: String,
    val phone: String,
    val display_phone: String,
    val student_name: String,
    val student_phone: String,
    val work_title: String,
    val deadline: String,
    val status: String,
    val user_id: String,
    val class_id: String,
    val lesson_work_id: String,
    val lesson_num: String,
    val complete_at: String,
    val reason_for_failure: String,
    val icon: Int,
    val dismissed_icon: Boolean,
    val config: ConfigBean,
    val undone_work_ids: List<IdTitleBean>
){
    val workTypeText: String get() {
        // Any work_type other than 1 or 2 gives an empty string, so an unknown type shows a blank
        // label instead of failing.
        return when(work_type){
            1->"普通作业"
            2->"作文作业"
            else ->""
        }
    }
}
