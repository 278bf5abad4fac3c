/*
 * Binds each message row: its time, the title in corner brackets before the content, and the key
 * label. It also registers clMessage so that taps reach the activity's child-click handler.
 */
package com.eldetia.xtyd.ui.facademodule.msglist.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.facademodule.message.http.MessageItem
import com.yalantis.ucrop.util.ScreenUtils

class MessageAdapter : BaseQuickAdapter<MessageItem, BaseViewHolder>(R.layout.item_message) {

    override fun convert(helper: BaseViewHolder, item: MessageItem) {
        helper.setText(R.id.tvTime, item.created_at)
            .setText(R.id.tvContent, "【${item.title}】${item.content}")
            .setText(R.id.tvClick, item.keyStr)
            .addOnClickListener(R.id.clMessage)
        helper.getView<ConstraintLayout>(R.id.clRoot).run {
            // Every row gets 8dp below, and only position 0 also gets 8dp above, so the list opens
            // with the same gap as between rows.
            setPadding(
                0,
                ScreenUtils.dip2px(context, if (helper.position == 0) 8f else 0f),
                0,
                ScreenUtils.dip2px(context, 8f)
            )
        }

    }

}
