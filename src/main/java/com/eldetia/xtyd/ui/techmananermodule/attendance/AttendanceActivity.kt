/*
 * Hosts a three-tab screen where a bottom bar switches between an attendance fragment, a contact
 * fragment and an EAS fragment in one container. Callers use start, which passes a tab index and a
 * class id as extras. init reads them back, builds the titles, bar and fragments, then selects the
 * starting tab. Each tab switch shows the new fragment, hides the old one, notifies both and
 * updates the title.
 */
package com.eldetia.xtyd.ui.techmananermodule.attendance

import android.content.Context
import android.content.Intent

import com.eldetia.xtyd.R
import com.eldetia.xtyd.app.XTYDApplication
import com.eldetia.xtyd.base.BaseFragment
import com.eldetia.xtyd.base.mvp.BaseActivityWithFrg
import com.eldetia.xtyd.ui.techmananermodule.contact.ContactFragment
import com.eldetia.xtyd.ui.techmananermodule.eas.EASFragment
import com.eldetia.xtyd.widget.MainBottomBar
import com.eldetia.xtyd.widget.MainBottomBarTab

import com.blankj.utilcode.util.ToastUtils
import kotlinx.android.synthetic.main.activity_attendance.*

class AttendanceActivity : BaseActivityWithFrg() {

    companion object {
        /**
         * With a null context, the application instance starts the screen; it needs
         * FLAG_ACTIVITY_NEW_TASK because it is not an activity context.
         */
        fun start(context: Context?, defaultPos: Int = 0, classId: Int = -1) {
            val c = context ?: XTYDApplication.instance!!
            Intent(c, AttendanceActivity::class.java).apply {
                putExtra("classId", classId)
                putExtra("defaultPos", defaultPos)
            }.also {
                if (context == null) it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                c.startActivity(it)
            }
        }
    }

    // This index picks the first loaded fragment and the first selected tab. It indexes the
    // three-slot arrays directly, so it must be 0, 1 or 2.
    var defaultPos = 0
    var defaultClassId = -1
    // Slots follow tab order (0 attendance, 1 contact, 2 EAS). The tab listener unwraps them with
    // !!, so all three must be filled before any tab change.
    val mFragments = arrayOfNulls<BaseFragment>(3)
    var mTitles = arrayOfNulls<String?>(3)
    override fun init() {
        // The -1 and 0 fallbacks apply only when there are no extras at all, since start always
        // writes both keys.
        defaultClassId = intent.extras?.getInt("classId") ?: -1
        defaultPos = intent.extras?.getInt("defaultPos") ?: 0
        mTitles[0] = getString(R.string.attendance_bottom_tab_attendance)
        mTitles[1] = getString(R.string.attendance_bottom_tab_contact)
        mTitles[2] = getString(R.string.attendance_bottom_tab_other)
        // Titles come first because initBottomBar and setTitleName unwrap them. Fragments load
        // before setCurrentItem, so they exist if that call fires a selection callback.
        initListener()
        initBottomBar()
        initFragments()
        setTitleName(mTitles[defaultPos]!!)
        attendance_bottom_bar.setCurrentItem(defaultPos)
    }

    private fun initListener() {
        // The first handler only shows a placeholder toast; the second closes the screen.
        attendance_title.setListener({
            ToastUtils.showShort("waiting for more")
        }, {
            finish()
        })
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_attendance
    }

    private fun initBottomBar() {
        val item1 = MainBottomBarTab(this).apply {
            setText(mTitles[0]!!)
            setNormalIcon(R.drawable.attendance_tab_icon_attendance_unselect)
            setSelelctedIcon(R.drawable.attendance_tab_icon_attendance_select)
        }
        val item2 = MainBottomBarTab(this).apply {
            setText(mTitles[1]!!)
            setNormalIcon(R.drawable.attendance_tab_icon_contact_unselect)
            setSelelctedIcon(R.drawable.attendance_tab_icon_contact_select)
        }
        val item3 = MainBottomBarTab(this).apply {
            setText(mTitles[2]!!)
            setNormalIcon(R.drawable.attendance_tab_icon_other_unselect)
            setSelelctedIcon(R.drawable.attendance_tab_icon_other_select)
        }
        attendance_bottom_bar.run {
            addItem(item1).addItem(item2).addItem(item3)
            setOnTabSelectedListener(object : MainBottomBar.OnTabSelectedListener {
                // For example, moving from tab 0 to tab 2 shows the EASFragment and hides the
                // AttendanceTabFragment. It then calls onShow and onHide in that order and sets
                // the title to mTitles[2].
                override fun onTabSelected(currentPos: Int, lastPos: Int) {
                    val toShowFragment = mFragments[currentPos]
                    val toHideFragment = mFragments[lastPos]!!
                    showHideFragment(toShowFragment!!, toHideFragment)
                    toShowFragment.onShow()
                    toHideFragment.onHide()
                    setTitleName(mTitles[currentPos]!!)
                }
            })
        }
    }

    private fun initFragments() {
        mFragments[0] = AttendanceTabFragment.newInstance(defaultClassId)
        mFragments[1] = ContactFragment.newInstance(defaultClassId)
        mFragments[2] = EASFragment.newInstance()
        loadFragments(R.id.attendance_fl_container, defaultPos, mFragments)
    }

    private fun setTitleName(title: String) {
        attendance_title.setTitleContent(title)
    }
}
