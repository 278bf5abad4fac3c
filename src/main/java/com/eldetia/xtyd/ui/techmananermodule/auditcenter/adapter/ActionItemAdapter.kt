/*
 * Binds each CheckListBean to an item_audit_center row. Glide loads the icon asynchronously, title
 * and category go straight into text views, the count is capped for display, and tag_type decides
 * which tag image is shown.
 */
package com.eldetia.xtyd.ui.techmananermodule.auditcenter.adapter

import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.CheckListBean

class ActionItemAdapter : BaseQuickAdapter<CheckListBean, BaseViewHolder>(R.layout.item_audit_center) {

    override fun convert(helper: BaseViewHolder, item: CheckListBean) {
        //加载icon
        Glide.with(mContext).load(item.icon).into(helper.getView<ImageView>(R.id.imgAction))
        helper.setText(R.id.tvTitle, item.title)
        helper.setText(R.id.btClassType, item.category)
        // A count that does not parse as an integer counts as 0 here, so its raw text is shown as
        // is; "1200" becomes "999+" while "999" stays unchanged.
        if ((item.check_num.toIntOrNull() ?: 0)>999){
            helper.setText(R.id.tvNum, "999+")
        }else{
            helper.setText(R.id.tvNum, item.check_num)
        }
        val tag = helper.getView<ImageView>(R.id.imgTag)
       when(item.tag_type){
           1 ->{
            tag.visibility =View.VISIBLE
            tag.setImageResource(R.drawable.tag_study)
           }
           2 ->{
               tag.visibility =View.VISIBLE
               tag.setImageResource(R.drawable.tag_online)
           }
           3 ->{
               tag.visibility =View.GONE
           }
       }
    }
}
