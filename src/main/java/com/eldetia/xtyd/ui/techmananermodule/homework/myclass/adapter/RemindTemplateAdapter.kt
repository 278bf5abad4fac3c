/*
 * Lists reminder phrase templates as two row types, custom and system, and each type has its own
 * layout registered in init. The adapter starts with an empty list. Only custom rows register
 * child clicks for delete and edit, which reach the owner's child-click listener.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.myclass.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.TemplateItem

class RemindTemplateAdapter : BaseMultiItemQuickAdapter<TemplateItem, BaseViewHolder>(listOf()) {
    init {
        addItemType(TemplateItem.TYPE_CUSTOM, R.layout.item_remind_custom_template)
        addItemType(TemplateItem.TYPE_SYSTEM, R.layout.item_remind_system_template)
    }

    override fun convert(helper: BaseViewHolder, item: TemplateItem?) {
        // A null item sets null text, and a view type other than these two is left unbound.
        when (helper.itemViewType) {
            TemplateItem.TYPE_CUSTOM -> {
                helper.setText(R.id.remindContent, item?.phrase_content)
                helper.addOnClickListener(R.id.deleteRemind, R.id.editRemind)
            }
            TemplateItem.TYPE_SYSTEM -> {
                helper.setText(R.id.remindContent, item?.phrase_content)
            }
        }
    }
}
