/*
 * Binds each StudentBean to a layout_item_student row: Glide puts the avatar into stuIconIv, then
 * one chained run of holder calls fills the texts and toggles the stuTagTv badge.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.myclass.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.GlideApp
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.StudentBean

class StudentAdapter :
    BaseQuickAdapter<StudentBean, BaseViewHolder>(R.layout.layout_item_student) {

    override fun convert(helper: BaseViewHolder, item: StudentBean?) {
        val i = helper.itemView
        GlideApp.with(i).load(item?.student_avatar).centerCrop()
            .into(helper.getView<ImageView>(R.id.stuIconIv))
        // A null commit_num counts as 1, since the elvis binds tighter than ==: null or 1 gives
        // "首次", while 3 gives "第3次".
        helper.setText(R.id.stuNameTv, item?.student_name)
            .setText(R.id.subtitle, "提交于 ${item?.submit_time}")
            .setText(R.id.fewTimesTv, if (item?.commit_num ?: 1 == 1) "首次" else "第${item?.commit_num ?: 1}次")
            .setText(R.id.scoreTv, item?.showScore)
            .setGone(R.id.stuTagTv, item?.student_is_read == 1)
    }
}
