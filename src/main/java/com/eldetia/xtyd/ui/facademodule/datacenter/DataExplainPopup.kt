/*
 * A full-width, 370dp-tall popup anchored to the bottom that explains the comment-data metrics.
 * The text views are looked up when the popup is constructed, from the layout returned by
 * onCreateContentView. setData then fills them from a DataExplain, and the close icon dismisses
 * the popup.
 */
package com.eldetia.xtyd.ui.facademodule.datacenter

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.eldetia.xtyd.R
import com.eldetia.xtyd.common.ScreenUtils
import com.eldetia.xtyd.ui.facademodule.datacenter.bean.DataExplain

import razerdp.basepopup.BasePopupWindow

class DataExplainPopup(context: Context) : BasePopupWindow(context, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(370f), false) {

    private val tvCommentRate = findViewById<TextView>(R.id.tvEvaluateRate)
    private val tvSatisfactionRate = findViewById<TextView>(R.id.tvSatisfaction)
    private val tvUpdate = findViewById<TextView>(R.id.tvUpdateExplain)
    private val tvTip = findViewById<TextView>(R.id.tvTipContent)

    init {
        popupGravity = Gravity.BOTTOM
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.popupwindow_data_explain)
    }


    /**
     * A null argument leaves whatever text is already shown. Otherwise both rates get their labels
     * as prefixes, and the update and notice texts are shown as given.
     */
    fun setData(data: DataExplain?) {


        data?.let {
            tvCommentRate.text = "评价率：${it.calculation.commentRate}"
            tvSatisfactionRate.text = "满意度：${it.calculation.satisfaction}"
            tvUpdate.text = it.update
            tvTip.text = it.notice
        }

    }

}
