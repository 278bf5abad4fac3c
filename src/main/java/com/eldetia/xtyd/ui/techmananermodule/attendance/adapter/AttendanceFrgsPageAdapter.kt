/*
 * Serves a caller-supplied list of fragments to a ViewPager: page n is fragments[n] and the page
 * count is the list size, so list order is page order.
 */
package com.eldetia.xtyd.ui.techmananermodule.attendance.adapter

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.eldetia.xtyd.base.BaseFragment

class AttendanceFrgsPageAdapter(
    val fragmentManager: FragmentManager,
    val fragments: ArrayList<BaseFragment>
) : FragmentPagerAdapter(fragmentManager) {

    override fun getItem(position: Int): BaseFragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }


}
