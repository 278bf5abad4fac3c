/*
 * Expandable list entry holding a text line and one int that serves both as its adapter view type
 * and as its expansion level.
 */
package com.eldetia.xtyd.ui.facademodule.me.http

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.eldetia.xtyd.ui.facademodule.me.adapter.MeInfoItemAdapter

class ItemInfoFormatted constructor(val content: String, level: Int) :
    AbstractExpandableItem<ItemInfoFormatted>(), MultiItemEntity {

    private var mType: Int? = null

    init {
        mType = MeInfoItemAdapter.TYPE_LEVEL_0
        mType = level
    }

    /**
     * Never null here, since init always assigns it.
     */
    override fun getItemType(): Int {
        return mType!!
    }

    override fun getLevel(): Int {
        return mType!!
    }

}
