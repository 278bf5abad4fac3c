/*
 * Describes one class card to be corrected, with its id, titles, dates and times; only
 * format_title, course_type_title and course_type_color may be null. Because it is Serializable,
 * it can be passed wherever Serializable values are accepted.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean

import java.io.Serializable

/**
 * Description :  待批改的班级
 */
data class ClassCardItem(
    val class_id: Long,             //*    Long     班级ID
    val format_title:String?,        //*    String   班级名称
    val class_date:String,          // *    String   上课时间
    val campus_title:String,        // *    String   校区
    val course_type_title:String?,   // *    String   常规课/选考课/同步课
    val course_type_color:String?,   // *    String   常规课/选考课/同步课 颜色
    val time_type_title:String,     // *    String   周六/周日
    val time_title:String,          // *    String   轮次
    val class_time:String           // *    String   上课时间
):Serializable {
    companion object {
        /**
         * Builds six sample cards with class_id 0 to 5. For num 2, the id is 2, format_title
         * starts with "2" and time_title embeds 2, while all other fields are the same for every
         * card.
         */
        fun buildTestList(): List<ClassCardItem> {
            val list = arrayListOf<ClassCardItem>()
            for (num in 0 until 6) {
                list.add(
                    ClassCardItem(
                        class_id = num.toLong(),
                        format_title = "${num}" + " 2020寒-三年级书法-精进班文言文之说",
                        class_date = "2019年12月15日-1月13日",
                        campus_title = "天府广场校区",
                        course_type_title = "常规课",
                        course_type_color = "#1A66FF",
                        time_type_title = "周六",
                        time_title = "第${num}轮",
                        class_time = "09:30-12:30"
                    )
                )
            }
            return list
        }
    }
}
