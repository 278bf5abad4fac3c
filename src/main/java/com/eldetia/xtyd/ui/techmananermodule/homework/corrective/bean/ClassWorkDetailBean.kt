/*
 * Holds one class's homework record with per-state submission counts, and turns those counts into
 * four status tabs for display.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean

import java.io.Serializable

data class ClassWorkDetailBean(
    val lesson_work_id: Int,
    val content: String,
    val un_revise_num: Int,//待批改
    val revise_num: Int,//已批改
    val reject_num: Int, //驳回
    val un_commit_num: Int, //未提交

    val class_id: Int,
    val lesson_work_score_type: String,
    val score: String,

    ) : Serializable {
    /**
     * Builds a new list on every read, in fixed order with ids 1 to 4; reject_num 3 yields the
     * third tab, count 3.
     */
    val tabs: ArrayList<StateTabs> get() {
        val list = ArrayList<StateTabs>()
        list.add(StateTabs("待批改", un_revise_num, 1))
        list.add(StateTabs("已批改", revise_num, 2))
        list.add(StateTabs("需重做", reject_num, 3))
        list.add(StateTabs("未提交", un_commit_num, 4))
        return list
    }
}
