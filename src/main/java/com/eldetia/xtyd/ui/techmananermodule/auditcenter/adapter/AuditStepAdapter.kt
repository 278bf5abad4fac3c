/*
 * Lists StepBean tiers in the title/content layout: the title is the percentage range and the
 * content is the price text as given.
 */
package com.eldetia.xtyd.ui.techmananermodule.auditcenter.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.StepBean

class AuditStepAdapter  : BaseQuickAdapter<StepBean, BaseViewHolder>(R.layout.item_title_content_info) {

    override fun convert(helper: BaseViewHolder, item: StepBean) {
        // With min 80 and max 90 the title reads "80%-90%".
        helper.setText(R.id.tvTitle,"${item.min}%-${item.max}%")
        helper.setText(R.id.tvContent,item.price)
    }
}
