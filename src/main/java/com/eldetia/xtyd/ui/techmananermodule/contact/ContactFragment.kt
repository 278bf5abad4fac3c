/*
 * Shows the courses of the current user's city as swipeable pages, or an empty state with a link
 * to the full course list when none come back. customInit starts the request. On a non-empty
 * result, showHeadCourse builds one ContactItemFragment per course, attaches them to the ViewPager
 * and picks a starting page from the classId argument that newInstance sets. showEmptyResult then
 * hides the empty layout, which lives in a ViewStub inflated on demand.
 */
package com.eldetia.xtyd.ui.techmananermodule.contact

import android.os.Bundle
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.ToastUtils
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseFragment
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.common.ioMain
import com.eldetia.xtyd.global.UserManager
import com.eldetia.xtyd.ui.techmananermodule.attendance.adapter.AttendanceFrgsPageAdapter
import com.eldetia.xtyd.ui.techmananermodule.attendance.http.AttendanceApiServeice
import com.eldetia.xtyd.ui.techmananermodule.courselist.CourseListActivity
import com.eldetia.xtyd.ui.techmananermodule.courselist.bean.AttendanceCoursesResponseBean

class ContactFragment : BaseFragment(), BaseView {
    /**
     * Root of the inflated empty layout. It is cached after the first inflation so the click
     * listener is set only once.
     */
    var mEmptyLayout: FrameLayout? = null
    override fun showMessage(message: String) {
        ToastUtils.showShort(message)
    }

    override fun customInit() {
        val request = ApiManager.getApiService(AttendanceApiServeice::class.java)
        // cityId is null when no user is stored, and sort is fixed at 1.
        request
            .fetchAttendanceCourses(cityId = UserManager.getUser()?.cityId, sort = 1)
            .compose(bindToLifecycle())
            .compose(ioMain())
            .subscribe(object :
                com.eldetia.xtyd.common.http.RequestSubsriber<AttendanceCoursesResponseBean>(
                    this
                ) {
                override fun onDataSuccess(t: AttendanceCoursesResponseBean) {
                    val data = t.data
                    // Pages are built before the empty layout is hidden. Both branches go through
                    // showEmptyResult, so the stub is inflated even when courses are shown.
                    if (data.isEmpty()) showEmptyResult(true) else {
                        showHeadCourse(data)
                        showEmptyResult(false)
                    }
                }

                override fun onFailed(code: Int, message: String) {
                    showMessage(message = message)
                }

            })
    }

    private fun showEmptyResult(showEmpty: Boolean) {
        val stub = requireView().findViewById<ViewStub>(R.id.frg_contact_empty_content_view_stub)
        val mEmptyView = stub.inflate()
        // The listener opens CourseListActivity and passes this fragment's simple class name as
        // the second argument.
        if (mEmptyLayout == null) {
            mEmptyLayout =
                mEmptyView.findViewById(R.id.layout_empty_content_frg_attendance_root)
            val moreTv =
                mEmptyView.findViewById<TextView>(R.id.layout_empty_content_frg_attendance_more)
            moreTv.setOnClickListener {
                CourseListActivity.start(context, javaClass.simpleName)
            }
        }
        mEmptyLayout!!.isVisible = showEmpty

    }

    val mFragments: ArrayList<BaseFragment> = arrayListOf<BaseFragment>()
    var defaultClassId: Int = -1
    private fun showHeadCourse(data: List<AttendanceCoursesResponseBean.AttendanceCoursesDataBean>) {
        // Bundle.getInt returns 0 for a missing key, so -1 applies only when the fragment has no
        // arguments at all.
        defaultClassId = arguments?.getInt("classId") ?: -1
        var defaultSelectPosition: Int = 0
        // This is worked out once before the loop, so the default == 1 fallback is allowed only
        // when the requested id is absent from the list.
        val requestedInList = data.any { it.id == defaultClassId }
        for (i in data.indices) {
            val bundle = Bundle()
            val bean = data[i]
            // Each page receives its own course bean in a fresh bundle.
            bundle.putParcelable("techmananermodule.contact.bundleCousrseKey", bean)
            // add fragment
            val item = ContactItemFragment.newInstance(bundle)
            mFragments.add(item)
            // An item matches if it is the requested class, or if it is flagged default == 1 and
            // the requested class is not in the list. A later match overwrites an earlier one, and
            // with no match the first page is selected.
            if (defaultClassId != -1 && bean.id == defaultClassId || bean.default == 1 && !requestedInList) {
                // e.g. with ids 5, 7 and 9, classId 7 selects index 1. With classId 8, which is
                // absent, a course at index 2 flagged default == 1 selects index 2.
                defaultSelectPosition = i
            }
        }
        // mFragments is handed to the adapter as its page list, so its order is the page order.
        val adapter = AttendanceFrgsPageAdapter(childFragmentManager, mFragments)
        requireView().findViewById<ViewPager>(R.id.frg_contact_item_vp)
            .apply {
                this.adapter = adapter
            }

        // This is set after the adapter is attached, because ViewPager ignores a current item
        // while it has no adapter pages.
        requireView().findViewById<ViewPager>(R.id.frg_contact_item_vp)
            .apply {
                currentItem = defaultSelectPosition
            }
    }

    override fun getLayoutId(): Int {
        return R.layout.frg_contact
    }

    companion object {
        /**
         * The default -1 means no class was requested, which leaves the choice to the default flag
         * or the first page.
         */
        fun newInstance(classId: Int = -1): ContactFragment {
            val frg = ContactFragment()
            val bundle = Bundle()
            bundle.putInt("classId", classId)
            frg.arguments = bundle
            return frg
        }
    }
}
