/*
 * Shows a course assignment as tabbed pages built from one work-details request. init reads the
 * workId extra, wires the back button and the retry hook, then calls getData. On success getData
 * fills fragmentList and titleList in step, and only then does initTabLayout hand both lists to a
 * BasePageAdapter for the pager and tab strip. onActivityResult later passes results on to the
 * work-station page when that page is on screen.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.student

import android.content.Intent
import androidx.fragment.app.Fragment
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseActivity
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.adapter.BasePageAdapter
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setCurrentTab
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setVisibility
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.subscribes
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.toNull
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.showContent
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.showError
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.showLoading
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setError
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.repository.UserRepository
import kotlinx.android.synthetic.main.activity_course_job.*

class CourseJobActivity : BaseActivity() {
    /*课程作业-通用*/
    private val fragmentList = ArrayList<Fragment>()
    // Pager titles, kept in the same order as fragmentList; getData inserts the teacher-review
    // title at index 1 when it adds that page.
    private val titleList = arrayListOf("作业题目", "作业台")
    private var adapter: BasePageAdapter? = null
    private val repository by lazy { UserRepository() }
    // Empty until init reads it from the intent; it is sent with the details request and passed on
    // to WorkStationFragment.
    private var workId = ""
    override fun init() {
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        workId = intent.getStringExtra("workId").toNull()
        titleText.text = "课程作业"
        viewPlaceholder.setVisibility(true)
        initClick()
        getData()
    }

    private fun getData() {
        statusView.showLoading()
        // bindToLifecycle ties the request to this activity's lifecycle; on failure statusView
        // switches to its error state, whose retry reruns getData.
        repository.getWorkDetails(workId).compose(bindToLifecycle()).subscribes({
            statusView.showContent()
            fragmentList.add(JobTitleFragment.newInstance(it.data))
            //判断是 老师点评
            if (it.data.status != "1" && it.data.status != "4") {
                fragmentList.add(TeacherReviewsFragment.newInstance(it.data))
                titleList.add(1, "老师点评")
            }
            if (it.data.status != "4")
                fragmentList.add(
                    WorkStationFragment.newInstance(
                        it.data,
                        workId,
                        it.data.status
                    )
                )
            tabLayout.setVisibility(it.data.status == "4")
            // Runs only after every fragment has been added, because the adapter is built from the
            // lists as they stand at this point.
            initTabLayout()
            // Status "2" gives pages [JobTitle, TeacherReviews, WorkStation] with titles [作业题目,
            // 老师点评, 作业台], so item 1 opens the teacher review; status "1" gives [JobTitle,
            // WorkStation] and stays on item 0.
            if (it.data.status == "2" || it.data.status == "3") {
                viewPager.currentItem = 1
            }
        }, {
            statusView.showError()
        })

    }

    private fun initClick() {
        black.setOnClickListener { finish() }
        statusView.setError {
            getData()
        }
    }

    /**
     * 设置Tab
     */
    private fun initTabLayout() {
        adapter = BasePageAdapter(supportFragmentManager, fragmentList, titleList)
        viewPager.adapter = adapter
        tabLayout.setViewPager(viewPager)
        tabLayout.setCurrentTab(viewPager)
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_course_job
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // adapter is null until the first successful load, so the ?. call then yields null and
        // nothing is forwarded.
        val fragment = adapter?.getItem(viewPager.currentItem)
        if (fragment is WorkStationFragment) {
            (adapter?.getItem(viewPager.currentItem) as WorkStationFragment).onActivityResult(
                requestCode, resultCode, data
            )
        }
    }
}
