/*
 * Lists assessment items as name and score pairs in item_entry_details rows.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.AssessItemArr

class EntryDetailsAdapter : BaseQuickAdapter<AssessItemArr, BaseViewHolder>(R.layout.item_entry_details) {

    override fun convert(helper: BaseViewHolder,item: AssessItemArr) {
        helper.setText(R.id.name, item.assessItemName)
        // TextUtils.isEmpty is true for null as well as an empty score, and both show a dash.
        helper.setText(R.id.input, if (TextUtils.isEmpty(item.assessItemScore)) "—" else item.assessItemScore)
    }

}
