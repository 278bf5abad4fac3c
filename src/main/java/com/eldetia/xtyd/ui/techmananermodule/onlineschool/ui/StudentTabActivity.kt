/*
 * Shows a homework-management student list for one lesson as four tabs of pages, each tab title
 * carrying a count. `start` packs the lesson identifiers into an Intent, and `init` reads them
 * back to build the pages and the tab strip. `init` builds the ViewPager pages first, then binds
 * the MagicIndicator tab strip to them, then subscribes to count events. Each count event
 * overwrites the four counter fields and asks the navigator to rebuild its titles from them.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.ui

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
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.bean.CountBean
import com.eldetia.xtyd.widget.ScaleTransitionPagerTitleView

import kotlinx.android.synthetic.main.activity_student_tab.*

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

//作业管理 学生列表
class StudentTabActivity : BaseActivity() {

    companion object {
        val tabs = arrayListOf("未提交", "待批改", "待改错", "已批改")
        const val EVENT_TAB_COUNT = "event_tab_count"
        /**
         * Puts the lesson identifiers into extras under the same keys `init` reads; when `context`
         * is null, no activity is started.
         */
        fun start(
            context: Context?,
            course_class_id: String,
            course_live_id: String,
            lesson_id: String,
            title: String,
            tab_index: Int,
            lesson_num: String
        ) {
            val intent = Intent(context, StudentTabActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("course_class_id", course_class_id)
            intent.putExtra("course_live_id", course_live_id)
            intent.putExtra("lesson_id", lesson_id)
            intent.putExtra("tab_index", tab_index)
            intent.putExtra("lesson_num", lesson_num)
            context?.startActivity(intent)
        }
    }

    /**
     * Filled once by `initViewPager`; the adapter indexes into it by page position.
     */
    private var fragmentLists = ArrayList<Fragment>()
    private var title: String = ""
    private var course_class_id: String = ""
    private var course_live_id: String = ""
    private var lesson_id: String = ""
    private var tabIndex: Int = 0
    /**
     * These tab counters start at 0 and are replaced only by `EVENT_TAB_COUNT` events;
     * `getTitleView` reads them each time the navigator rebuilds.
     */
    var notCommitCount = 0
    var waitCorrectiveCount = 0
    var correctiveCount = 0
    var correctNum = 0
    override fun getContentViewId() = R.layout.activity_student_tab

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
    }

    /**
     * Reads the extras written by `start` before building pages, because every fragment is created
     * with these ids.
     */
    override fun init() {
        title = intent.getStringExtra("title")
        course_class_id = intent.getStringExtra("course_class_id")
        course_live_id = intent.getStringExtra("course_live_id")
        lesson_id = intent.getStringExtra("lesson_id")
        tabIndex = intent.getIntExtra("tab_index", 0)
        val lesson_num = intent.getStringExtra("lesson_num")
        ivBack.setOnClickListener {
            finish()
        }
        //标题
        tvTitle.text = "第" + lesson_num + "讲 " + title
        //上层tab
        initViewPager()
        // 初始化tab 指示器
        initMagicIndicator(indicator)
        initEvent()
    }

    private fun initViewPager() {

        // Index 2 adds two fragments, so the list ends with five entries: types 1, 2, 4, 3, 3.
        // Because `getCount` returns four, only positions 0–3 are paged, and position 2 is the
        // type-4 `StudentNewListFragment`.
        tabs.forEachIndexed { index, s ->
            if (index == 2) {
                fragmentLists.add(
                    StudentNewListFragment
                        .newInstance(4, course_class_id, course_live_id, lesson_id)
                )
            }
            // list type: tab index + 1, except the last tab which uses 3
            fragmentLists.add(
                StudentListFragment
                    .newInstance(if (index == 3) index else index + 1, course_class_id, course_live_id, lesson_id)
            )

        }

        //初始化ViewPager adapter
        viewpager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int) = fragmentLists[position]
            override fun getCount() = tabs.size
        }
        // With four pages, a limit of 4 keeps every page alive rather than recreating it on swipe.
        viewpager.offscreenPageLimit = 4

    }

    // 初始化tab标题
    private fun initMagicIndicator(magicIndicator: MagicIndicator) {
        val commonNavigator = CommonNavigator(this)
        commonNavigator.setBackgroundColor(Color.TRANSPARENT)
        // Title and indicator views come from this adapter, which `notifyDataSetChanged` in
        // `initEvent` calls again.
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount() = tabs.size

            //每个tab对应的标题
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val colorTransitionPagerTitleView = ScaleTransitionPagerTitleView(context)
                // Each title is the tab label followed by its count. For example, `notCommitCount`
                // = 5 gives "未提交5", and zero gives "未提交0". Tab 2 shows `correctNum`, and tab 3
                // shows `correctiveCount`.
                if (index == 0) {
                    colorTransitionPagerTitleView.text =
                        if (notCommitCount != 0) tabs[index] + notCommitCount else tabs[index] + "0"

                } else if (index == 1) {
                    colorTransitionPagerTitleView.text =
                        if (waitCorrectiveCount != 0) tabs[index] + waitCorrectiveCount else tabs[index] + "0"
                } else if (index == 2) {
                    colorTransitionPagerTitleView.text =
                        if (correctNum != 0) tabs[index] + correctNum else tabs[index] + "0"
                } else if (index == 3) {
                    colorTransitionPagerTitleView.text =
                        if (correctiveCount != 0) tabs[index] + correctiveCount else tabs[index] + "0"
                }
                colorTransitionPagerTitleView.textSize = 16f
                colorTransitionPagerTitleView.normalColor = Color.parseColor("#676B73")
                colorTransitionPagerTitleView.selectedColor = Color.parseColor("#0F1B33")
                // Clicking a title moves the pager, and the pager's page change then updates the
                // indicator through the binding set up below.
                colorTransitionPagerTitleView.setOnClickListener { viewpager.currentItem = index }
                return colorTransitionPagerTitleView
            }

            //tab 选中的指示tab
            override fun getIndicator(context: Context): IPagerIndicator? {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineHeight = UIUtil.dip2px(context, 3.0).toFloat()
                indicator.lineWidth = UIUtil.dip2px(context, 30.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 8.0).toFloat()
                indicator.setColors(Color.parseColor("#1A66FF"))
                return indicator
            }
        }
        // Adjust mode spreads the four titles across the strip's width.
        commonNavigator.isAdjustMode = true

        magicIndicator.navigator = commonNavigator
        magicIndicator.setupIndicatorWithViewPager(viewpager)
        // The start tab is applied to both the indicator and the pager so that the highlighted
        // title and the shown page match from the first frame.
        magicIndicator.onPageSelected(tabIndex)
        viewpager.currentItem = tabIndex
    }

    private fun initEvent() {
        // Observing with this activity as the lifecycle owner ties delivery to the activity's
        // lifecycle. Each `CountBean` replaces all four counts at once, and `notifyDataSetChanged`
        // rebuilds the titles from them.
        LiveEventBus.get(EVENT_TAB_COUNT, CountBean::class.java).observe(this, Observer {
            notCommitCount = it.not_complete_num
            waitCorrectiveCount = it.not_review_num
            correctiveCount = it.review_num
            correctNum = it.correct_num
            indicator.navigator.notifyDataSetChanged()
        })
    }
}
