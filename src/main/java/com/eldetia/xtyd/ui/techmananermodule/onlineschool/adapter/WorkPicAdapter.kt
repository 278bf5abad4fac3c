/*
 * Renders one tile per WorkPicBean. Each tile shows a revised marker or a not-revised marker,
 * depending on isRevised, and the picture loaded by Glide center-cropped into workImg.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.adapter

import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.WorkPicBean

class WorkPicAdapter : BaseQuickAdapter<WorkPicBean, BaseViewHolder>(R.layout.item_online_pic_review) {
    override

    fun convert(helper: BaseViewHolder, item: WorkPicBean) {
        helper.getView<View>(R.id.revisedIv).visibility = if (item.isRevised) View.VISIBLE else View.GONE
        // The two markers always take opposite visibility, so exactly one shows.
        helper.getView<View>(R.id.notRevise).visibility = if (item.isRevised) View.GONE else View.VISIBLE
        // Encode the URL, but keep the scheme and path separators readable
        val encodeUrl = Uri.encode(item.url, ":/?#[]@!$&'()*+,;=%")
        // Characters in the allowed set, including %, pass through unchanged, so an already
        // escaped %20 is not turned into %2520, while spaces still become %20.
        Glide.with(mContext)
            .load(encodeUrl)
            .apply(RequestOptions().centerCrop())
            .into(helper.getView<ImageView>(R.id.workImg))
    }
}
