/*
 * Binds each mark to one row, with its serial number in one text view and its content in the
 * other.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.corrective.adapter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.MarkBean

class LabelAdapter :BaseQuickAdapter<MarkBean, BaseViewHolder>(R.layout.item_label_list){
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: MarkBean) {
        // serial_number is turned into a string first, because an Int passed to setText would be
        // read as a string resource id.
        helper.setText(R.id.labelNumTv,item.serial_number.toString())
        helper.setText(R.id.labelListTv,item.content)
    }
}
