/*
 * Binds the same card layout as WorkbenchAdapter, but forwards taps on all four counter buttons to
 * the child-click listener and decides reject visibility by title.
 */
package com.eldetia.xtyd.ui.facademodule.workbench.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.facademodule.workbench.bean.WorkBenchNumBean

class WorkbenchSubAdapter : BaseQuickAdapter<WorkBenchNumBean, BaseViewHolder>(R.layout.item_workbench) {
    override fun convert(helper: BaseViewHolder, item: WorkBenchNumBean) {
        helper.addOnClickListener(R.id.btNotFinish, R.id.btTimeOut, R.id.btWarning, R.id.btReject)
        helper.setText(R.id.tvCenterTitle, item.title)
        helper.setText(R.id.btNotFinish, if (item.undone.toInt() > 99) "未完成" + " " + "99+" else "未完成" + " " + item.undone)
        // Same 99 cap: time_out 100 shows "超时 99+", 99 shows "超时 99".
        helper.setText(R.id.btTimeOut, if (item.time_out.toInt() > 99) "超时" + " " + "99+" else "超时" + " " + item.time_out)
        helper.setText(R.id.btWarning, if (item.warning.toInt() > 99) "预警" + " " + "99+" else "预警" + " " + item.warning)
        helper.setText(R.id.btReject, if (item.reject.toInt() > 99) "被驳回" + " " + "99+" else "被驳回" + " " + item.reject)

        // The reject counter is shown only for cards titled "作业批改" or "家校沟通抽查"; every other title
        // hides it.
        helper.setGone(R.id.btReject, item.title != "作业批改" && item.title != "家校沟通抽查")

        // Uses the adapter's context rather than the image view's.
        Glide.with(mContext).load(item.icon).into(helper.getView<ImageView>(R.id.imgAction))
    }
}
