/*
 * Loads the attendance courses for the current user's city and shows one AttendanceItemFragment
 * page per course in a ViewPager. customInit starts the request. On success it either shows an
 * empty-result layout or builds the pages. The class id passed to newInstance decides which page
 * opens first. Failures and empty results both end in the same empty layout, whose link opens
 * CourseListActivity.
 */
package com.eldetia.xtyd.ui.techmananermodule.attendance

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.ToastUtils
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseFragment
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.common.http.RequestSubsriber
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.common.ioMain
import com.eldetia.xtyd.global.UserManager
import com.eldetia.xtyd.ui.techmananermodule.attendance.adapter.AttendanceFrgsPageAdapter
import com.eldetia.xtyd.ui.techmananermodule.attendance.http.AttendanceApiServeice
import com.eldetia.xtyd.ui.techmananermodule.courselist.CourseListActivity
import com.eldetia.xtyd.ui.techmananermodule.courselist.bean.AttendanceCoursesResponseBean

class AttendanceFragment : BaseFragment(), BaseView {
    companion object {
        /**
         * Stores the class id under the "classId" key, where showHeadCourse reads it back; the
         * default of -1 means that no class was requested.
         */
        fun newInstance(classId: Int = -1) = AttendanceFragment().apply {
            arguments = Bundle().apply {
                putInt("classId", classId)
            }

        }
    }

    var mEmptyLayout: FrameLayout? = null
    /**
     * Holds the pages in the same order as the response data, so a page index equals the course's
     * position in the list.
     */
    val mFragments = ArrayList<BaseFragment>()
    var defaultClassId = -1

    override fun showMessage(message: String) {
        ToastUtils.showShort(message)
    }

    override fun customInit() {
        val apiService = ApiManager.getApiService(
            AttendanceApiServeice::class.java
        )
        // The city id comes from the current user and becomes null when no user is set; the
        // subscription is bound to this fragment's lifecycle.
        apiService
            .fetchAttendanceCourses(UserManager.getUser()?.cityId,null,null,1)
            .compose(bindToLifecycle())
            .compose(ioMain())
            .subscribe(object : RequestSubsriber<AttendanceCoursesResponseBean>(this) {
                override fun onDataSuccess(t: AttendanceCoursesResponseBean) {
                    val data = t.data
                    if (data.isEmpty()) {
                        showEmptyResult(true)
                    } else {
                        showHeadCourse(data)
                        showEmptyResult(false)
                    }
                }

                // A failed request shows the error as a toast and falls back to the same empty
                // layout as an empty list.
                override fun onFailed(code: Int, message: String) {
                    showMessage(message)
                    showEmptyResult(true)
                }
            })
    }

    private fun showEmptyResult(show: Boolean) {
        val emptyContentView =
            (requireView().findViewById<View>(R.id.frg_attendance_empty_content_view_stub) as ViewStub).inflate()
        // The click handler is wired and the layout root cached only on the first call; later
        // calls just toggle visibility.
        if (mEmptyLayout == null) {
            mEmptyLayout =
                emptyContentView.findViewById(R.id.layout_empty_content_frg_attendance_root)
            (emptyContentView.findViewById<View>(R.id.layout_empty_content_frg_attendance_more) as TextView).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // Passes this fragment's simple class name to CourseListActivity.start.
                        CourseListActivity.start(
                            context,
                            this@AttendanceFragment.javaClass.simpleName
                        )
                    }
                })
        }
        mEmptyLayout!!.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun showHeadCourse(data: List<AttendanceCoursesResponseBean.AttendanceCoursesDataBean>) {
        // Falls back to -1 when the fragment has no arguments, which the match test below treats
        // as "no class requested".
        defaultClassId = if (arguments != null) arguments!!.getInt("classId") else -1
        var defaultIndex = 0
        // Worked example: ids [5, 7, 9] with the default flag on 7. A request for 9 opens index 2.
        // A request for 3, which is not in the list, opens index 1 through the default flag. With
        // neither a match nor a flag, the pager opens on index 0.
        val requestedInList = data.any { it.id == defaultClassId }
        for (i in data.indices) {
            val bundle = Bundle()
            bundle.putParcelable(
                "techmananermodule.attendance.bundleCousrseKey",
                data[i]
            )
            mFragments.add(AttendanceItemFragment.newInstance(bundle))
            // The requested class or the course marked as default becomes the initial page
            if (defaultClassId != -1 && data[i].id == defaultClassId ||
                data[i].default == 1 && !requestedInList
            ) {
                // Later matches overwrite earlier ones. The default flag counts only when the
                // requested class is not in the list.
                defaultIndex = i
            }
        }
        val pagerAdapter = AttendanceFrgsPageAdapter(
            childFragmentManager, mFragments
        )
        // The adapter is set before the current item, so the index is applied to the populated
        // pager.
        requireView().findViewById<ViewPager>(R.id.frg_attendance_item_vp).setAdapter(
            pagerAdapter
        )
        requireView().findViewById<ViewPager>(R.id.frg_attendance_item_vp).setCurrentItem(
            defaultIndex
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.frg_attendance
    }
}
