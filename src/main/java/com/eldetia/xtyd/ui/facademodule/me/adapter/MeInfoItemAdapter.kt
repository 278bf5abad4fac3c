/*
 * Multi-type adapter over ItemInfoFormatted items that each report their own type; both registered
 * types share one row layout, and binding writes only the content text.
 */
package com.eldetia.xtyd.ui.facademodule.me.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.facademodule.me.http.ItemInfoFormatted

class MeInfoItemAdapter(datas: List<ItemInfoFormatted>) :
    BaseMultiItemQuickAdapter<ItemInfoFormatted, BaseViewHolder>(datas) {

    companion object {
        const val TYPE_LEVEL_0 = 0
        const val TYPE_LEVEL_1 = 1
    }

    init {
        addItemType(TYPE_LEVEL_0, R.layout.rv_item_frg_me)
        addItemType(TYPE_LEVEL_1, R.layout.rv_item_frg_me)
    }

    override fun convert(holder: BaseViewHolder, item: ItemInfoFormatted?) {
        // A null item sets null text instead of throwing.
        holder.setText(R.id.rv_item_frg_me_content, item?.content)
    }
}
