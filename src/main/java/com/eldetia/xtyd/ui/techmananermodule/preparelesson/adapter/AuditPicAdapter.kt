/*
 * Shows each work picture in imgPic and prefers the edited image. It loads editUrl when that is
 * set and falls back to url when editUrl is null or empty.
 */
package com.eldetia.xtyd.ui.techmananermodule.preparelesson.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.WorkPicBean

class AuditPicAdapter :
        BaseQuickAdapter<WorkPicBean, BaseViewHolder>(R.layout.item_audit_pic) {

    override fun convert(helper: BaseViewHolder, item: WorkPicBean) {
        // Both branches load into the same ImageView, so a recycled row is always overwritten by
        // the current item's image.
        if (item.editUrl.isNullOrEmpty()) {
            Glide.with(mContext).load(item.url).into(helper.getView<ImageView>(R.id.imgPic))
        } else {
            Glide.with(mContext).load(item.editUrl).into(helper.getView<ImageView>(R.id.imgPic))
        }
    }
}
