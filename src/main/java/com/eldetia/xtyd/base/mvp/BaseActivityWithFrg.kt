/*
 * Adds fragments to one container and switches which one is visible with show/hide, so no fragment
 * is replaced or recreated.
 */
package com.eldetia.xtyd.base.mvp

import androidx.fragment.app.Fragment
import com.eldetia.xtyd.base.BaseActivity
import com.eldetia.xtyd.base.BaseFragment

abstract class BaseActivityWithFrg : BaseActivity() {
    /**
     * Uses one transaction per fragment, tagged by its simple class name; a null element throws at
     * !!, and an out-of-range showPosition hides all of them.
     */
    fun loadFragments(containerId: Int, showPosition: Int, fragments: Array<BaseFragment?>) {
        val fragmentManager = supportFragmentManager
        val length = fragments.size
        for (i in 0 until length) {
            val fragment = fragments[i]
            val ft = fragmentManager.beginTransaction()
            ft.add(containerId, fragment!!, fragment.javaClass.simpleName)
            if (i != showPosition) {
                ft.hide(fragment)
            }
            ft.commitAllowingStateLoss()
        }
    }

    fun showHideFragment(showFragment: Fragment, hideFragment: Fragment) {
        // The same object means there is nothing to switch.
        if (showFragment === hideFragment)
            return
        supportFragmentManager
                .beginTransaction()
                .show(showFragment)
                .hide(hideFragment)
                .commitAllowingStateLoss()
    }
}
