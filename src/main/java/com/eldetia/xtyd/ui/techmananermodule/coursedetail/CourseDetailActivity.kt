/*
 * Shows the details of one course in a single fragment, chosen by the screen that launched it.
 * start puts the course and a caller tag into an Intent. init reads both back and fills an
 * argument bundle for either the contact fragment or the attendance fragment. It also sets the
 * title text, then passes the fragment to loadFragments for the container view. The back button
 * and the title bar's two actions are wired last.
 */
package com.eldetia.xtyd.ui.techmananermodule.coursedetail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import com.blankj.utilcode.util.ToastUtils
import com.eldetia.xtyd.R
import com.eldetia.xtyd.app.XTYDApplication
import com.eldetia.xtyd.base.BaseFragment
import com.eldetia.xtyd.base.mvp.BaseActivityWithFrg
import com.eldetia.xtyd.base.mvp.BaseView
import com.eldetia.xtyd.ui.facademodule.main.MainActivity
import com.eldetia.xtyd.ui.techmananermodule.attendance.AttendanceItemFragment
import com.eldetia.xtyd.ui.techmananermodule.contact.ContactItemFragment
import com.eldetia.xtyd.ui.techmananermodule.courselist.bean.AttendanceCoursesResponseBean
import com.eldetia.xtyd.widget.FunctionTitleLayout

class CourseDetailActivity : BaseActivityWithFrg(), BaseView {
    companion object {
        /**
         * Key for the caller tag; init compares its value with fixed screen names to pick the
         * fragment and the title.
         */
        const val BUNDLE_KEY_FROM = "techmananermodule.coursedetail.BUNDLE_KEY_FROM"
        fun start(
            context: Context?,
            course: AttendanceCoursesResponseBean.AttendanceCoursesDataBean,
            fromWhere: String
        ) {
            // Falls back to the application context when none is given
            val ctx: Context =
                if (context == null) XTYDApplication.instance!! else context
            val intent = Intent(ctx, CourseDetailActivity::class.java)
            // This sets customTimeTypeDesc on the caller's own object, before the object is put
            // into the Intent.
            course.customTimeTypeDesc = " "
            // This key string must match the one init reads back with getParcelableExtra.
            intent.putExtra(
                "techmananermodule.attendance.bundleCousrseKey",
                course
            )
            intent.putExtra(
                BUNDLE_KEY_FROM,
                fromWhere
            )
            // Starting an activity from a non-Activity context, such as the application fallback
            // above, needs FLAG_ACTIVITY_NEW_TASK.
            if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ctx.startActivity(intent)
        }
    }

    override fun showMessage(message: String) {
        ToastUtils.showShort(message)
    }

    override fun init() {
        // course is null if the extra is missing, and it is then stored into the bundle as null.
        val course =
            intent.getParcelableExtra<AttendanceCoursesResponseBean.AttendanceCoursesDataBean>("techmananermodule.attendance.bundleCousrseKey")
        val bundle = Bundle()
        val fragment: BaseFragment
        val from = intent.getStringExtra(BUNDLE_KEY_FROM)
        when {
            // Both contact tags lead to the class view with the contact hide-more flag set; the
            // keys use the contact prefix, not the attendance one.
            TextUtils.equals(from, "ContactItemFragment") || TextUtils.equals(from, "ContactFragment") -> {
                fragment = ContactItemFragment.newInstance(bundle)
                bundle.putParcelable(
                    "techmananermodule.contact.bundleCousrseKey",
                    course
                )
                bundle.putBoolean("techmananermodule.contact.bundleHideMoreKey",true)
                findViewById<FunctionTitleLayout>(R.id.activity_course_detail_title).setTitleContent(
                    "班级详情"
                )
            }

            // The substitute-course tag opens the attendance fragment with the substitute flag set
            // to true.
            TextUtils.equals(from, "SubstituteCourseListActivity") -> {
                fragment = AttendanceItemFragment.newInstance(bundle)
                bundle.putParcelable(
                    "techmananermodule.attendance.bundleCousrseKey",
                    course
                )
                bundle.putBoolean("techmananermodule.attendance.bundleHideMoreKey",true)
                bundle.putBoolean("techmananermodule.attendance.bundleFromSubstituteCourses",true)
                findViewById<FunctionTitleLayout>(R.id.activity_course_detail_title).setTitleContent(
                    "代课考勤"
                )
            }

            else -> {
                // Any other tag, including a missing extra for which getStringExtra returns null,
                // lands here with the substitute flag set to false.
                fragment = AttendanceItemFragment.newInstance(bundle)
                bundle.putParcelable(
                    "techmananermodule.attendance.bundleCousrseKey",
                    course
                )
                bundle.putBoolean("techmananermodule.attendance.bundleHideMoreKey",true)
                bundle.putBoolean("techmananermodule.attendance.bundleFromSubstituteCourses",false)
                findViewById<FunctionTitleLayout>(R.id.activity_course_detail_title).setTitleContent(
                    "考勤详情"
                )
            }
        }

        // The single chosen fragment is wrapped in an array, because loadFragments takes an array.
        val fragments = ArrayList<BaseFragment>()
        fragments.add(fragment)
        loadFragments(
            R.id.activity_course_detail_fl_container,
            0,
            fragments.toTypedArray()
        )
        initListener()
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.activity_course_detail_back).setOnClickListener {
            finish()
        }
        // setListener takes two lambdas: the first shows a placeholder toast, and the second opens
        // MainActivity from this activity.
        findViewById<FunctionTitleLayout>(R.id.activity_course_detail_title).setListener({
            ToastUtils.showShort("waiting for more")
        }, {
            MainActivity.start(this)
        })
    }

    override fun getContentViewId(): Int {
        // This layout must contain the back, title and container ids that init and initListener
        // look up.
        return R.layout.activity_course_detail
    }
}
