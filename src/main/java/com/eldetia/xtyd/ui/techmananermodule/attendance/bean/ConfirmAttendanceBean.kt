/*
 * Pairs a mutable list of lesson id strings with one status string, both reassignable.
 */
package com.eldetia.xtyd.ui.techmananermodule.attendance.bean

data class ConfirmAttendanceBean(var attend_check_lesson_ids: MutableList<String>, var status: String) {
}
