/*
 * Shows each AuditItemInfoBean as a plain title and content pair in the shared
 * item_title_content_info layout, with no click handling and no formatting of either value.
 */
package com.eldetia.xtyd.ui.techmananermodule.auditcenter.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.AuditItemInfoBean

class AuditItemInfoAdapter  : BaseQuickAdapter<AuditItemInfoBean, BaseViewHolder>(R.layout.item_title_content_info) {

    override fun convert(helper: BaseViewHolder, item: AuditItemInfoBean) {
        helper.setText(R.id.tvTitle,item.title)
        helper.setText(R.id.tvContent,item.content)
    }
}
