/*
 * Mutable filter of four string ids, each defaulting to "0" when omitted.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.bean

data class SelectClassBean(var city_id: String = "0",
                           var term_id: String = "0",
                           var course_type_id: String = "0",
                           var class_type_id: String = "0")
