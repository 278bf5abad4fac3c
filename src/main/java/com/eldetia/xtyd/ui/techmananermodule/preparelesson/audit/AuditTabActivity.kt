/*
 * Hosts two audit list pages in a swipeable pager, with a tab strip whose titles show pending
 * counts. init builds one AuditListFragment per tab title, attaches them to the viewpager through
 * a FragmentPagerAdapter, and binds a MagicIndicator navigator to the same pager. It then
 * subscribes to two LiveEventBus count events. Each event stores its number in a field and tells
 * the navigator to rebuild its titles, so the tab labels always read the latest counts. Activity
 * results are passed on to both fragments.
 */
package com.eldetia.xtyd.ui.techmananermodule.preparelesson.audit

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer

import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseActivity
import com.eldetia.xtyd.common.setupIndicatorWithViewPager
import com.eldetia.xtyd.widget.ScaleTransitionPagerTitleView

import kotlinx.android.synthetic.main.activity_audit_tab.*

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 *  待备课审核
 *  待验课审核
 */

class AuditTabActivity : BaseActivity() {

    /**
     * Filled once in initViewPager, so list index equals tab index; onActivityResult relies on
     * exactly two entries being present.
     */
    private var fragmentLists = ArrayList<AuditListFragment>()

    /**
     * Read by getTitleView each time titles are rebuilt; a value of zero means the title gets no
     * count suffix.
     */
    internal var prepareTabCount = 0
    internal var trainTabCount = 0

    companion object {

        /**
         * Tab order decides fragment types: index 0 gets type 1 and index 1 gets type 2.
         */
        private val tabs = arrayListOf("待备课审核", "待验课审核")

        //待备课数量
        const val EVENT_AUDIT_PREPARE_NUM = "event_audit_prepare_num"

        //待验课数量
        const val EVENT_AUDIT_TRAIN_NUM = "event_audit_train_num"

        fun start(context: Context?) {
            val i = Intent(context, AuditTabActivity::class.java)
            // With a null context nothing is started.
            context?.run { startActivity(i) }
        }
    }

    override fun getContentViewId(): Int = R.layout.activity_audit_tab

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
    }

    override fun init() {
        titleView.setTitleContent("审核中心")
        // The second callback closes the activity; the first does nothing.
        titleView.setListener({
        }, {
            finish()
        })

        initViewPager()
        // Called after initViewPager, so the viewpager already has its adapter when the indicator
        // is bound to it.
        initMagicIndicator(findViewById(R.id.indicator))

        // Called last because the observers reach the indicator's navigator, which is only set in
        // initMagicIndicator.
        initEvent()

    }

    private fun initViewPager() {
        for (i in tabs.indices) {
            // newInstance receives i + 1, so the fragments get types 1 and 2, not the 0-based tab
            // indexes.
            fragmentLists.add(AuditListFragment.newInstance(i + 1))
        }

        viewpager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment = fragmentLists[position]
            override fun getCount(): Int = tabs.size
        }
    }

    private fun initMagicIndicator(indicator: MagicIndicator) {

        val mCommonNavigator = CommonNavigator(this)
        mCommonNavigator.backgroundColor = Color.TRANSPARENT
        mCommonNavigator.adapter = object : CommonNavigatorAdapter() {

            override fun getCount(): Int = tabs.size
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ScaleTransitionPagerTitleView(context)
                // Index 0 shows prepareTabCount and any other index shows trainTabCount. For
                // example, prepareTabCount 3 gives "待备课审核(3)", while a count of 0 leaves the bare
                // title.
                simplePagerTitleView.text = if (index == 0) {
                    if (prepareTabCount != 0)
                        tabs[index] + "(" + prepareTabCount + ")"
                    else
                        tabs[index]
                } else {
                    if (trainTabCount != 0)
                        tabs[index] + "(" + trainTabCount + ")"
                    else
                        tabs[index]
                }
                simplePagerTitleView.textSize = 16f
                simplePagerTitleView.normalColor = Color.parseColor("#676B73")
                simplePagerTitleView.selectedColor = Color.parseColor("#0F1B33")
                // Tapping a title switches the pager to that page.
                simplePagerTitleView.setOnClickListener {
                    viewpager.currentItem = index
                }
                return simplePagerTitleView
            }

            @SuppressLint("ResourceType")
            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at lineWidth, a fixed 30dp under the selected title,
                // instead of matching the title width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineHeight = UIUtil.dip2px(context, 3.0).toFloat()
                indicator.lineWidth = UIUtil.dip2px(context, 30.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 8.0).toFloat()
                indicator.setColors(Color.parseColor("#1A66FF"))
                return indicator
            }

        }
        // Adjust mode spreads the titles evenly across the indicator's width.
        mCommonNavigator.isAdjustMode = true
        indicator.navigator = mCommonNavigator
        indicator.setupIndicatorWithViewPager(viewpager)
    }

    private fun initEvent() {
        LiveEventBus
                .get(EVENT_AUDIT_PREPARE_NUM, Int::class.java)
                .observe(this, Observer<Int> {
                    // notifyDataSetChanged makes the navigator call getTitleView again, so the new
                    // count appears in the first tab's label.
                    prepareTabCount = it
                    findViewById<MagicIndicator>(R.id.indicator).navigator.notifyDataSetChanged()
                })

        LiveEventBus
                .get(EVENT_AUDIT_TRAIN_NUM, Int::class.java)
                .observe(this, Observer<Int> {
                    // Same flow as the prepare count, but this field feeds the second tab's label.
                    trainTabCount = it
                    findViewById<MagicIndicator>(R.id.indicator).navigator.notifyDataSetChanged()
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Both fragments receive every result in order, whichever one started the request.
        fragmentLists[0].onActivityResult(requestCode, resultCode, data)
        fragmentLists[1].onActivityResult(requestCode, resultCode, data)
    }

}
