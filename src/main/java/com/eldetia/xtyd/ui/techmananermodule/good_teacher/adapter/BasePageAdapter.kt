/*
 * Feeds a fixed list of fragments, with titles in the same order, to a view pager. It keeps each
 * fragment alive by hiding and showing it rather than letting the pager detach it. The constructor
 * stores the titles and the manager, then setFragment installs the list and notifies the pager.
 * getItem, getCount and getPageTitle index the two lists by the same position, so they must line
 * up. clear removes, in one immediate transaction, every page fragment the pager has tagged in a
 * container.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.FragmentTransaction

class BasePageAdapter : FragmentPagerAdapter {
    private var fragmentList: List<Fragment>? = null
    private val title: List<String>
    var fm: FragmentManager
    private var mCurTransaction: FragmentTransaction? = null

    constructor(fm: FragmentManager, fragments: List<Fragment>, titles: List<String>) : super(
        fm
    ) {
        this.title=titles
        this.fm = fm
        setFragment(fm, fragments)
    }

    override fun getItem(i: Int): Fragment {
        return fragmentList!![i]
    }

    override fun getCount(): Int {
        return fragmentList!!.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return title[position]
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        // The base call may return a fragment that destroyItem hid earlier, so it is shown again.
        // The state-loss commit does not throw after the host has saved its state.
        fm.beginTransaction().show(fragment).commitAllowingStateLoss()
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Hiding instead of detaching keeps the fragment and its view in the manager, so
        // instantiateItem can simply show it again.
        fm.beginTransaction().hide(fragmentList!![position]).commitAllowingStateLoss()
    }

    override fun finishUpdate(container: ViewGroup) {
        try {
            super.finishUpdate(container)
        } catch (nullPointException: Exception) {
            println("Catch the NullPointerException in FragmentPagerAdapter.finishUpdate")
        }
    }

    private fun setFragment(manager: FragmentManager, fragments: List<Fragment>) {
        val ft = manager.beginTransaction()
        // When a list is already installed, its fragments are removed and the removal is executed
        // at once, before the new list replaces it.
        if (fragmentList != null) {
            for (i in fragmentList!!.indices) {
                ft.remove(fragmentList!![i])
            }
            ft.commitAllowingStateLoss()
            manager.executePendingTransactions()
        }
        fragmentList = fragments
        notifyDataSetChanged()
    }


    fun clear(container: ViewGroup) {
        if (mCurTransaction == null) {
            mCurTransaction = fm.beginTransaction()
        }
        for (i in fragmentList!!.indices) {
            val itemId: Long = this.getItemId(i)
            // Rebuilds the tag the base adapter gives each page. getItemId is not overridden, so
            // the id is the position: container id 5 at position 2 gives "android:switcher:5:2".
            val name: String = "android:switcher:" + container.id + ":" + itemId
            val fragment: Fragment? = fm.findFragmentByTag(name)
            if (fragment != null) {
                mCurTransaction?.remove(fragment) //移除fragment
            }
        }
        // Runs the removals right away, then drops the transaction so the next clear begins a new
        // one.
        mCurTransaction?.commitNowAllowingStateLoss()
        mCurTransaction = null
    }
}
