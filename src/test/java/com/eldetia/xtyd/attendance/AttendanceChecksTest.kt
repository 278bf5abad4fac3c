/*
 * Robolectric tests of the refusals and branches on the attendance detail, settlement and hub
 * screens. Each test first points the app at a TestServer holding canned replies, then opens the
 * screen through the app's own start method or intent, taps views and runs the main looper with
 * idle. It then checks the toasts, visibilities and texts that come back, and the requests the
 * server recorded. The data builders and view helpers come from Kit, and login runs before every
 * test so the screens have a user.
 */
package com.eldetia.xtyd.attendance

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eldetia.xtyd.R
import com.eldetia.xtyd.TestServer
import com.eldetia.xtyd.TestServer.ok
import com.eldetia.xtyd.attendance.Kit.STUDENTS
import com.eldetia.xtyd.attendance.Kit.all
import com.eldetia.xtyd.attendance.Kit.idle
import com.eldetia.xtyd.attendance.Kit.latestPopup
import com.eldetia.xtyd.attendance.Kit.launch
import com.eldetia.xtyd.attendance.Kit.lesson
import com.eldetia.xtyd.attendance.Kit.nextStarted
import com.eldetia.xtyd.attendance.Kit.page
import com.eldetia.xtyd.attendance.Kit.requests
import com.eldetia.xtyd.attendance.Kit.row
import com.eldetia.xtyd.attendance.Kit.started
import com.eldetia.xtyd.attendance.Kit.text
import com.eldetia.xtyd.attendance.Kit.toastText
import com.eldetia.xtyd.ui.techmananermodule.attendance.AttendanceActivity
import com.eldetia.xtyd.ui.techmananermodule.attendance.AttendanceConfirmActivity
import com.eldetia.xtyd.ui.techmananermodule.attendance.AttendanceFragment
import com.eldetia.xtyd.ui.techmananermodule.attendance.AttendanceItemFragment
import com.eldetia.xtyd.ui.techmananermodule.attendance.CourseCardListActivity
import com.eldetia.xtyd.ui.techmananermodule.coursedetail.CourseDetailActivity
import com.eldetia.xtyd.ui.techmananermodule.courselist.CourseListActivity
import com.eldetia.xtyd.ui.techmananermodule.courselist.bean.AttendanceCoursesResponseBean.AttendanceCoursesDataBean
import com.eldetia.xtyd.ui.techmananermodule.eas.EASFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The local checks and branches of the attendance, settlement and EAS jobs. */
@RunWith(RobolectricTestRunner::class)
class AttendanceChecksTest {
    /**
     * A getter, so each use reads the current Robolectric application rather than one captured
     * earlier.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Sets a user before each test; the screens under test expect one to be present.
     */
    @Before
    fun login() = Kit.login()

    private fun detail(): View {
        // The same course that CourseDetailActivity receives from the course list, with id 7 and
        // the title used in Kit's data.
        val course = AttendanceCoursesDataBean("一校区201", null, 0, 7, 0,
            AttendanceCoursesDataBean.TeacherTransfer(0, ""), "周六 8:00", "数学A班")
        // started runs the app's own start call and fails unless the intent it fires targets
        // CourseDetailActivity.
        val activity = started(CourseDetailActivity::class.java) { CourseDetailActivity.start(it, course, "AttendanceFragment") }
        // single() fails the test if the detail holds no AttendanceItemFragment or holds more than
        // one.
        return activity.all<AttendanceItemFragment>().single().requireView()
    }

    /**
     * classId -1 and defaultPos pick no fixed class and choose the hub's opening tab.
     */
    private fun hub(pos: Int) = launch(AttendanceActivity::class.java,
        Intent(app, AttendanceActivity::class.java).putExtra("classId", -1).putExtra("defaultPos", pos))

    /**
     * Clicks, runs the looper so the click's work and its toast finish, then returns the toast
     * text, or null when no toast was shown.
     */
    private fun tapAndToast(v: View, id: Int): String? {
        v.findViewById<View>(id).performClick()
        idle()
        return toastText()
    }

    @Test
    fun `a started lesson needs checked students, skips rows that can't be operated, and shows a refusal`() {
        // The lesson keeps Kit's default time_status 2. The status change answers success with a
        // refusal message and data false, so the toast shows the server's message.
        val server = TestServer.start("teacher/lesson?" to ok("[${lesson(31, "第1讲")}]"), "studentlesson" to ok(STUDENTS),
            "changeattendstatus" to """{"statusCode":200,"message":"课次已锁定","data":false}""")
        val v = detail()
        // Row 1 is student 502, whose operable is 0. Tapping it leaves nothing checked, and the
        // counter's total is 1 because only student 501 can be operated.
        v.findViewById<RecyclerView>(R.id.frg_attendance_student_rv).row(1).performClick()
        assertEquals("全选（0/1）", v.text(R.id.frg_attendance_check_counter))
        // With nothing checked, each of the three buttons answers with its own prompt and sends
        // nothing.
        assertEquals("请选择缺旷的学生", tapAndToast(v, R.id.frg_attendance_three_operator_missing))
        assertEquals("请选择需要请假的学生", tapAndToast(v, R.id.frg_attendance_three_operator_leave))
        assertEquals("请选择需要签到的学生", tapAndToast(v, R.id.frg_attendance_three_operator_sign_in))
        // This call drains the recorded requests, so a later requests() call sees only newer ones.
        assertFalse(server.requests().any { it.path.contains("changeattendstatus") })

        // Row 0 is student 501, which can be operated, so the sign-in now reaches the server and
        // its refusal message comes back as the toast.
        v.findViewById<RecyclerView>(R.id.frg_attendance_student_rv).row(0).performClick()
        assertEquals("课次已锁定", tapAndToast(v, R.id.frg_attendance_three_operator_sign_in))
    }

    @Test
    fun `a lesson not started offers leave and cancel-leave, a locked one only make-up without a check`() {
        // Lesson 31 has time_status 1 and lesson 32 has attend_lock 1; the detail opens on the
        // first one.
        val server = TestServer.start("teacher/lesson?" to ok("[${lesson(31, "第1讲", started = 1)},${lesson(32, "第2讲", lock = 1)}]"),
            "studentlesson" to ok(STUDENTS), "changeattendstatus" to ok("true"))
        val v = detail()
        // A lesson with time_status 1 shows the two-button bar with leave and cancel-leave instead
        // of the three-button one.
        assertEquals(View.VISIBLE, v.findViewById<View>(R.id.frg_attendance_bottom_operator_two).visibility)
        assertEquals("请选择需要请假的学生", tapAndToast(v, R.id.frg_attendance_two_operator_leave))
        assertEquals("请选择需要取消请假的学生", tapAndToast(v, R.id.frg_attendance_two_operator_cancel_leave))

        // Opens the lesson chooser popup; row 1 in it is lesson 32, the locked one.
        v.findViewById<View>(R.id.frg_attendance_chose_container).performClick()
        idle()
        latestPopup().contentView
            .findViewById<RecyclerView>(R.id.popup_window_rv).row(1).performClick()
        idle()
        // Once the locked lesson is chosen, the two-button bar goes and only the make-up button
        // shows.
        assertEquals(View.GONE, v.findViewById<View>(R.id.frg_attendance_bottom_operator_two).visibility)
        assertEquals(View.VISIBLE, v.findViewById<View>(R.id.frg_attendance_operator_make_up).visibility)
        // Make-up posts at once, with no student checked and no prompt.
        v.findViewById<View>(R.id.frg_attendance_operator_make_up).performClick()
        idle()
        val post = server.requests().single { it.path.endsWith("changeattendstatus") }
        // The body names only lesson 32 and a status, with no student ids.
        assertEquals("lesson_id=32&attend_status=12", post.body.readUtf8())
    }

    @Test
    fun `batch settlement waits for a selection, skips lessons without students, and closes at the deadline`() {
        // Lesson a2 has register_num 0, so it is left out of selection and only a1 can be picked.
        val lessons = """[{"title":"第1讲","register_num":10,"attend_check_lesson_id":"a1","confirm_status":0},
            {"title":"第2讲","register_num":0,"attend_check_lesson_id":"a2","confirm_status":0}]"""
        // The deadline lies far in the future, so the batch is still open.
        TestServer.start("class_detail" to
            ok("""{"deadline":"2099-01-01 00:00:00","total_register_num":"10","settlement_status":1,"lesson_list":$lessons}"""))
        val open = started(AttendanceConfirmActivity::class.java) { AttendanceConfirmActivity.start(it, "900") }
        val bottom = open.findViewById<View>(R.id.clBottom)
        // Confirm starts disabled because nothing is selected yet.
        assertFalse(bottom.findViewById<View>(R.id.tvConfirm).isEnabled)
        bottom.findViewById<View>(R.id.imgCheckAll).performClick()
        // Check-all selects 1 lesson, not 2, because a2 has no students.
        assertEquals("1", bottom.text(R.id.tvCheckNum))
        assertTrue(bottom.findViewById<View>(R.id.tvConfirm).isEnabled)

        // Starting a second server repoints the host and domains at it. The first one keeps
        // running, but the next screen talks only to the new one.
        TestServer.start("class_detail" to
            ok("""{"deadline":"2000-01-01 00:00:00","total_register_num":"10","settlement_status":1,"lesson_list":$lessons}"""))
        val late = started(AttendanceConfirmActivity::class.java) { AttendanceConfirmActivity.start(it, "901") }
        // A past deadline replaces the countdown with the closed label and removes the bottom bar
        // completely.
        assertEquals("已截止", late.findViewById<TextView>(R.id.tvStatus).text.toString())
        assertEquals(View.GONE, late.findViewById<View>(R.id.clBottom).visibility)
    }

    @Test
    fun `a cancelled batch says so instead of counting down`() {
        // settlement_status 3 in the card is what leads to the cancelled label.
        val card = """{"title":"数学A班","course_type":"常规","charge_type":"按期","campus":"一校区","city":"北京",
            "time_type":"周六","attend_count":"12","class_id":"7","deadline":"2099-01-01 00:00:00",
            "attend_check_id":"900","settlement_status":3}"""
        // page wraps the object in the paged envelope that the card list reads.
        TestServer.start("class_list" to ok(page("""{"list_status":3,"list":[$card]}""")))
        val cards = started(CourseCardListActivity::class.java) { CourseCardListActivity.start(it, "66") }
        // The status label shows the cancelled text rather than a countdown prefix.
        assertEquals("已取消", cards.findViewById<TextView>(R.id.tvStatus).text.toString())
    }

    @Test
    fun `no classes shows the empty page whose link opens my classes, and no permission hides satisfaction`() {
        // An empty class list and has_permission false drive the two checks of this test.
        TestServer.start("teacher/classlist" to ok("[]"), "log_list" to ok(page("[]")), "has_permission" to ok("false"))
        val hub = hub(0)
        val attendance = hub.all<AttendanceFragment>().single().requireView()
        assertEquals(View.VISIBLE, attendance.findViewById<View>(R.id.layout_empty_content_frg_attendance_root).visibility)
        // The EAS tab hides its satisfaction entry when the permission call answers false.
        assertEquals(View.GONE, hub.all<EASFragment>().single().requireView().findViewById<View>(R.id.frg_satisfaction_item).visibility)

        // The empty page's link starts CourseListActivity, and nextStarted reads that intent.
        attendance.findViewById<View>(R.id.layout_empty_content_frg_attendance_more).performClick()
        val open = nextStarted()!!
        assertEquals(CourseListActivity::class.java.name, open.component!!.className)
        // The source extra tells the course list which screen opened it.
        assertEquals("AttendanceFragment", open.getStringExtra(CourseDetailActivity.BUNDLE_KEY_FROM))
    }
}
