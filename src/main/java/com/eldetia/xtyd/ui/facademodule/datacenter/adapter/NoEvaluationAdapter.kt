/*
 * Lists entries that have no comment yet, showing each as "name(phone)" with an avatar loaded
 * through GlideApps.
 */
package com.eldetia.xtyd.ui.facademodule.datacenter.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.facademodule.datacenter.bean.UnCommentData
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.GlideApps

class NoEvaluationAdapter :
    BaseQuickAdapter<UnCommentData, BaseViewHolder>(R.layout.item_no_evaluation) {

    override fun convert(helper: BaseViewHolder, item: UnCommentData) {
        // For example, studentName "Li" and studentPhoneDisplay "138****0000" produce
        // "Li(138****0000)".
        helper.setText(R.id.tvUserInfo, "${item.studentName}(${item.studentPhoneDisplay})")
        GlideApps.loadImage(helper.getView(R.id.icHeda), item.avatar, 100)
    }

}
