/*
 * Hosts the entry list as tabs. It reads the plan id, phase id and a boolean status from the
 * intent, builds one EntryFragment per tab, and binds them to a ViewPager and a SlidingTabLayout.
 * With status false there are two tabs: the pending list (status "0") first and the entered list
 * (status "1") second. With status true, only the entered list is built.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.train

import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.flyco.tablayout.SlidingTabLayout
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseActivity
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.adapter.BasePageAdapter
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setCurrentTab
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setVisibility

class EntryListActivity : BaseActivity() {
    private var status = false
    private var trainingPlanId = ""
    private var trainingPlanPhaseId = ""
    override fun getContentViewId(): Int {
        return R.layout.activity_entry_list
    }

    override fun init() {
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        trainingPlanId = intent.getStringExtra("training_plan_id")
        trainingPlanPhaseId = intent.getStringExtra("training_plan_phase_id")
        status = intent.getBooleanExtra("status", false)
        // On the true path no fragment or title is added here, so titleList keeps only its
        // starting entry.
        if (status) {
            findViewById<SlidingTabLayout>(R.id.tabLayout).setVisibility(true)
        } else {
            // The pending fragment and its title both go to the front, so tab titles stay in the
            // same order as the fragments.
            fragmentList.add(EntryFragment.newInstance(trainingPlanId, trainingPlanPhaseId, "0"))
            titleList.add(0, "待录入")
        }
        fragmentList.add(EntryFragment.newInstance(trainingPlanId, trainingPlanPhaseId, "1"))
        findViewById<TextView>(R.id.titleText).text="录入列表"
        val mAdapter =
                BasePageAdapter(supportFragmentManager, fragmentList, titleList)
        findViewById<ViewPager>(R.id.viewPager).adapter = mAdapter
        findViewById<SlidingTabLayout>(R.id.tabLayout).setViewPager(findViewById(R.id.viewPager))
        findViewById<SlidingTabLayout>(R.id.tabLayout).setCurrentTab(findViewById(R.id.viewPager))
        findViewById<ImageView>(R.id.black).setOnClickListener {
            finish()
        }

    }

    /**
     * This list is initialised when the activity is constructed, before init runs, so init can add
     * to it even though it is declared last. It starts with the title of the entered list.
     */
    private val titleList = arrayListOf<String>("已录入")
    private val fragmentList = ArrayList<Fragment>()
}
