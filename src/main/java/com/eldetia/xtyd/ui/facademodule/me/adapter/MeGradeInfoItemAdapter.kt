/*
 * RecyclerView adapter that binds each string of its list into the single text view of the grade
 * info row layout.
 */
package com.eldetia.xtyd.ui.facademodule.me.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R

class MeGradeInfoItemAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.rv_item_frg_me_grade_info) {

    override fun convert(helper: BaseViewHolder, item: String?) {
        helper.setText(R.id.rv_item_frg_me_grade_info_content, item)
    }
}
