/*
 * Binds lesson rows that show the lesson title and register count, plus a checkbox and confirm
 * button that appear only when the adapter-wide status field is 1. Each row's enabled state comes
 * from register_num, its checkbox image from isSelect, and its button text from confirm_status.
 * Taps on both controls are forwarded as child clicks for the host to handle.
 */
package com.eldetia.xtyd.ui.techmananermodule.attendance.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.attendance.bean.LessonBean

class CheckItemAdapter : BaseQuickAdapter<LessonBean, BaseViewHolder>(R.layout.item_select_class) {

    //为1时显示选择框和确认按钮
    var status: Int = -1
    override fun convert(helper: BaseViewHolder, item: LessonBean) {
        var imgSelect = helper.getView<ImageView>(R.id.imgSelect)
        var tvConfirm = helper.getView<TextView>(R.id.tvConfirm)
        helper.setText(R.id.tvLesson, item.title)
        helper.setText(R.id.tvNum, item.register_num.toString())
        // status is read on every bind, so a change to it shows only on rows that are bound again
        // afterwards.
        if (status == 1) {
            imgSelect.visibility = View.VISIBLE
            tvConfirm.visibility = View.VISIBLE
        } else {
            imgSelect.visibility = View.GONE
            tvConfirm.visibility = View.GONE
        }

        // A lesson with register_num of 0 or less gets both controls disabled and the unenable
        // image, whatever isSelect holds.
        if (item.register_num > 0) {
            imgSelect.isEnabled = true
            tvConfirm.isEnabled = true
            if (item.isSelect) {
                imgSelect.setImageResource(R.drawable.selector_cb_checked)
            } else {
                imgSelect.setImageResource(R.drawable.selector_cb_uncheck)
            }

        } else {
            imgSelect.isEnabled = false
            tvConfirm.isEnabled = false
            imgSelect.setImageResource(R.drawable.selector_cb_unenable)
        }
        // confirm_status 0 offers "确认" with the button selected. Any other value offers "取消确认"
        // with it unselected.
        if (item.confirm_status == 0) {
            tvConfirm.text = "确认"
            tvConfirm.isSelected = true
        } else {
            tvConfirm.text = "取消确认"
            tvConfirm.isSelected = false
        }

        helper.addOnClickListener(R.id.imgSelect)
            .addOnClickListener(R.id.tvConfirm)
    }
}
