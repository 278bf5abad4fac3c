/*
 * Shows each marked picture with a count of its annotations. When the list is null or empty, the
 * "0条批注" label is hidden for a student and shown otherwise.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.myclass.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.MarkPicBean

class MarkPicAdapter(private val isStudent: Boolean) :
    BaseQuickAdapter<MarkPicBean, BaseViewHolder>(R.layout.item_mark_pic) {

    override fun convert(helper: BaseViewHolder, item: MarkPicBean) {
        Glide.with(mContext).load(item.picUrl).into(helper.getView<ImageView>(R.id.workImg))
        val textview = helper.getView<TextView>(R.id.marksNum)
        val marks = item.marks
        // With 3 marks the label reads "3条批注" and is always visible; only the zero case depends on
        // isStudent.
        if (marks.isNullOrEmpty()) {
            textview.text = "0条批注"
            textview.visibility = if (isStudent) View.GONE else View.VISIBLE
        } else {
            textview.text = "${marks.size}条批注"
            textview.visibility = View.VISIBLE
        }

    }
}
