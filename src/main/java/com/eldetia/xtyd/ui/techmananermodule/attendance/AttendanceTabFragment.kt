/*
 * Hosts two tabs, class check-in and attendance check, in a ViewPager2 with a MagicIndicator title
 * strip above it. customInit builds the pager first because the indicator setup and the title
 * clicks look up that pager by id. The shared tabs list sets both the page count and the title
 * count. fragmentLists must hold one prebuilt fragment per tab, in the same order. The class id
 * from newInstance is passed on to the AttendanceFragment page.
 */
package com.eldetia.xtyd.ui.techmananermodule.attendance

import android.content.Context
import android.graphics.Color
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseFragment
import com.eldetia.xtyd.common.setupIndicatorWithViewPager2
import com.eldetia.xtyd.widget.ScaleTransitionPagerTitleView

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class AttendanceTabFragment : BaseFragment() {
    /**
     * Kept as a field only for forwarding; it is read once from the arguments in initViewPager.
     */
    var defaultClassId = -1
    private var fragmentLists = ArrayList<Fragment>()

    override fun customInit() {
        initViewPager()
        val mIndicator: MagicIndicator = requireView().findViewById(R.id.indicator)
        initMagicIndicator(mIndicator)
    }

    private fun initViewPager() {
        defaultClassId = if (arguments != null) arguments!!.getInt("classId") else -1
        // Clearing first keeps a repeated init from appending a second pair of pages.
        fragmentLists.clear()
        fragmentLists.add(AttendanceFragment.newInstance(defaultClassId))
        fragmentLists.add(AttendanceCheckFragment.newInstance())

        val mViewPager: ViewPager2 = requireView().findViewById(R.id.viewpager)
        // getItemCount follows tabs.size while createFragment indexes fragmentLists. The two lists
        // must keep the same length, or createFragment throws for a missing position.
        mViewPager.adapter = object : FragmentStateAdapter(this){
            override fun getItemCount(): Int {
                return tabs.size
            }

            override fun createFragment(position: Int): Fragment {
                // Returns the prebuilt instances rather than new ones, so each page keeps the
                // arguments set in initViewPager.
                return fragmentLists.get(position)
            }

        }
        //设置缓存页面的数量，这里只是简单的预加载所有页面
        mViewPager.setOffscreenPageLimit(4)
    }

    private fun initMagicIndicator(mIndicator: MagicIndicator) {

        val commonNavigator = CommonNavigator(requireContext())
        commonNavigator.setBackgroundColor(Color.TRANSPARENT)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return tabs.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView? {
                val scaleTransitionPagerTitleView =
                    ScaleTransitionPagerTitleView(context)
                scaleTransitionPagerTitleView.setText(tabs[index])
                scaleTransitionPagerTitleView.setTextSize(16f)
                scaleTransitionPagerTitleView.setNormalColor(Color.parseColor("#676B73"))
                scaleTransitionPagerTitleView.setSelectedColor(Color.parseColor("#0F1B33"))
                // Tapping a title switches the pager to that title's page.
                scaleTransitionPagerTitleView.setOnClickListener {
                    requireView().findViewById<ViewPager2>(R.id.viewpager).currentItem = index
                }
                return scaleTransitionPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                val linePagerIndicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at the fixed 30dp width set below rather than at the
                // title's width.
                linePagerIndicator.mode = LinePagerIndicator.MODE_EXACTLY
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 3.0).toFloat())
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 30.0).toFloat())
                linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 8.0).toFloat())
                linePagerIndicator.setColors(Color.parseColor("#1A66FF"))
                return linePagerIndicator
            }
        }
        // Adjust mode spreads the two titles evenly across the indicator's width instead of
        // scrolling them.
        commonNavigator.setAdjustMode(true)
        mIndicator.setNavigator(commonNavigator)
        // Uses the same viewpager id as the click handler, so titles and swipes act on the pager
        // built in initViewPager.
        mIndicator.setupIndicatorWithViewPager2(
            requireView().findViewById<ViewPager2>(R.id.viewpager)
        )
    }

    override fun getLayoutId() = R.layout.fragment_attendance_tab

    companion object {
        /**
         * The order of these titles must match the order of fragmentLists.
         */
        private val tabs = arrayListOf("班级签到", "考勤核对")

        /**
         * Stores the class id under "classId" for initViewPager; -1 means that no class is
         * requested, and the same value is passed on to AttendanceFragment.
         */
        fun newInstance(classId:Int  = -1) = AttendanceTabFragment().apply {
            arguments = Bundle().apply {
                putInt("classId", classId)
            }
        }
    }
}
