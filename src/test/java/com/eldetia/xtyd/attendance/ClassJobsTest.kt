/*
 * Drives the teacher's class screens under Robolectric against a stub server: the attendance hub
 * on its contacts and EAS tabs, the class list with its city, term and grade filters, a class
 * detail opened from the contacts, and the substitute class list through to a sign-in post. Each
 * test starts the server with canned replies keyed by parts of the request path, opens a screen,
 * and clicks views as a user would. It then checks the shown text, the next started Intent, and
 * the paths or bodies the server recorded. `login` runs before every test, so each screen opens
 * with a user already set.
 */
package com.eldetia.xtyd.attendance

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.eldetia.xtyd.R
import com.eldetia.xtyd.TestServer
import com.eldetia.xtyd.TestServer.ok
import com.eldetia.xtyd.attendance.Kit.CONDITIONS
import com.eldetia.xtyd.attendance.Kit.ROSTER
import com.eldetia.xtyd.attendance.Kit.STUDENTS
import com.eldetia.xtyd.attendance.Kit.all
import com.eldetia.xtyd.attendance.Kit.course
import com.eldetia.xtyd.attendance.Kit.idle
import com.eldetia.xtyd.attendance.Kit.launch
import com.eldetia.xtyd.attendance.Kit.lesson
import com.eldetia.xtyd.attendance.Kit.nextStarted
import com.eldetia.xtyd.attendance.Kit.page
import com.eldetia.xtyd.attendance.Kit.pickSecondRows
import com.eldetia.xtyd.attendance.Kit.requests
import com.eldetia.xtyd.attendance.Kit.row
import com.eldetia.xtyd.attendance.Kit.started
import com.eldetia.xtyd.attendance.Kit.text
import com.eldetia.xtyd.ui.techmananermodule.attendance.AttendanceActivity
import com.eldetia.xtyd.ui.techmananermodule.attendance.AttendanceItemFragment
import com.eldetia.xtyd.ui.techmananermodule.contact.ContactFragment
import com.eldetia.xtyd.ui.techmananermodule.contact.ContactItemFragment
import com.eldetia.xtyd.ui.techmananermodule.coursedetail.CourseDetailActivity
import com.eldetia.xtyd.ui.techmananermodule.courselist.CourseListActivity
import com.eldetia.xtyd.ui.techmananermodule.courselist.bean.AttendanceCoursesResponseBean.AttendanceCoursesDataBean
import com.eldetia.xtyd.ui.techmananermodule.eas.EASFragment
import com.eldetia.xtyd.ui.techmananermodule.eas.SubstituteCourseListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Class roster and phoning, my classes, class detail, EAS menu, substitute classes. */
@RunWith(RobolectricTestRunner::class)
class ClassJobsTest {
    /**
     * A getter, so each read returns the application Robolectric built for the test now running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The roster test below expects its request to carry class_id=7 when this bean is passed to
     * the detail screen, so the class id comes from this bean.
     */
    private val courseA = AttendanceCoursesDataBean("一校区201", null, 0, 7, 0,
        AttendanceCoursesDataBean.TeacherTransfer(0, ""), "周六 8:00", "数学A班")

    /**
     * Each screen reads the logged-in user, so this must run before every test.
     */
    @Before
    fun login() = Kit.login()

    /**
     * Opens the hub on the tab at `pos`: 1 shows the contacts and 2 the EAS menu. `classId` asks
     * for a given class; -1 is sent when a test picks none.
     */
    private fun hub(pos: Int, classId: Int = -1) = launch(AttendanceActivity::class.java,
        Intent(app, AttendanceActivity::class.java).putExtra("classId", classId).putExtra("defaultPos", pos))

    /**
     * The student list sits inside the normal expandable area, so the area is found first and the
     * list is found within it.
     */
    private fun roster(fragment: ContactItemFragment) = fragment.requireView()
        .findViewById<View>(R.id.frg_contact_item_expandale_area_normal).findViewById<RecyclerView>(R.id.layout_contact_expandable_rv)

    @Test
    fun `shows the requested class's roster and phones a student`() {
        // Two classes are listed, 7 then 8, so the class asked for below is the second one.
        val server = TestServer.start("studentclasslist" to ok(ROSTER),
            "teacher/classlist" to ok("[${course(7, "数学A班")},${course(8, "数学B班")}]"),
            "log_list" to ok(page("[]")), "has_permission" to ok("true"))
        // Contacts tab, asking for class 8.
        val hub = hub(1, classId = 8)
        // The pager lands on the asked class's index: the list [7, 8] with classId 8 gives item 1.
        assertEquals(1, hub.all<ContactFragment>().single().requireView().findViewById<ViewPager>(R.id.frg_contact_item_vp).currentItem)
        // Several pages of the pager can be alive at once, so the page is picked by the class id
        // in its arguments rather than taken as the only one.
        val page = hub.all<ContactItemFragment>().single {
            it.requireArguments().getParcelable<AttendanceCoursesDataBean>(ContactItemFragment.BUNDLECOUSRSEKEY)!!.id == 8
        }
        val row = roster(page).row(0)
        assertEquals("张三", row.text(R.id.rv_item_contact_name))
        // The first student's nested list shows two entries built from ROSTER.
        assertEquals(2, row.findViewById<RecyclerView>(R.id.rv_item_contact_rv).adapter!!.itemCount)
        // The roster is fetched for the asked class, not for the first one listed.
        assertTrue(server.requests().any { it.path.endsWith("studentclasslist?class_id=8") })

        // A handler for the call Intent and the CALL_PHONE grant let the tap get as far as
        // starting the call; the started Intent is then read back.
        val dial = Intent(Intent.ACTION_CALL, Uri.parse("tel:13800000001"))
        shadowOf(app.packageManager).addResolveInfoForIntent(dial, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "dialer"; name = "Dialer" }
        })
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        // Tapping the phone icon first opens a confirm dialog that shows the number.
        row.findViewById<View>(R.id.rv_item_contact_tel_icon).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("13800000001", dialog.findViewById<TextView>(R.id.dialog_single_two_content).text.toString())
        // The right button must read the confirm label before it is clicked.
        dialog.findViewById<TextView>(R.id.dialog_single_two_right_button).apply { assertEquals("确定", text.toString()) }.performClick()
        // Confirming starts an ACTION_CALL Intent with the student's tel: URI.
        val call = nextStarted()!!
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals("tel:13800000001", call.dataString)
    }

    @Test
    fun `lists my classes for the default campus, term and grade, filters them and opens one`() {
        // CONDITIONS feeds the filter options and their defaults; one class is listed.
        val server = TestServer.start("classOption" to ok(CONDITIONS), "teacher/classlist" to ok("[${course(7, "数学A班")}]"))
        // The "AttendanceFragment" tag is passed on to the detail screen, as checked at the end.
        val screen = started(CourseListActivity::class.java) { CourseListActivity.start(it, "AttendanceFragment") }
        // Each filter shows its default choice from CONDITIONS before the user picks anything.
        assertEquals("北京", screen.findViewById<TextView>(R.id.activity_course_list_chose_city).text.toString())
        assertEquals("春季", screen.findViewById<TextView>(R.id.activity_course_list_chose_season).text.toString())
        assertEquals("五年级", screen.findViewById<TextView>(R.id.activity_course_list_chose_grade).text.toString())
        // The first list request carries the ids of those defaults.
        assertTrue(server.requests().any { it.path.endsWith("teacher/classlist?city_id=3&term_id=20&grade_id=5") })
        // Picks the second row in each of the three filter pickers; the last request must then
        // carry the ids of those picks.
        screen.pickSecondRows(R.id.activity_course_list_chose_city, R.id.activity_course_list_chose_season,
            R.id.activity_course_list_chose_grade)
        assertTrue(server.requests().last().path.endsWith("teacher/classlist?city_id=4&term_id=22&grade_id=6"))

        // Tapping a class opens its detail and passes the caller tag through under
        // BUNDLE_KEY_FROM.
        screen.findViewById<RecyclerView>(R.id.activity_course_list_rv).row(0).performClick()
        val open = nextStarted()!!
        assertEquals(CourseDetailActivity::class.java.name, open.component!!.className)
        assertEquals("AttendanceFragment", open.getStringExtra(CourseDetailActivity.BUNDLE_KEY_FROM))
    }

    @Test
    fun `opens a class's detail as its roster when it comes from the contacts`() {
        val server = TestServer.start("studentclasslist" to ok(ROSTER))
        // With the "ContactItemFragment" tag, the detail screen shows the class roster as a single
        // contacts page.
        val screen = started(CourseDetailActivity::class.java) { CourseDetailActivity.start(it, courseA, "ContactItemFragment") }
        assertEquals("班级详情", screen.findViewById<TextView>(R.id.layout_func_title_txt).text.toString())
        val page = screen.all<ContactItemFragment>().single()
        // In this mode the more-info entry is hidden.
        assertEquals(View.GONE, page.requireView().findViewById<View>(R.id.layout_course_info_more).visibility)
        // ROSTER yields one row here.
        assertEquals(1, roster(page).adapter!!.itemCount)
        // The class id 7 comes from `courseA`.
        assertTrue(server.requests().any { it.path.endsWith("studentclasslist?class_id=7") })
    }

    @Test
    fun `shows the EAS menu with the satisfaction entry and opens substitute classes`() {
        // Empty class and log lists are enough for the hub to build its tabs.
        TestServer.start("has_permission" to ok("true"), "teacher/classlist" to ok("[]"), "log_list" to ok(page("[]")))
        // Tab 2 holds the EAS menu.
        val eas = hub(2).all<EASFragment>().single().requireView()
        // With the replies stubbed above, the satisfaction entry must be visible.
        assertEquals(View.VISIBLE, eas.findViewById<View>(R.id.frg_satisfaction_item).visibility)
        // The EAS item opens the substitute class list.
        eas.findViewById<View>(R.id.frg_eas_item).performClick()
        assertEquals(SubstituteCourseListActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun `lists my substitute classes, filters them and signs students in through the substitute call`() {
        val server = TestServer.start("replaceClassOption" to ok(CONDITIONS), "replaceclass" to ok("[${course(7, "数学A班")}]"),
            "teacher/lesson?" to ok("[${lesson(31, "第1讲")}]"), "studentlesson" to ok(STUDENTS),
            "takeOverTeacherSign" to ok("true"))
        // The substitute list goes through the same filter flow as the class list, against
        // `replaceclass`.
        val list = started(SubstituteCourseListActivity::class.java) { SubstituteCourseListActivity.start(it) }
        assertTrue(server.requests().any { it.path.endsWith("replaceclass?city_id=3&term_id=20&grade_id=5") })
        list.pickSecondRows(R.id.activity_substitute_course_list_chose_city, R.id.activity_substitute_course_list_chose_season,
            R.id.activity_substitute_course_list_chose_grade)
        assertTrue(server.requests().last().path.endsWith("replaceclass?city_id=4&term_id=22&grade_id=6"))
        // Tapping a class starts the detail screen; `launch` opens it with that very Intent, so
        // the extras the list put in are the ones the detail reads.
        list.findViewById<RecyclerView>(R.id.activity_substitute_course_list_rv).row(0).performClick()
        val detail = launch(CourseDetailActivity::class.java, nextStarted()!!)
        // Opened from the substitute list, the detail screen shows the substitute attendance
        // title.
        assertEquals("代课考勤", detail.findViewById<TextView>(R.id.layout_func_title_txt).text.toString())

        val v = detail.all<AttendanceItemFragment>().single().requireView()
        // Selects the first student, then taps sign-in for the selection.
        v.findViewById<RecyclerView>(R.id.frg_attendance_student_rv).row(0).performClick()
        v.findViewById<View>(R.id.frg_attendance_three_operator_sign_in).performClick()
        // Runs the main-looper work queued by the tap, so the sign-in request has been sent before
        // the requests are read.
        idle()
        val requests = server.requests()
        // The lesson list for class 7 is fetched with replace=1.
        assertTrue(requests.any { it.path.endsWith("teacher/lesson?class_id=7&replace=1") })
        // Exactly one sign-in post is sent; the body is compared as sent, with the array key's
        // brackets percent-encoded and the lesson id 31 taken from the stubbed lesson.
        val post = requests.single { it.path.endsWith("takeOverTeacherSign") }
        assertEquals("student_lesson_id%5B%5D=501&lesson_id=31&attend_status=10", post.body.readUtf8())
    }
}
