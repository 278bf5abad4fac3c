/*
 * Shows one class, found by the "id" intent extra, as three swipeable tabs that are all filled
 * from a single details request. Each onResume fetches the data again, rebuilds the fragment list
 * and the pager adapter, then goes back to the tab saved in onPause, so the content refreshes
 * without losing the user's place. The same refresh also reports a progress of "100" for the
 * class. Finishing the screen posts true on the "refresh" event channel.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.student

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseActivity
import com.eldetia.xtyd.common.toast
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.adapter.BasePageAdapter
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setCurrentTab
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.subscribes
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.toTailPhone
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.repository.UserRepository

class ImageTextClassDetailsActivity: BaseActivity() {

    /**
     * Pager index saved in onPause and set again after each rebuild in getData; it starts at 0,
     * the first tab.
     */
    private var current = 0
    private var adapter: BasePageAdapter? = null
    /**
     * The order of these titles must match the order in which getData adds the fragments.
     */
    private val titleList = arrayListOf("课程内容", "作业列表", "课程详情")
    private val fragmentList = arrayListOf<Fragment>()
    private val repository: UserRepository by lazy {
        UserRepository()
    }
    private var classId = ""
    override fun init() {
        classId = intent.getStringExtra("id")
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        findViewById<ImageView>(R.id.black).setOnClickListener {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        getData()
    }

    override fun onPause() {
        super.onPause()
        current = findViewById<ViewPager>(R.id.viewPager).currentItem
    }

    private fun getData(){
        getLoadingDialog().show()
        repository.getClassDetails(classId)
            .compose(bindToLifecycle())
            .subscribes({
                getLoadingDialog().dismiss()
                // The list is cleared first because getData runs on every resume; without this,
                // each return to the screen would add three more tabs.
                fragmentList.clear()
                fragmentList.add(JobContentFragment.newInstance(it.data.planContent?.richDesc.toString(),
                    it.data.planContent?.lecturerEmployeeName + it.data.planContent?.lecturer_employee_phone.toTailPhone()))
                fragmentList.add(JobListFragment.newInstance(it.data.homeworkList))
                fragmentList.add(JobDetailsFragment.newInstance(it.data.planContent))
                // If an adapter already exists, it is asked to clear the pager before a new
                // adapter takes its place with the new fragment instances.
                adapter?.clear(findViewById<ViewPager>(R.id.viewPager))
                adapter = BasePageAdapter(supportFragmentManager,fragmentList,titleList)
                findViewById<ViewPager>(R.id.viewPager).adapter = adapter
                findViewById<SlidingTabLayout>(R.id.tabLayout).setViewPager(findViewById<ViewPager>(R.id.viewPager))
                findViewById<SlidingTabLayout>(R.id.tabLayout).setCurrentTab(findViewById<ViewPager>(R.id.viewPager))
                // Goes back to the tab saved in onPause, so the rebuild keeps the user's position.
                findViewById<ViewPager>(R.id.viewPager).currentItem = current
                findViewById<TextView>(R.id.titleText).text = it.data.planContent?.title

            },{
                toast(it.errMsg)
                getLoadingDialog().dismiss()
            })
        // Runs at the same time as the details request, and both its success and its error are
        // ignored.
        repository.setProgress(classId,"100")
            .compose(bindToLifecycle())
            .subscribes({

            },{

            })
    }

    override fun getContentViewId(): Int = R.layout.activity_image_text_details

    override fun finish() {
        super.finish()
        // Posted after super.finish, so listeners on "refresh" are told each time this screen
        // closes, whether by the back icon or otherwise.
        LiveEventBus.get("refresh").post(true)
    }
}
