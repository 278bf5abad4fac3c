/*
 * Reuses the item_correct_state layout for employee entries, showing name, finish time, input
 * time, formatted score and avatar.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.adapter

import android.util.Log
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.EmployeeListDataX
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.GlideApps
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setScore

class EntryAdapter : BaseQuickAdapter<EmployeeListDataX, BaseViewHolder>(R.layout.item_correct_state) {
    var type = "1"
    override fun convert(helper: BaseViewHolder, item: EmployeeListDataX) {
        helper.setText(R.id.name, item.employeeName)
        helper.setText(R.id.submitTime, "提交时间：" + item.finishedAt)
        helper.setText(R.id.revisionTime, "录入时间：" + item.inputTime)
        helper.setText(R.id.grade, item.score.setScore())
        // Logs the current type under the tag "type" on every bind.
        Log.e("type", type)
        // Like the correction list, the input time and the grade stay visible only when status is
        // "1".
        helper.setGone(R.id.revisionTime, item.status == "1")
        helper.setGone(R.id.grade, item.status == "1")
        GlideApps.loadImage(helper.getView(R.id.picImage), item.employeeImage, 100)
    }


}
