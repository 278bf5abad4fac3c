/*
 * Binds StudentBean rows whose subtitle, tipBtn and notTip follow remind_type.submit_type and
 * whose stuPhone and tvFeedBack follow tabType; tipBtn and tvFeedBack clicks go to the adapter's
 * child-click listener.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.myclass.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.GlideApp
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.StudentBean

class StudentTipAdapter :
    BaseQuickAdapter<StudentBean, BaseViewHolder>(R.layout.layout_swipe_item_student) {

    /**
     * Read only in convert, so a change reaches rows only when they are bound again.
     */
    var tabType = 3

    override fun convert(helper: BaseViewHolder, item: StudentBean?) {
    val i = helper.itemView
    GlideApp.with(i).load(item?.student_avatar).centerCrop()
        .into(helper.getView<ImageView>(R.id.stuIconIv))
    // subtitle and notTip share one test and always match; a null submit_type or any value other
    // than 1 or 2 passes false to all three.
    helper.setText(R.id.stuNameTv, item?.student_name)
            .setVisible(R.id.fewTimesTv, !item?.tag.isNullOrEmpty())
            .setText(R.id.fewTimesTv, item?.tag)
            .setText(R.id.stuPhone, item?.student_phone)
            .setGone(R.id.subtitle, item?.remind_type?.submit_type == 2)
            .setGone(R.id.tipBtn, item?.remind_type?.submit_type == 1)
            .setGone(R.id.notTip, item?.remind_type?.submit_type == 2)
            .setText(R.id.subtitle, "备注: ${item?.remind_type?.phrase_content}")
            .setGone(R.id.stuPhone, tabType == 3)
            .setVisible(R.id.tvFeedBack, tabType == 4 || tabType == 3)
        helper.addOnClickListener(R.id.tipBtn)
        helper.addOnClickListener(R.id.tvFeedBack)

    }
}
