/*
 * Binds summary cards per work type: title, four counters capped at 99+, and an icon loaded by
 * Glide; unlike WorkbenchSubAdapter it registers no child clicks.
 */
package com.eldetia.xtyd.ui.facademodule.workbench.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.facademodule.workbench.bean.WorkBenchNumBean

class WorkbenchAdapter : BaseQuickAdapter<WorkBenchNumBean, BaseViewHolder>(R.layout.item_workbench) {
    override fun convert(helper: BaseViewHolder, item: WorkBenchNumBean) {
        helper.setText(R.id.tvCenterTitle, item.title)
        // Counts above 99 show "99+": undone 150 gives "未完成 99+", undone 42 gives "未完成 42".
        helper.setText(R.id.btNotFinish, if (item.undone.toInt() > 99) "未完成" + " " + "99+" else "未完成" + " " + item.undone)
        helper.setText(R.id.btTimeOut, if (item.time_out.toInt() > 99) "超时" + " " + "99+" else "超时" + " " + item.time_out)
        helper.setText(R.id.btWarning, if (item.warning.toInt() > 99) "预警" + " " + "99+" else "预警" + " " + item.warning)

        val imgAction = helper.getView<ImageView>(R.id.imgAction)
        Glide.with(imgAction.context).load(item.icon).into(imgAction)

        // The reject counter is visible only when work_item is "1"; its text is still set when
        // hidden.
        helper.setGone(R.id.btReject, item.work_item == "1")
        helper.setText(R.id.btReject, if (item.reject.toInt() > 99) "被驳回" + " " + "99+" else "被驳回" + " " + item.reject)
    }

}
