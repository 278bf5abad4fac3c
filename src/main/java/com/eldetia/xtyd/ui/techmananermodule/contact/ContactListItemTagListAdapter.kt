/*
 * Shows a student's tags, one rv_item_contact_tag row per string.
 */
package com.eldetia.xtyd.ui.techmananermodule.contact

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R

/**
 * One text row per tag of a student.
 */
class ContactListItemTagListAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.rv_item_contact_tag) {

    /**
     * Each string is shown exactly as given.
     */
    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.rv_item_contact_tag_txt, item)
    }
}
