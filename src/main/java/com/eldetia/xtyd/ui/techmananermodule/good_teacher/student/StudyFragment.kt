/*
 * Puts two child pages in a ViewPager behind a tab strip, with titles matched to fragments by
 * index, so titleList and fragmentList must stay in the same order.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.student

import androidx.fragment.app.Fragment

import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseFragment
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.adapter.BasePageAdapter
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setCurrentTab

import kotlinx.android.synthetic.main.fragment_study.*

import java.util.ArrayList

class StudyFragment :BaseFragment(){
    private val titleList = arrayListOf("我的培训", "我的作业")
    private val fragmentList = ArrayList<Fragment>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_study
    }

    override fun customInit() {
        fragmentList.add(StudyChildFragment.newInstance())
        fragmentList.add(JobFragment())
        val adapter = BasePageAdapter(childFragmentManager, fragmentList, titleList)
        viewPager.adapter = adapter
        // The pager gets its adapter first, and only then is the tab strip bound and synced to it.
        tabLayout.setViewPager(viewPager)
        tabLayout.setCurrentTab(viewPager)

        black.setOnClickListener {
            activity?.finish()
        }
    }

    /**
     * Jumps back to the first page, the training list.
     */
    fun selectPotion(){
        viewPager.currentItem = 0
    }
}
