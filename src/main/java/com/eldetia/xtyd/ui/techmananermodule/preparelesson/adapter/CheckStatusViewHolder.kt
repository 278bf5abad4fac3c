/*
 * Holds the views of one lesson log row, looked up once when the holder is created. It also owns
 * one CheckPicAdapter, attached to vpPic in init and reused for every entry the holder binds, so
 * CheckStatusAdapter.convert only updates that adapter's fields, its data and the stored page
 * callback.
 */
package com.eldetia.xtyd.ui.techmananermodule.preparelesson.adapter

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseViewHolder
import com.eldetia.xtyd.R
import com.eldetia.xtyd.widget.DividerView
import com.eldetia.xtyd.widget.indicator.CircleIndicator

class CheckStatusViewHolder(itemView: View) : BaseViewHolder(itemView) {

    var vpPic: ViewPager2 = itemView.findViewById(R.id.vpPic)
    var indicator: CircleIndicator = itemView.findViewById(R.id.indicator)
    var tvChecking: TextView = itemView.findViewById(R.id.tvChecking)
    var clScore: ConstraintLayout = itemView.findViewById(R.id.clScore)
    var tvScore: TextView = itemView.findViewById(R.id.tvScore)
    var tvScoreStr: TextView = itemView.findViewById(R.id.tvScoreStr)
    var tvResult: TextView = itemView.findViewById(R.id.tvResult)
    var clComment: ConstraintLayout = itemView.findViewById(R.id.clComment)
    var tvComment: TextView = itemView.findViewById(R.id.tvComment)
    var line: DividerView = itemView.findViewById(R.id.line)
    /**
     * Each holder keeps its own adapter, so rebinding a recycled row swaps the data without
     * creating or attaching a new adapter.
     */
    var adapter: CheckPicAdapter = CheckPicAdapter()
    /**
     * The page callback registered by the last bind, unregistered by the next one.
     */
    var pageCallback: ViewPager2.OnPageChangeCallback? = null

    init {
        // The pager is attached once here, so convert never has to set vpPic.adapter itself.
        vpPic.adapter = adapter
    }

}
