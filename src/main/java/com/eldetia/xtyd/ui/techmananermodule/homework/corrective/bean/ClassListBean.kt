package com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean

import java.io.Serializable

/**
 * Description : 待批改的班级
 */
data class ClassListBean(
    val class_data:List<ClassCardItem>?,     // *    List     班级列表
    val class_count:Int,           // *    int      班级数量
    val un_revise_num: Int           // *    int      未批改人数
):Serializable {

}
