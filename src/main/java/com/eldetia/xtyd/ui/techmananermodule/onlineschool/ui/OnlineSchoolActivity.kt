/*
 * Hosts two pages in a ViewPager, the correction list and the class list, with two tab views and a
 * title that follow the current page. onCreate clears the saved fragment state before the
 * superclass can restore it. init then marks the first tab selected, builds the pager from
 * restored or new fragments, and attaches the listeners. Page swipes and tab taps end in the same
 * title and tab-selection updates, and changing page or double-tapping the current tab also calls
 * refresh methods on the matching fragment.
 */
package com.eldetia.xtyd.ui.techmananermodule.onlineschool.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseActivity
import com.eldetia.xtyd.widget.DoubleClickListener
import kotlinx.android.synthetic.main.activity_online_school.*

class OnlineSchoolActivity : BaseActivity() {

    companion object {
        /**
         * Bundle key for the saved fragment state that onCreate nulls out.
         */
        private const val FRAGMENTS_TAG = "android:support:fragments"

        /**
         * Only its size is read, as the pager page count, so it must stay equal to the two
         * fragments added in initViewPager.
         */
        private val tabs = arrayListOf("待批改", "我的班级")

        /**
         * With a null context the intent is still built, but the safe call skips starting it.
         */
        fun start(context: Context?) {
            val intent = Intent(context, OnlineSchoolActivity::class.java)
            context?.startActivity(intent)
        }
    }

    private var fragmentLists = ArrayList<Fragment>()
    private lateinit var correctiveFragment: CorrectiveFragment
    private lateinit var myClassFragment: MyClassFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        // Drop saved fragment state so the pager fragments are recreated fresh
        if (savedInstanceState != null) {
            // This has to run before super.onCreate, because that call is where the saved
            // fragments would be read back.
            savedInstanceState.putParcelable(FRAGMENTS_TAG, null)
        }
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_online_school
    }

    override fun init() {
        // The page-change listener is attached only after the adapter is set, so no callback sets
        // this first state; it is written here to match page 0.
        titleView.setTitleContent("待批改")
        tvCorrective.isSelected = true
        tvClass.isSelected = false
        // The first lambda is empty; only the trailing one acts, closing the activity.
        titleView.setListener({
        }) {
            finish()
        }
        initViewPager()
        initListener()
    }

    private fun initViewPager() {

        // After a recreation the pages that were restored are reused.
        correctiveFragment = supportFragmentManager.findFragmentByTag("android:switcher:${viewpager.id}:0") as? CorrectiveFragment
            ?: CorrectiveFragment.newInstance()
        // The tags follow FragmentPagerAdapter naming, android:switcher: plus the pager id plus
        // the position, so index 0 finds the correction page and index 1 the class page. This
        // keeps the fields pointing at the same instances the pager shows.
        myClassFragment = supportFragmentManager.findFragmentByTag("android:switcher:${viewpager.id}:1") as? MyClassFragment
            ?: MyClassFragment.newInstance()
        fragmentLists.add(correctiveFragment)
        fragmentLists.add(myClassFragment)
        // getItem returns the prepared list entries, so the pages are the same objects the fields
        // and listeners act on.
        viewpager.adapter = object : FragmentPagerAdapter(
            supportFragmentManager
        ) {
            override fun getCount(): Int {
                return tabs.size
            }

            override fun getItem(position: Int): Fragment {
                return fragmentLists[position]
            }

        }
    }

    private fun initListener() {
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Position 0 is the correction page; any other position is treated as the class page.
            // Each branch resets the title and tab state, then refreshes that fragment.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        titleView.setTitleContent("待批改")
                        tvCorrective.isSelected = true
                        tvClass.isSelected = false
                        correctiveFragment.refreshList()
                    }
                    else -> {
                        titleView.setTitleContent("我的班级")
                        tvCorrective.isSelected = false
                        tvClass.isSelected = true
                        myClassFragment.changeIndex()
                        myClassFragment.refreshList()
                        myClassFragment.refreshListFilter()
                    }
                }
            }
        })

        // A single tap always goes to page 0. A double tap while page 1 is shown also switches,
        // but a double tap while already on page 0 reloads the correction list instead.
        tvCorrective.setOnClickListener(DoubleClickListener(object : DoubleClickListener.DoubleClickCallBack {
            override fun oneClick(view: View) {
                selectCorrective()
            }

            override fun doubleClick(view: View) {
                if (viewpager.currentItem == 1) {
                    selectCorrective()
                } else {
                    correctiveFragment.refreshList()
                }
            }
        }))

        // Mirrors the correction tab: a double tap while on page 0 switches pages, and a double
        // tap while already on page 1 refreshes the class list and its filter.
        tvClass.setOnClickListener(DoubleClickListener(object : DoubleClickListener.DoubleClickCallBack {
            override fun oneClick(view: View) {
                selectMyClass()
            }

            override fun doubleClick(view: View) {
                if (viewpager.currentItem == 0) {
                    selectMyClass()
                } else {
                    myClassFragment.refreshList()
                    myClassFragment.refreshListFilter()
                }
            }

        }))
    }

    private fun selectCorrective() {
        titleView.setTitleContent("待批改")
        // Changing currentItem fires onPageSelected, which repeats these updates and refreshes the
        // list. The direct updates still keep the title and tabs right when page 0 is already
        // shown.
        viewpager.currentItem = 0
        tvCorrective.isSelected = true
        tvClass.isSelected = false
    }

    private fun selectMyClass() {
        titleView.setTitleContent("我的班级")
        // Same pattern for page 1: the change triggers the class-page branch of onPageSelected.
        viewpager.currentItem = 1
        tvCorrective.isSelected = false
        tvClass.isSelected = true
    }

}
