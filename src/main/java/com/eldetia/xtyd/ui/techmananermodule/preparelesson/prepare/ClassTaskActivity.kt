/*
 * Shows a three-tab task screen for one teacher course plan. start() packs the course extras into
 * an Intent, and init() reads them back before any view uses them. It then builds one
 * ClassTaskFragment per entry in tabs, and the ViewPager2 adapter and the MagicIndicator navigator
 * share that list by index. Selecting a page makes that fragment load its list, and LiveEventBus
 * events update the tab counts, push an upload flag into every fragment, or close the screen.
 * initViewPager must run before initMagicIndicator, because the latter calls fragmentLists[0]
 * directly.
 */
package com.eldetia.xtyd.ui.techmananermodule.preparelesson.prepare

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseActivity
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.LessonListBean
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.LessonNumBean
import com.eldetia.xtyd.widget.ScaleTransitionPagerTitleView

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * Hosts the pager and indicator, and keeps the per-tab counts shown in the titles.
 */
class ClassTaskActivity : BaseActivity() {
    /**
     * One fragment per tab, where list position equals tab position; the adapter, page callback
     * and event observers all index into it.
     */
    private val fragmentLists = arrayListOf<ClassTaskFragment>()
    private var planCourseId = ""//计划课程id
    private var planTeacherCourseId = ""//教师授课计划id
    /**
     * Falls back to 0 when the extra is absent and is passed unchanged to every fragment.
     */
    private var overtimeCanCommit = 0
    private var canNotPrepare = false //是否可备课
    private var courseTitle = ""//课程名称
    /**
     * Only tabs 1 and 2 show these counts, and a value of 0 hides the count.
     */
    var prepareTabCount = 0
    var trainTabCount = 0
    /**
     * The order matters: the fields read from the intent must be set before initView hands them to
     * the fragments and title view.
     */
    override fun init() {
        getIntentData()
        initView()
        initEvent()
    }

    override fun getContentViewId(): Int = R.layout.activity_class_task

    /**
     * Makes the status bar translucent and switches it to light mode, so its icons suit a light
     * background.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = this
        QMUIStatusBarHelper.translucent(activity)
        QMUIStatusBarHelper.setStatusBarLightMode(activity)
    }
    private fun getIntentData() {
        // The !! throws if the extra is missing; start() always puts both string extras.
        planTeacherCourseId = intent.getStringExtra(PLAN_TEACHER_COURSE_ID)!!
        overtimeCanCommit = intent.getIntExtra(OVERTIME_CAN_COMMIT, 0)
        canNotPrepare = intent.getBooleanExtra(CAN_NOT_PREPARE, false)
        courseTitle = intent.getStringExtra(TITLE)!!
    }
    private fun initView() {
        findViewById<TextView>(R.id.tvTips).visibility = if (canNotPrepare) View.VISIBLE else View.GONE
        findViewById<AppCompatTextView>(R.id.tvPhotoTitle).text = courseTitle
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
        // Before creating a fragment, the pager setup looks it up by the tag "f" plus the index,
        // which is how FragmentStateAdapter tags fragments under its default position-based ids.
        // This way fragments restored after recreation are reused instead of duplicated.
        initViewPager()
        initMagicIndicator(findViewById(R.id.indicator))
    }
    /**
     * 初始化VP
     */
    private fun initViewPager() {
        (tabs.indices).forEachIndexed { index, _ ->
            fragmentLists.add(
                supportFragmentManager.findFragmentByTag("f$index") as? ClassTaskFragment
                    ?: ClassTaskFragment.newInstance(
                    index, planCourseId, overtimeCanCommit,
                    canNotPrepare, courseTitle, planTeacherCourseId)
            )
        }
        // The adapter hands out the prebuilt fragments rather than creating new ones, so the
        // instances in fragmentLists are the ones on screen.
        findViewById<ViewPager2>(R.id.viewpager).adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return fragmentLists[position]
            }
            override fun getItemCount(): Int {
                return tabs.size
            }
        }

        // A limit of 4 exceeds the three tabs, so every page stays attached once created.
        findViewById<ViewPager2>(R.id.viewpager).offscreenPageLimit = 4
    }
    private fun initMagicIndicator(indicator: MagicIndicator) {
        val commonNavigator = CommonNavigator(this);
        commonNavigator.backgroundColor = Color.TRANSPARENT
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ScaleTransitionPagerTitleView(context)
                // For example, with prepareTabCount = 5 the title for index 1 becomes tabs[1]
                // followed by "(5)", and with 0 it shows tabs[1] alone; index 0 never shows a
                // count.
                simplePagerTitleView.text = if (index == 1){
                    if (prepareTabCount==0) tabs[index] else "${tabs[index]}($prepareTabCount)"
                }else if (index == 2){
                    if (trainTabCount==0) tabs[index] else "${tabs[index]}($trainTabCount)"
                }else{
                    tabs[index]
                }
                simplePagerTitleView.textSize = 16f
                simplePagerTitleView.normalColor = Color.parseColor("#676B73")
                simplePagerTitleView.selectedColor = Color.parseColor("#0F1B33")
                // A tap only changes the current item; the page callback below then triggers the
                // list load.
                simplePagerTitleView.setOnClickListener { findViewById<ViewPager2>(R.id.viewpager).currentItem = index }
                return simplePagerTitleView
            }

            override fun getCount(): Int {
                return tabs.size
            }

            // MODE_EXACTLY draws a fixed 30dp by 3dp rounded line under the selected title instead
            // of matching the title width.
            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineHeight = UIUtil.dip2px(context,3.0).toFloat()
                indicator.lineWidth = UIUtil.dip2px(context,30.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context,8.0).toFloat()
                indicator.setColors(Color.parseColor("#1A66FF"))
                return indicator
            }
        }
        // Adjust mode spreads the three titles evenly across the indicator width.
        commonNavigator.isAdjustMode = true

        indicator.navigator = commonNavigator
        // The ViewPager2 scroll and selection events are forwarded to the MagicIndicator by hand
        // so that the indicator follows swipes.
        findViewById<ViewPager2>(R.id.viewpager).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                indicator.onPageSelected(position)
                // The list reloads every time a page is selected, including on return to a page
                // that has already loaded.
                fragmentLists[position].getList()
            }

            override fun onPageScrollStateChanged(state: Int) {
                indicator.onPageScrollStateChanged(state)
            }
        });
        //初始化第一个
        fragmentLists[0].getList()
    }
    private fun initEvent() {
        // Updates the upload flag on all fragments and both counts. notifyDataSetChanged then
        // makes the navigator rebuild its title views, so getTitleView re-reads the new counts.
        LiveEventBus.get("event_all_task_data", LessonListBean::class.java).observe(this) {
            fragmentLists.forEach { f ->
                f.uploadLocalVideo = it.practiceConfig.can_local_upload
            }
            prepareTabCount = it.prepareLessonCount
            trainTabCount = it.praticeLessonCount
            findViewById<MagicIndicator>(R.id.indicator).navigator.notifyDataSetChanged()
        }
        // Refreshes only the counts, leaving the fragments' upload flag as it is.
        LiveEventBus.get("event_all_task_data_prepare", LessonNumBean::class.java).observe(this) {
            prepareTabCount = it.prepareLessonCount
            trainTabCount = it.praticeLessonCount
            findViewById<MagicIndicator>(R.id.indicator).navigator.notifyDataSetChanged()
        }
        // A true value closes the screen; false is ignored.
        LiveEventBus.get("event_lesson_disabled", Boolean::class.java).observe(this) {
            if (it) finish()
        }
    }
    companion object {
        private const val PLAN_TEACHER_COURSE_ID = "plan_teacher_course_id"
        private const val OVERTIME_CAN_COMMIT = "overtime_can_commit"
        private const val CAN_NOT_PREPARE = "can_not_prepare" //是否可备课
        private const val TITLE = "title"
        /**
         * The size of tabs sets the page count, the title count and the number of fragments built.
         */
        val tabs = arrayListOf("全部", "备课", "验课")
        /**
         * With a null context the intent is built but never started.
         */
        fun start(
            context: Context?,
            overtime_can_commit: Int,
            can_not_prepare: Boolean,
            title: String,
            plan_teacher_course_id: String
        ) {
            val intent = Intent(context, ClassTaskActivity::class.java)
            intent.putExtra(OVERTIME_CAN_COMMIT, overtime_can_commit)
            intent.putExtra(CAN_NOT_PREPARE, can_not_prepare)
            intent.putExtra(TITLE, title)
            intent.putExtra(PLAN_TEACHER_COURSE_ID, plan_teacher_course_id)
            context?.startActivity(intent)

        }
    }
}
