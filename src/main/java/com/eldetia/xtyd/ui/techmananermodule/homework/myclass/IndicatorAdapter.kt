/*
 * Builds the tab strip of WorkDetailActivity from its tabs list. Each title shows the tab name
 * followed by its count, and a tap switches mViewPager to that index. The count comes straight
 * from tabs, so the tabs and the pager's pages must match index for index.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework.myclass

import android.content.Context
import android.graphics.Color
import com.eldetia.xtyd.widget.ScaleTransitionPagerTitleView
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * The state tabs of a homework: "待批改3" and so on. A tap selects that page.
 */
class IndicatorAdapter(private val activity: WorkDetailActivity) : CommonNavigatorAdapter() {

    override fun getCount(): Int = activity.tabs.size

    /**
     * Titles scale between the grey normal color and the dark selected color.
     */
    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        return ScaleTransitionPagerTitleView(context).apply {
            val tab = activity.tabs[index]
            // The name and count are joined with no separator, e.g. "待批改" and 3 give "待批改3".
            text = "${tab.tabName}${tab.count}"
            textSize = 16F
            normalColor = Color.parseColor("#676B73")
            selectedColor = Color.parseColor("#0F1B33")
            setOnClickListener { activity.mViewPager.currentItem = index }
        }
    }

    /**
     * The selected tab is marked by a fixed 30 dp by 3 dp blue line with rounded ends.
     */
    override fun getIndicator(context: Context): IPagerIndicator {
        return LinePagerIndicator(context).apply {
            mode = LinePagerIndicator.MODE_EXACTLY
            lineHeight = UIUtil.dip2px(context, 3.0).toFloat()
            lineWidth = UIUtil.dip2px(context, 30.0).toFloat()
            roundRadius = UIUtil.dip2px(context, 8.0).toFloat()
            setColors(Color.parseColor("#1A66FF"))
        }
    }
}
