/*
 * Binds each phrase string to its row's text view; a null item sets the text to null.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.corrective.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R

class PhraseListAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_phrase_txt) {
    override fun convert(helper: BaseViewHolder, item: String?) {
        helper.setText(R.id.contentTv, item)
    }
}
