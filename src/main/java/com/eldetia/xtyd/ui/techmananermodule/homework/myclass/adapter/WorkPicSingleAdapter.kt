/*
 * Shows each WorkPicBean as a centre-cropped image from its url with one of two markers, revisedIv
 * or notRevise, chosen by isRevised.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.myclass.adapter

import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.WorkPicBean

class WorkPicSingleAdapter :
    BaseQuickAdapter<WorkPicBean, BaseViewHolder>(R.layout.item_online_pic_review) {

    override fun convert(helper: BaseViewHolder, item: WorkPicBean) {
        // The two visibilities are exact opposites, so exactly one marker shows per row and a
        // recycled row never keeps the previous item's marker.
        helper.getView<View>(R.id.revisedIv).visibility = if (item.isRevised) View.VISIBLE else View.GONE
        helper.getView<View>(R.id.notRevise).visibility = if (item.isRevised) View.GONE else View.VISIBLE
        Glide.with(mContext).load(item.url)
            .apply(RequestOptions().centerCrop())
            .into(helper.getView<ImageView>(R.id.workImg))
    }
}
