/*
 * Binds each LessonBean row. The numeric status picks the stage label, the status text and the
 * action button text. canNotPrepare then disables the action button and, for status 0, collapses
 * the row's content. Both buttons are registered as child-click targets, so taps reach whatever
 * item-child click listener the owning screen sets on this adapter. The due-time line shows
 * tips_msg in one of two colors chosen by tips_warn.
 */
package com.eldetia.xtyd.ui.techmananermodule.preparelesson.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.LessonBean

class PrepareSingleAdapter :
    BaseQuickAdapter<LessonBean, BaseViewHolder>(R.layout.item_prepare_single) {

    var type = 1
    /**
     * Read only while binding, so after it changes, rows show the new value only once the adapter
     * rebinds them, for example via notifyDataSetChanged.
     */
    var canNotPrepare = false//是否不能备课和验课

    override fun convert(helper: BaseViewHolder, item: LessonBean) {
        helper.addOnClickListener(R.id.btStatus)
        helper.addOnClickListener(R.id.btToAction)
        helper.setText(R.id.tvClassTitle, item.title)
        val tvClassTitle = helper.getView<TextView>(R.id.tvClassTitle)
        val rlContent = helper.getView<RelativeLayout>(R.id.rlContent)
        val tvStep = helper.getView<TextView>(R.id.tvStep)
        val btStatus = helper.getView<QMUIRoundButton>(R.id.btStatus)
        val btToAction = helper.getView<TextView>(R.id.btToAction)
        val imgPrepareFinish = helper.getView<ImageView>(R.id.imgPrepareFinish)
        // Statuses 0–2 are the preparation stage and 3–5 the verification stage, each as pending,
        // awaiting review and rejected. Status 6 means both are done, so the buttons are hidden
        // and the finished image is shown instead. Each branch sets all six properties because
        // holders are recycled, and any other status leaves them as the holder last showed them.
        when (item.status) {
            0 -> {
                tvStep.text = "备课"
                btStatus.text = "待备课"
                btToAction.text = "去备课"
                btStatus.visibility = View.VISIBLE
                btToAction.visibility = View.VISIBLE
                imgPrepareFinish.visibility = View.GONE
            }
            1 -> {
                tvStep.text = "备课"
                btStatus.text = "待备课审核"
                btToAction.text = "查看"
                btStatus.visibility = View.VISIBLE
                btToAction.visibility = View.VISIBLE
                imgPrepareFinish.visibility = View.GONE
            }
            2 -> {
                tvStep.text = "备课"
                btStatus.text = "备课未通过"
                btToAction.text = "重新备课"
                btStatus.visibility = View.VISIBLE
                btToAction.visibility = View.VISIBLE
                imgPrepareFinish.visibility = View.GONE
            }
            3 -> {
                tvStep.text = "验课"
                btStatus.text = "待验课"
                btToAction.text = "去验课"
                btStatus.visibility = View.VISIBLE
                btToAction.visibility = View.VISIBLE
                imgPrepareFinish.visibility = View.GONE
            }
            4 -> {
                tvStep.text = "验课"
                btStatus.text = "待验课审核"
                btToAction.text = "查看"
                btStatus.visibility = View.VISIBLE
                btToAction.visibility = View.VISIBLE
                imgPrepareFinish.visibility = View.GONE
            }
            5 -> {
                tvStep.text = "验课"
                btStatus.text = "验课未通过"
                btToAction.text = "重新验课"
                btStatus.visibility = View.VISIBLE
                btToAction.visibility = View.VISIBLE
                imgPrepareFinish.visibility = View.GONE
            }
            6 -> {
                tvStep.text = "备验课"
                btStatus.text = ""
                btToAction.text = ""
                btStatus.visibility = View.GONE
                btToAction.visibility = View.GONE
                imgPrepareFinish.visibility = View.VISIBLE
            }
            else -> {
            }
        }
        // Applies to every status, not just 0; for status 6 the button is already gone.
        btToAction.isEnabled = !canNotPrepare

        //待备课状态下 如果不能备课 则不可操作
        if (item.status == 0 && canNotPrepare) {
            tvClassTitle.isEnabled = false
            rlContent.visibility = View.GONE
        } else {
            // The title and content are restored explicitly, since a recycled holder may have been
            // collapsed by an earlier status-0 row.
            tvClassTitle.isEnabled = true
            rlContent.visibility = View.VISIBLE
        }
        helper.setText(R.id.tvDeadTime, item.tips_msg)
        // A tips_warn of 0 uses the first color; any other value, negative ones included, uses the
        // second.
        helper.setTextColor(
            R.id.tvDeadTime,
            Color.parseColor(if (item.tips_warn == 0) "#676B73" else "#FF5533")
        )
    }
}
