/*
 * Presents one homework as swipeable tabs: its questions, followed by one or two lists of student
 * submissions. It reads the homework from the intent, builds matching lists of fragments and tab
 * titles, and hands both to the pager adapter and the tab strip. The homework's status decides
 * whether a pending tab exists and which tab opens first.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.correcting

import androidx.fragment.app.Fragment
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseActivity
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.adapter.BasePageAdapter
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.CorrectingList
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setCurrentTab
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setVisibility
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.student.JobTitleFragment
import kotlinx.android.synthetic.main.activity_job_list.*

class TeacherJobListActivity : BaseActivity() {
    private var itemData: CorrectingList? = null
    // Titles must stay index-aligned with fragmentList. The pending title is inserted at index 1
    // only when its fragment is added.
    private val titleList = arrayListOf("作业题目", "已批改")
    private val fragmentList = arrayListOf<Fragment>()
    private var id_2 = ""

    override fun getContentViewId(): Int {
        return R.layout.activity_job_list
    }

    override fun init() {
        itemData = intent.getSerializableExtra("item") as CorrectingList?
        QMUIStatusBarHelper.translucent(this)        // 沉浸式状态栏
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        viewPlaceholder.setVisibility(true)
        itemData?.apply {
            titleText.text = homeworkName
            fragmentList.add(JobTitleFragment.newInstance(student_work_id))
            // A status other than "3" gives three tabs: questions, pending (type "2") and
            // corrected (type "3"). Status "3" gives only questions and corrected.
            if (status != "3") {
                fragmentList.add(CorrectingFragment.newInstance("2", this))
                titleList.add(1, "待批改")
            }
            fragmentList.add(CorrectingFragment.newInstance("3", this))
            val baseAdapter = BasePageAdapter(supportFragmentManager, fragmentList, titleList)
            viewPager.adapter = baseAdapter
            tabLayout.setViewPager(viewPager)
            tabLayout.setCurrentTab(viewPager)
            // The second tab is the pending list for status "2" and the corrected list for status
            // "3", because status "3" has no pending tab. Every other status opens on the
            // questions tab.
            if (status == "2" || status == "3")
                viewPager.currentItem = 1
        }
        initClick()
    }

    private fun initClick() {
        black.setOnClickListener { finish() }
    }
}
