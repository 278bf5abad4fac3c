/*
 * Runs a two-tab homework screen in which a bottom navigation bar drives a non-swipeable pager,
 * with CorrectiveListFragment at page 0 and MyClassFragment at page 1. onCreate first nulls the
 * saved fragment state, then styles the status bar and hooks this activity up as the navigation
 * listener. It then stores the menu and fires the wait item, so the first title, page and icons
 * come from the same selection path as a tap. Each selection sets the title text, moves the pager
 * without animation and swaps the tab icons. The menu order has to match the pager order, because
 * the icon code uses the page index as the menu index.
 */
package com.eldetia.xtyd.ui.techmananermodule.homework

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.blankj.utilcode.util.BarUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.qmuiteam.qmui.widget.QMUIViewPager
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseActivity
import com.eldetia.xtyd.common.StatusBarUtil
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.CorrectiveListFragment
import com.eldetia.xtyd.ui.techmananermodule.homework.myclass.MyClassFragment
import com.eldetia.xtyd.widget.BlackTitleLayout
import kotlinx.android.synthetic.main.activity_home_work.*

class HomeWorkActivity : BaseActivity(), BottomNavigationView.OnNavigationItemSelectedListener {

    companion object {
        /**
         * This is the bundle key under which the support fragment manager saves its fragments;
         * onCreate nulls it so that no old fragments come back.
         */
        private const val FRAGMENTS_TAG = "android:support:fragments"
        /**
         * Starts this screen from any context and returns that same context to the caller.
         */
        fun launch(context: Context): Context {
            val intent = Intent(context, HomeWorkActivity::class.java)
            context.startActivity(intent)
            return context
        }
    }

    override fun getContentViewId() = R.layout.activity_home_work


    override fun init() {
        // The second callback closes the screen.
        attendance_title.setListener({}, { finish() })
        // Swiping is off, so pages change only through the bottom navigation.
        viewpager.setSwipeable(false)
        viewpager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            // Position 0 builds the corrective list and any other position builds the class page.
            // FragmentPagerAdapter calls this only when it has no fragment for that position yet.
            override fun getItem(position: Int): Fragment = if (position == 0) CorrectiveListFragment.newInstance() else MyClassFragment.newInstance()
            override fun getCount() = 2
        }
        viewpager.currentItem = 0
    }

    // This is set in onCreate before the first selection is fired, because resetToDefaultIcon
    // reads it on every selection.
    private lateinit var menu: Menu

    override fun onCreate(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // This runs before super.onCreate, so nothing saved under this key is restored and the
            // pager adapter creates its fragments fresh.
            savedInstanceState.putParcelable(FRAGMENTS_TAG, null)
        }

        BarUtils.setStatusBarColor(this, Color.WHITE)
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        StatusBarUtil.StatusBarLightMode(this)
        findViewById<BottomNavigationView>(R.id.bottomNavigation).setOnNavigationItemSelectedListener(
            this
        )
        // A null tint list lets the selected and normal drawables show in their own colours and
        // not in a tint.
        findViewById<BottomNavigationView>(R.id.bottomNavigation).setItemIconTintList(null)
        menu = findViewById<BottomNavigationView>(R.id.bottomNavigation).getMenu()
        // This invokes onNavigationItemSelected for the wait tab, which puts the screen on page 0
        // with its title and selected icon.
        menu.performIdentifierAction(R.id.navigation_wait, 0)
    }


    // An unknown item id falls back to page 0 and leaves the title unchanged. Returning true lets
    // the bar mark the tapped item as selected.
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val position: Int
        when (item.itemId) {
            R.id.navigation_wait -> {

                position = 0
                attendance_title.setTitleContent(getString(R.string.title_wait_pg))
            }
            R.id.navigation_myClass -> {
                attendance_title.setTitleContent(getString(R.string.title_my_class))
                position = 1
            }
            else -> position = 0
        }
        viewpager.setCurrentItem(position, false)
        resetToDefaultIcon(position)
        return true
    }

    // Both tabs first get their normal icons, and then the menu item at index position gets its
    // selected icon. For example, position 1 gives index 1 ic_my_class_selected while index 0
    // stays ic_wait_nor.
    private fun resetToDefaultIcon(position: Int) {
        menu.findItem(R.id.navigation_wait).setIcon(R.drawable.ic_wait_nor)
        menu.findItem(R.id.navigation_myClass).setIcon(R.drawable.ic_my_class_nor)
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            if (i == position) {
                // This fallback applies only if position is neither 0 nor 1.
                var selectedIconRes = R.color.transparent
                when (position) {
                    0 -> selectedIconRes = (R.drawable.ic_wait_selected)
                    1 -> selectedIconRes = (R.drawable.ic_my_class_selected)
                }

                item.setIcon(selectedIconRes)
            }
        }
    }
}
