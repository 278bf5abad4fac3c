package com.eldetia.xtyd.ui.facademodule.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseFragment
import com.eldetia.xtyd.base.mvp.BaseActivityWithFrg
import com.eldetia.xtyd.ui.facademodule.datacenter.DataFragment
import com.eldetia.xtyd.ui.facademodule.home.HomeFragment
import com.eldetia.xtyd.ui.facademodule.me.mvp.MeFragment
import com.eldetia.xtyd.ui.facademodule.message.MessageFragment
import com.eldetia.xtyd.ui.facademodule.workbench.WorkBenchFragment
import com.eldetia.xtyd.widget.MainBottomBar
import com.eldetia.xtyd.widget.MainBottomBarTab
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

/**
 * The main screen: home, workbench, messages, data and me, switched by the bottom bar. All five
 * fragments are added at once, so HomeFragment's "data_center_no_power" event reaches
 * DataFragment and the message badge loads before its tab is opened.
 */
class MainActivity : BaseActivityWithFrg() {

    companion object {
        private const val POSITION_MESSAGE = 2

        /**
         * An existing MainActivity is brought back and the screens above it are closed.
         */
        fun start(context: Context) {
            val intent = Intent(context, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private val mTitles = arrayOf("首页", "工作台", "消息", "数据", "我的")
    private val mNormalIcons = intArrayOf(
        R.drawable.main_tab_icon_home_unselect,
        R.drawable.main_tab_icon_workbench_unselect,
        R.drawable.main_tab_icon_message_unselect,
        R.drawable.main_tab_icon_data_unselect,
        R.drawable.main_tab_icon_me_unselect
    )
    private val mSelectedIcons = intArrayOf(
        R.drawable.main_tab_icon_home_select,
        R.drawable.main_tab_icon_workbench_select,
        R.drawable.main_tab_icon_message_select,
        R.drawable.main_tab_icon_data_select,
        R.drawable.main_tab_icon_me_select
    )
    private val mFragments = arrayOfNulls<BaseFragment>(5)
    private lateinit var mBottomBar: MainBottomBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The tab pages draw under the status bar and offset their own content.
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
    }

    override fun getContentViewId(): Int = R.layout.activity_main

    override fun init() {
        mBottomBar = findViewById(R.id.main_bottom_bar)
        initFragments()
        initBottomBar()
    }

    private fun initFragments() {
        // After a recreation the fragment manager already holds the five fragments (tagged by
        // class name in loadFragments); they are reused with the first tab showing.
        val restored = listOf(
            HomeFragment::class.java, WorkBenchFragment::class.java, MessageFragment::class.java,
            DataFragment::class.java, MeFragment::class.java
        ).map { supportFragmentManager.findFragmentByTag(it.simpleName) as? BaseFragment }
        if (restored.all { it != null }) {
            val transaction = supportFragmentManager.beginTransaction()
            restored.forEachIndexed { i, fragment ->
                mFragments[i] = fragment
                if (i == 0) transaction.show(fragment!!) else transaction.hide(fragment!!)
            }
            transaction.commitAllowingStateLoss()
        } else {
            mFragments[0] = HomeFragment.newInstance()
            mFragments[1] = WorkBenchFragment.newInstance()
            mFragments[2] = MessageFragment()
            mFragments[3] = DataFragment()
            mFragments[4] = MeFragment.newInstance()
            loadFragments(R.id.main_fl_container, 0, mFragments)
        }
    }

    private fun initBottomBar() {
        // The first tab added starts selected, matching the fragment shown first.
        mTitles.forEachIndexed { i, title ->
            mBottomBar.addItem(MainBottomBarTab(this).apply {
                setText(title)
                setNormalIcon(mNormalIcons[i])
                setSelelctedIcon(mSelectedIcons[i])
            })
        }
        mBottomBar.setOnTabSelectedListener(object : MainBottomBar.OnTabSelectedListener {
            override fun onTabSelected(currentPos: Int, lastPos: Int) {
                val toShowFragment = mFragments[currentPos]!!
                val toHideFragment = mFragments[lastPos]!!
                showHideFragment(toShowFragment, toHideFragment)
                toShowFragment.onShow()
                toHideFragment.onHide()
            }
        })
    }

    /**
     * Shows the unread message count on the message tab's badge.
     */
    fun setUnReadNum(num: Int) {
        mBottomBar.getItem(POSITION_MESSAGE)?.setUnReadNum(num)
    }
}
