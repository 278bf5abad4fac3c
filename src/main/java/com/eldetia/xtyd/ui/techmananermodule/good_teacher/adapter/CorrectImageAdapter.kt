/*
 * Binds each MarkPicBean to an item_image row by loading its picUrl into the image view with
 * GlideApps.loadImage, and sets nothing else in the row.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.GlideApps
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.MarkPicBean

class CorrectImageAdapter :
    BaseQuickAdapter<MarkPicBean, BaseViewHolder>(R.layout.item_image) {
    override fun convert(helper: BaseViewHolder, item: MarkPicBean) {
        GlideApps.loadImage(helper.getView(R.id.image), item.picUrl, 8)
    }

}
