/*
 * Binds each InfoData to an item_info row, setting the name text and loading its role_logo into
 * the image view through the two-argument GlideApps.loadImage.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.InfoData
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.GlideApps

class InfoAdapter : BaseQuickAdapter<InfoData, BaseViewHolder>(R.layout.item_info) {
    override fun convert(helper: BaseViewHolder,item:InfoData) {
        helper.setText(R.id.name, item.name)
        GlideApps.loadImage(helper.getView(R.id.image), item.role_logo)
    }
}
