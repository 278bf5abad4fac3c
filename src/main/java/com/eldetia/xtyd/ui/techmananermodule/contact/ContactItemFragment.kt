/*
 * Shows the contact page for one course. The course header is filled from the fragment arguments.
 * The student lists for that course are then requested on an IO thread and delivered on the main
 * thread, bound to the fragment lifecycle. The response fills three expandable areas: current,
 * refunded and transferred students. When all three lists are empty, those areas are hidden and an
 * empty-state layout inflated from a view stub is shown instead.
 */
package com.eldetia.xtyd.ui.techmananermodule.contact

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.blankj.utilcode.util.ToastUtils
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseFragment
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.common.http.RequestSubsriber
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.common.ioMain
import com.eldetia.xtyd.ui.techmananermodule.contact.http.ContactItemApiServeice
import com.eldetia.xtyd.ui.techmananermodule.contact.http.ContactStudentsResponseBean
import com.eldetia.xtyd.ui.techmananermodule.courselist.CourseListActivity
import com.eldetia.xtyd.ui.techmananermodule.courselist.bean.AttendanceCoursesResponseBean
import com.eldetia.xtyd.widget.CourseInfoLayout
import kotlinx.android.synthetic.main.frg_contact_item.*

//联系学生(子Item)
class ContactItemFragment:BaseFragment() , CourseInfoLayout.OnMoreClickedListener, BaseView {

    override fun showMessage(message: String) {
        ToastUtils.showShort(message)
    }

    override fun onHeadMoreClicked() {
        // Opens the course list and passes this fragment's simple class name as the second
        // argument.
        CourseListActivity.start(this.context,this.javaClass.simpleName)
    }

    override fun getLayoutId(): Int = R.layout.frg_contact_item

    // Order matters: the header is configured first, and the request argument is then read from
    // the header view's tag as an Int. A null or non-Int tag makes the cast throw before any
    // request is made.
    override fun customInit() {
        initHeadCourseInfo()
        ApiManager.getApiService(ContactItemApiServeice::class.java).fetchContactList(frg_contact_item_course_info.tag as Int)
            .compose(bindToLifecycle())
            .compose(ioMain())
            .subscribe(
               object :RequestSubsriber<ContactStudentsResponseBean>(this){
                   override fun onDataSuccess(t: ContactStudentsResponseBean) {
                       t.run {
                           showNormalStudents(this.data.students)
                           showRefundStudents(this.data.refundStudents)
                           showTransStudents(this.data.transferStudents)
                           // The empty state is chosen only when all three lists are empty. For
                           // example, sizes 0, 2, 0 give false, so the areas stay visible.
                           this@ContactItemFragment.showEmptyStudentsLayout(this.data.students.isEmpty() && this.data.refundStudents.isEmpty() && this.data.transferStudents.isEmpty())
                       }
                   }

                   // Failures are only shown as a toast; the areas keep whatever they held before.
                   override fun onFailed(code: Int, message: String) {
                       showMessage(message)
                   }
               }
            )
    }

    // Each of the three fill methods sets the title and then the data. It prints and swallows its
    // own exception, so one failing area does not stop the others or the empty-state check.
    private fun showTransStudents(transferStudents: List<ContactStudentsResponseBean.Data.Student>) {
        try {
            frg_contact_item_expandale_area_trans?.setTitle("转班学生")
            frg_contact_item_expandale_area_trans?.setRvData(transferStudents)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showRefundStudents(refundStudents: List<ContactStudentsResponseBean.Data.Student>) {
        try {
            frg_contact_item_expandale_area_refund?.setTitle("退课学生")
            frg_contact_item_expandale_area_refund?.setRvData(refundStudents)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showNormalStudents(students: List<ContactStudentsResponseBean.Data.Student>) {
        try {
            frg_contact_item_expandale_area_normal?.setTitle("本班学生")
            frg_contact_item_expandale_area_normal?.setRvData(students)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initHeadCourseInfo() {
        // Requires arguments built as in newInstance. A null bundle throws on the non-null
        // assertion, and a missing or wrong-typed course entry fails the cast.
        val course = arguments!![ContactItemFragment.BUNDLECOUSRSEKEY] as AttendanceCoursesResponseBean.AttendanceCoursesDataBean
        // Defaults to false, so the header's "more" control stays shown unless the caller asks to
        // hide it.
        val hideMore = arguments!!.getBoolean(ContactItemFragment.BUNDLEHIDEMOREKEY, false)

        frg_contact_item_course_info?.hideMore(hideMore)
        initHeadTagStatus(course)
        frg_contact_item_course_info?.setInfo(course.timeInfo, course.campusClassRoom, course.title, course.id)
        frg_contact_item_course_info?.setOnMoreClickedListener(this)
    }

    private fun initHeadTagStatus(course: AttendanceCoursesResponseBean.AttendanceCoursesDataBean) {
        val teacherTransfer = course.teacherTransfer
        if (teacherTransfer.status == 0) {//非代课链接
            frg_contact_item_course_info_tag?.visibility = View.GONE
        } else {
            // Any nonzero status shows the tag with the transfer's statusName.
            frg_contact_item_course_info_tag?.visibility = View.VISIBLE
            frg_contact_item_course_info_tag?.text = teacherTransfer.statusName
        }
    }


    // Holds the inflated empty-state root after the first call, so later calls only toggle its
    // visibility.
    private var mEmptyStudentListLayout: View? = null
    // Passing true hides the three areas and shows the empty layout; passing false does the
    // reverse. The stub is inflated on the first call even when the value is false, leaving the
    // layout inflated but gone.
    fun showEmptyStudentsLayout(show: Boolean) {
        val visibility = if (show) View.GONE else View.VISIBLE
        frg_contact_item_expandale_area_normal?.visibility = visibility
        frg_contact_item_expandale_area_trans?.visibility = visibility
        frg_contact_item_expandale_area_refund?.visibility = visibility

        if (mEmptyStudentListLayout == null) {
            // A ViewStub can be inflated only once, so caching the result keeps this from running
            // a second time.
            mEmptyStudentListLayout = frg_contact_item_course_empty_view_stub?.inflate()?.findViewById<FrameLayout>(R.id.layout_empty_students_root)
        }
        mEmptyStudentListLayout?.visibility = if (show) View.VISIBLE else View.GONE
    }

    companion object {
        const val BUNDLECOUSRSEKEY = "techmananermodule.contact.bundleCousrseKey"
        const val BUNDLEHIDEMOREKEY = "techmananermodule.contact.bundleHideMoreKey"

        /**
         * Callers put the course bean under BUNDLECOUSRSEKEY and may add BUNDLEHIDEMOREKEY.
         */
        fun newInstance(bundle: Bundle) = ContactItemFragment().apply { arguments = bundle }
    }

}
