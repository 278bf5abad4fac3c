/*
 * Hosts two tab fragments, home and study, behind a bottom navigation bar. Each fragment is shown
 * in one transaction that hides all others. The fragment list reuses instances already held by
 * supportFragmentManager, so a recreated activity does not add duplicates. Selecting a tab resets
 * both icons, marks the chosen one and switches fragments. setNavigation lets other code jump to
 * the study tab and then notify StudyFragment after a delay.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher

import android.os.Handler

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseActivity
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.student.StudentHomeFragment
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.student.StudyFragment

class StudentsActivity : BaseActivity() {


    /**
     * Index 0 is home and index 1 is study. selectPosition and the cast in setNavigation depend on
     * this order, which init sets.
     */
    private val fragments = ArrayList<Fragment>()

    override fun init() {
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        fragments.add(supportFragmentManager.fragments.firstOrNull { it is StudentHomeFragment } ?: StudentHomeFragment())
        fragments.add(supportFragmentManager.fragments.firstOrNull { it is StudyFragment } ?: StudyFragment())
        // A null tint lets the icon drawables keep their own colors instead of being tinted by
        // state.
        findViewById<BottomNavigationView>(R.id.bottomNavigation).itemIconTintList = null
        findViewById<BottomNavigationView>(R.id.bottomNavigation)
            .setOnNavigationItemSelectedListener {

                // 先重置所有图标为未选中状态
                resetToDefaultIcon()

                // 设置当前选中项的图标为选中状态
                when (it.itemId) {
                    R.id.home -> {
                        selectPosition(0)
                        it.setIcon(R.drawable.ic_teacher_home_select)
                    }
                    R.id.study -> {
                        it.setIcon(R.drawable.ic_teacher_study_select)
                        selectPosition(1)
                    }
                }

                // Returning true makes the bar treat the tapped item as selected.
                true
            }
        // Setting the selected item runs the listener above, which adds and shows the home
        // fragment at start-up.
        findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.home

    }

    // 切换到学习页，并延时通知学习页执行选中
    fun setNavigation() {
        findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.study
        // The tab switch is committed asynchronously, so the 200 ms delay lets it run before
        // selectPotion is called on the study fragment.
        Handler().postDelayed({
            (fragments.get(1) as StudyFragment).selectPotion()
        }, 200)
    }

    // 恢复所有图标为未选中状态
    private fun resetToDefaultIcon() {
        findViewById<BottomNavigationView>(R.id.bottomNavigation).menu.findItem(R.id.home)
            .setIcon(R.drawable.ic_teacher_home)
        findViewById<BottomNavigationView>(R.id.bottomNavigation).menu.findItem(R.id.study)
            .setIcon(R.drawable.ic_teacther_study)
    }

    private fun selectPosition(position: Int) {
        switchFragment(fragments.get(position))
    }

    // 是否添加或显示碎片
    private fun switchFragment(targetFragment: Fragment) {
        val containerId =
            R.id.frame_layout
        val transaction = supportFragmentManager.beginTransaction()
        // 隐藏所有Fragment
        detachFragments(transaction)
        // A fragment is added only once; later switches just show it again, so its existing
        // instance is kept.
        if (!targetFragment.isAdded) {

            transaction.add(
                containerId,
                targetFragment
            ).show(targetFragment)
        } else {
            transaction.show(targetFragment)
        }
        transaction.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        try {
            // The commit is allowed after state is saved, so the switch can still happen then, but
            // it may not be restored. Exceptions are only printed.
            transaction.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Every fragment, the target included, is hidden. The target still ends up visible because its
     * show is in the same transaction. Each hide has its own try block, so one failure does not
     * stop the others.
     */
    private fun detachFragments(transaction: FragmentTransaction) {
        val count = fragments.size

        for (i in 0 until count) {
            try {
                transaction.hide(fragments[i])
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    override fun getContentViewId(): Int = R.layout.activity_student
}
