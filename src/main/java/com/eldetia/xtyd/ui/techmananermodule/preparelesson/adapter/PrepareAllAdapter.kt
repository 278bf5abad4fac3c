/*
 * Binds each LessonBean row of a lesson-preparation list into item_prepare_all, choosing labels
 * and visibilities from item.status. Statuses 0–2 show the preparation button pair. Statuses 3–5
 * swap to the training pair and add a finished-preparation mark, and status 6 collapses the row to
 * the title and a pass mark. Button taps go through the adapter's child-click mechanism to
 * whatever listener the host registered, while the expand arrow is handled here by flipping
 * item.isExpand and redrawing the list. convert reads canNotPrepare after the status branch, so
 * its greying and disabling override what that branch set.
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

/**
 * Keeps no per-row state of its own: expansion lives on each LessonBean, and the only adapter-wide
 * switch is canNotPrepare.
 */
class PrepareAllAdapter :
    BaseQuickAdapter<LessonBean, BaseViewHolder>(R.layout.item_prepare_all) {

    /**
     * When true, rows bound afterwards get a greyed, locked arrow for status 0 and disabled go-to
     * buttons for statuses 0, 2, 3 and 5. It is a plain field, so a change shows only on rows that
     * are rebound, for example after notifyDataSetChanged.
     */
    var canNotPrepare = false

    override fun convert(helper: BaseViewHolder, item: LessonBean) {
        // These five ids are reported to the adapter's child-click callback together with the row
        // position, so the host decides what each tap does; imgExpand is not among them because it
        // gets its own listener below.
        helper.addOnClickListener(R.id.rlItemView)
        helper.addOnClickListener(R.id.btPrepareStatus)
        helper.addOnClickListener(R.id.btTrainStatus)
        helper.addOnClickListener(R.id.btToPrepare)
        helper.addOnClickListener(R.id.btToTrain)

        // Each bind installs a new listener, so the lambda toggles the bean this holder currently
        // shows. notifyDataSetChanged rebinds every row, and that rebind is how the arrow icon and
        // rlDetail pick up the new isExpand.
        helper.getView<ImageView>(R.id.imgExpand)
            .setOnClickListener {
                item.isExpand = !item.isExpand
                this.notifyDataSetChanged()
            }

        val titleTv: TextView = helper.getView(R.id.titleTv)
        val imgCheckPass: ImageView = helper.getView(R.id.imgCheckPass)
        val imgExpand: ImageView = helper.getView(R.id.imgExpand)
        val rlDetail: RelativeLayout = helper.getView(R.id.rlDetail)
        val btPrepareStatus: QMUIRoundButton = helper.getView(R.id.btPrepareStatus)
        val btToPrepare: TextView = helper.getView(R.id.btToPrepare)
        val imgPrepareFinish: ImageView = helper.getView(R.id.imgPrepareFinish)
        val btTrainStatus: QMUIRoundButton = helper.getView(R.id.btTrainStatus)
        val tvTrainTips: TextView = helper.getView(R.id.tvTrainTips)
        val btToTrain: TextView = helper.getView(R.id.btToTrain)

        helper.setText(R.id.titleTv, item.title)

        // Each branch sets visibility explicitly because holders are recycled, and a value left
        // unset would carry over from the row the holder showed before.
        when (item.status) {
        //0待备课
            0 -> {
                btPrepareStatus.text = "待备课"
                btToPrepare.text = "去备课"
                btPrepareStatus.visibility = View.VISIBLE
                btToPrepare.visibility = View.VISIBLE
                imgPrepareFinish.visibility = View.GONE
                btTrainStatus.visibility = View.GONE
                tvTrainTips.visibility = View.VISIBLE
                btToTrain.visibility = View.GONE
                imgExpand.visibility = View.VISIBLE
                imgCheckPass.visibility = View.GONE

                // The arrow points up and the detail panel opens only while isExpand is true. The
                // same block repeats for statuses 1 to 5.
                if (item.isExpand) {
                    imgExpand.setImageResource(R.drawable.ic_up)
                    rlDetail.visibility = View.VISIBLE
                } else {
                    imgExpand.setImageResource(R.drawable.ic_down)
                    rlDetail.visibility = View.GONE
                }

            }
        //1待备课审核
            1 -> {
                btPrepareStatus.text = "待备课审核"
                btToPrepare.text = "查看"
                btPrepareStatus.visibility = View.VISIBLE
                btToPrepare.visibility = View.VISIBLE
                imgPrepareFinish.visibility = View.GONE
                btTrainStatus.visibility = View.GONE
                tvTrainTips.visibility = View.VISIBLE
                btToTrain.visibility = View.GONE
                imgExpand.visibility = View.VISIBLE
                imgCheckPass.visibility = View.GONE

                if (item.isExpand) {
                    imgExpand.setImageResource(R.drawable.ic_up)
                    rlDetail.visibility = View.VISIBLE
                } else {
                    imgExpand.setImageResource(R.drawable.ic_down)
                    rlDetail.visibility = View.GONE
                }
            }
        //2备课未通过
            2 -> {
                btPrepareStatus.text = "备课未通过"
                btToPrepare.text = "重新备课"
                btPrepareStatus.visibility = View.VISIBLE
                btToPrepare.visibility = View.VISIBLE
                imgPrepareFinish.visibility = View.GONE
                btTrainStatus.visibility = View.GONE
                tvTrainTips.visibility = View.VISIBLE
                btToTrain.visibility = View.GONE
                imgExpand.visibility = View.VISIBLE
                imgCheckPass.visibility = View.GONE

                if (item.isExpand) {
                    imgExpand.setImageResource(R.drawable.ic_up)
                    rlDetail.visibility = View.VISIBLE
                } else {
                    imgExpand.setImageResource(R.drawable.ic_down)
                    rlDetail.visibility = View.GONE
                }
            }
        //3待验课
            3 -> {
                btPrepareStatus.text = ""
                btToPrepare.text = ""
                btPrepareStatus.visibility = View.GONE
                btToPrepare.visibility = View.GONE
                // From status 3 on, preparation counts as done: its buttons disappear and
                // imgPrepareFinish shows next to the training pair.
                imgPrepareFinish.visibility = View.VISIBLE

                btTrainStatus.text = "待验课"
                btToTrain.text = "去验课"
                btTrainStatus.visibility = View.VISIBLE
                tvTrainTips.visibility = View.GONE
                btToTrain.visibility = View.VISIBLE
                imgExpand.visibility = View.VISIBLE
                imgCheckPass.visibility = View.GONE

                if (item.isExpand) {
                    imgExpand.setImageResource(R.drawable.ic_up)
                    rlDetail.visibility = View.VISIBLE
                } else {
                    imgExpand.setImageResource(R.drawable.ic_down)
                    rlDetail.visibility = View.GONE
                }


            }
        //4待验课审核
            4 -> {
                btPrepareStatus.text = ""
                btToPrepare.text = ""
                btPrepareStatus.visibility = View.GONE
                btToPrepare.visibility = View.GONE
                imgPrepareFinish.visibility = View.VISIBLE

                btTrainStatus.text = "待验课审核"
                btToTrain.text = "查看"
                btTrainStatus.visibility = View.VISIBLE
                tvTrainTips.visibility = View.GONE
                btToTrain.visibility = View.VISIBLE
                imgExpand.visibility = View.VISIBLE
                imgCheckPass.visibility = View.GONE

                if (item.isExpand) {
                    imgExpand.setImageResource(R.drawable.ic_up)
                    rlDetail.visibility = View.VISIBLE
                } else {
                    imgExpand.setImageResource(R.drawable.ic_down)
                    rlDetail.visibility = View.GONE
                }

            }
        //5验课未通过
            5 -> {
                btPrepareStatus.text = ""
                btToPrepare.text = ""
                btPrepareStatus.visibility = View.GONE
                btToPrepare.visibility = View.GONE
                imgPrepareFinish.visibility = View.VISIBLE

                btTrainStatus.text = "验课未通过"
                btToTrain.text = "重新验课"
                btTrainStatus.visibility = View.VISIBLE
                tvTrainTips.visibility = View.GONE
                btToTrain.visibility = View.VISIBLE
                imgExpand.visibility = View.VISIBLE
                imgCheckPass.visibility = View.GONE

                if (item.isExpand) {
                    imgExpand.setImageResource(R.drawable.ic_up)
                    rlDetail.visibility = View.VISIBLE
                } else {
                    imgExpand.setImageResource(R.drawable.ic_down)
                    rlDetail.visibility = View.GONE
                }


            }
        //6验课通过
            6 -> {
                // Status 6 hides both action pairs, the arrow and the detail panel, so the row
                // cannot expand even if isExpand is still true. The canNotPrepare block below
                // still sets the arrow's image and enabled state, but the arrow stays GONE.
                btPrepareStatus.visibility = View.GONE
                btToPrepare.visibility = View.GONE
                imgPrepareFinish.visibility = View.GONE
                btTrainStatus.visibility = View.GONE
                tvTrainTips.visibility = View.GONE
                btToTrain.visibility = View.GONE
                helper.setGone(R.id.tvPrepareTime, false)
                helper.setGone(R.id.tvTrainTime, false)
                imgExpand.visibility = View.GONE
                rlDetail.visibility = View.GONE
                imgCheckPass.visibility = View.VISIBLE

            }

        }

        //不可备课时，待备课项置灰且不可展开，去备课、去验课按钮按状态禁用
        if (canNotPrepare) {
            // A status-0 row gets a disabled grey arrow and a title colour that adds a 0x4D alpha
            // to the normal #0F1B33. rlDetail keeps whatever visibility the branch above gave it.
            if (item.status == 0) {
                imgExpand.isEnabled = false
                titleTv.setTextColor(Color.parseColor("#4D0F1B33"))
                imgExpand.setImageResource(R.drawable.ic_down_gray)
            } else {
                // Other statuses restore the enabled arrow and the normal title colour, because a
                // recycled holder may have been greyed while showing a status-0 row.
                imgExpand.isEnabled = true
                titleTv.setTextColor(Color.parseColor("#0F1B33"))
                if (item.isExpand) {
                    imgExpand.setImageResource(R.drawable.ic_up)
                } else {
                    imgExpand.setImageResource(R.drawable.ic_down)
                }
            }
            // Trace: status 2 disables btToPrepare and leaves btToTrain enabled, though btToTrain
            // is GONE for that status; status 5 is the reverse; statuses 1 and 4 keep both buttons
            // enabled.
            btToPrepare.isEnabled = !(item.status == 0 || item.status == 2)
            btToTrain.isEnabled = !(item.status == 3 || item.status == 5)
        }

        // setGone's flag means visible, so true shows the view and false hides it. Status 6 hides
        // both time views in its branch above.
        if (item.status == 0 || item.status == 1 || item.status == 2) {
            helper.setGone(R.id.tvPrepareTime,true)
            helper.setGone(R.id.tvTrainTime,false)
            helper.setText(R.id.tvPrepareTime,item.tips_msg)
            // A tips_warn of 0 draws the tip in grey #676B73. Any other value, not just 1, turns
            // it #FF5533.
            helper.setTextColor(R.id.tvPrepareTime, Color.parseColor(if (item.tips_warn == 0) "#676B73" else "#FF5533"))
        } else if (item.status == 3 || item.status == 4 || item.status == 5) {
            // Statuses 3–5 move the same tip text and colour rule to tvTrainTime and hide
            // tvPrepareTime.
            helper.setGone(R.id.tvPrepareTime,false)
            helper.setGone(R.id.tvTrainTime,true)
            helper.setText(R.id.tvTrainTime,item.tips_msg)
            helper.setTextColor(R.id.tvTrainTime, Color.parseColor(if (item.tips_warn == 0) "#676B73" else "#FF5533"))
        }

    }
}
