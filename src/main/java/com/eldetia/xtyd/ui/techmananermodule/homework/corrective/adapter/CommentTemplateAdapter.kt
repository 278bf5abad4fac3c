/*
 * Lists comment entries and forwards taps on their delete and change buttons as child clicks. Each
 * row shows the phrase text, or the template text when the phrase is null or empty.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.corrective.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.PhraseData

class CommentTemplateAdapter :
    BaseQuickAdapter<PhraseData, BaseViewHolder>(R.layout.item_comment_template) {
    override fun convert(helper: BaseViewHolder, item: PhraseData?) {
        // A null item also takes this branch, so the row's text is set to null.
        if (item?.phrase_content.isNullOrEmpty()) {
            helper.setText(R.id.content, item?.template_content)
        } else {
            helper.setText(R.id.content, item?.phrase_content)
        }
        // Both ids report to the adapter's single child-click listener, which tells them apart by
        // view id.
        helper.addOnClickListener(R.id.deleteContent, R.id.changeContent)
    }
}
