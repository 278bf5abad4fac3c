/*
 * Robolectric tests of the main attendance flows: picking a class and lesson, marking students,
 * viewing sign-in history, browsing check batches and confirming settlement. Each test registers
 * path-keyed replies on TestServer, opens the screen through the hub intent or the app's own start
 * call, drives it with clicks and idle, and then checks the rendered texts and the recorded
 * requests. requests() drains the server's queue, so each test reads it once, after the actions
 * whose calls it checks.
 */
package com.eldetia.xtyd.attendance

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.eldetia.xtyd.R
import com.eldetia.xtyd.TestServer
import com.eldetia.xtyd.TestServer.ok
import com.eldetia.xtyd.attendance.Kit.STUDENTS
import com.eldetia.xtyd.attendance.Kit.all
import com.eldetia.xtyd.attendance.Kit.course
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
import com.eldetia.xtyd.ui.techmananermodule.attendance.AttendanceActivity
import com.eldetia.xtyd.ui.techmananermodule.attendance.AttendanceCheckFragment
import com.eldetia.xtyd.ui.techmananermodule.attendance.AttendanceConfirmActivity
import com.eldetia.xtyd.ui.techmananermodule.attendance.AttendanceFragment
import com.eldetia.xtyd.ui.techmananermodule.attendance.AttendanceItemFragment
import com.eldetia.xtyd.ui.techmananermodule.attendance.CourseCardListActivity
import com.eldetia.xtyd.ui.techmananermodule.coursedetail.CourseDetailActivity
import com.eldetia.xtyd.ui.techmananermodule.courselist.bean.AttendanceCoursesResponseBean.AttendanceCoursesDataBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Classes and lessons, attendance marking, sign-in history, check batches, settlement. */
@RunWith(RobolectricTestRunner::class)
class AttendanceJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun login() = Kit.login()

    /**
     * classId -1 leaves the class to the server's default flag; defaultPos picks the hub's opening
     * tab.
     */
    private fun hub(pos: Int, classId: Int = -1) = launch(AttendanceActivity::class.java,
        Intent(app, AttendanceActivity::class.java).putExtra("classId", classId).putExtra("defaultPos", pos))

    /** A class's attendance detail, opened the way CourseListActivity opens it. */
    private fun detail(from: String = "AttendanceFragment"): View {
        // Fields match Kit.course(7, ...) so the detail behaves like a class from the list.
        val course = AttendanceCoursesDataBean("一校区201", null, 0, 7, 0,
            AttendanceCoursesDataBean.TeacherTransfer(0, ""), "周六 8:00", "数学A班")
        val activity = started(CourseDetailActivity::class.java) { CourseDetailActivity.start(it, course, from) }
        return activity.all<AttendanceItemFragment>().single().requireView()
    }

    @Test
    fun `opens the default class, its lesson, students and counts, and picks another lesson`() {
        // Class 8 carries default 1 and lesson 32 is a substitute lesson. The has_permission and
        // log_list routes only keep the other hub tabs quiet.
        val server = TestServer.start("teacher/classlist" to ok("[${course(7, "数学A班")},${course(8, "数学B班", 1)}]"),
            "teacher/lesson?" to ok("[${lesson(31, "第1讲")},${lesson(32, "第2讲", replace = 1)}]"),
            "studentlesson" to ok(STUDENTS), "log_list" to ok(page("[]")), "has_permission" to ok("true"))
        val hub = hub(0)
        val pager = hub.all<AttendanceFragment>().single().requireView().findViewById<ViewPager>(R.id.frg_attendance_item_vp)
        // Index 1 is class 8, the one flagged as default in the list.
        assertEquals(1, pager.currentItem)
        // Picks the page fragment built for class 8 out of the two pages the pager holds.
        val v = hub.all<AttendanceItemFragment>().single { it.mCourseId == 8 }.requireView()
        assertEquals("第1讲", v.text(R.id.frg_attendance_chose_current))
        assertEquals("更多", v.text(R.id.layout_course_info_more))
        // The total, absence and row counts all come from STUDENTS: allNum 2, truantNum 1 and two
        // studentLesson entries.
        assertEquals("总人数：2", v.text(R.id.frg_attendance_all_num))
        assertEquals("缺旷：1 人", v.text(R.id.frg_attendance_missing_num))
        assertEquals(2, v.findViewById<RecyclerView>(R.id.frg_attendance_student_rv).adapter!!.itemCount)

        // The chooser popup lists both lessons; row 1 is lesson 32.
        v.findViewById<View>(R.id.frg_attendance_chose_container).performClick()
        idle()
        latestPopup().contentView
            .findViewById<RecyclerView>(R.id.popup_window_rv).row(1).performClick()
        idle()
        assertEquals("第2讲", v.text(R.id.frg_attendance_chose_current))
        // A substitute lesson brings its notice, closed by its confirm.
        val notice = latestPopup()
        notice.contentView.findViewById<TextView>(R.id.dialog_replace_teacher_info_confirm)
            .apply { assertEquals("确定", text.toString()) }.performClick()
        idle()
        assertTrue(!notice.isShowing)
        // Read once, after every action, so the list holds the calls of the whole test.
        val paths = server.requests().map { it.path }
        // city_id 3 matches the cityId of the user that Kit.login sets.
        assertTrue(paths.any { it.endsWith("teacher/classlist?city_id=3&sort=1") })
        // The lesson list is requested for class 8, the default class picked above.
        assertTrue(paths.any { it.endsWith("teacher/lesson?class_id=8&replace=0") })
        // Choosing lesson 32 reloads its students.
        assertTrue(paths.any { it.endsWith("studentlesson?lesson_id=32") })
    }

    @Test
    fun `signs in the checked students and reloads them`() {
        // A success reply makes the screen reload the student list after the sign-in.
        val server = TestServer.start("teacher/lesson?" to ok("[${lesson(31, "第1讲")}]"),
            "studentlesson" to ok(STUDENTS), "changeattendstatus" to ok("true"))
        val v = detail()
        // Row 0 is student 501, the only one that can be operated, so the counter reads 1 of 1.
        v.findViewById<RecyclerView>(R.id.frg_attendance_student_rv).row(0).performClick()
        assertEquals("全选（1/1）", v.text(R.id.frg_attendance_check_counter))
        v.findViewById<View>(R.id.frg_attendance_three_operator_sign_in).performClick()
        idle()
        val requests = server.requests()
        val post = requests.single { it.path.endsWith("api/teacher/changeattendstatus") }
        // The form body carries the checked student 501, lesson 31 and the sign-in status.
        assertEquals("student_lesson_id%5B%5D=501&lesson_id=31&attend_status=10", post.body.readUtf8())
        // Two student loads: the first when the screen opens, the second the reload after the
        // sign-in succeeds.
        assertEquals(2, requests.count { it.path.contains("studentlesson") })
    }

    @Test
    fun `shows one student's sign-in history`() {
        // The same entry is returned twice, so the history list should show two rows.
        val log = """{"attendInfo":"已签到","createdAt":"2024-05-01 08:00","id":1,"teacher":{"id":1,"real_name":"王"}}"""
        val server = TestServer.start("teacher/lesson?" to ok("[${lesson(31, "第1讲")}]"),
            "studentlesson" to ok(STUDENTS), "studentSignLog" to ok("[$log,$log]"))
        val v = detail()
        // The history opens from the hint icon inside the row, not from tapping the row itself.
        v.findViewById<RecyclerView>(R.id.frg_attendance_student_rv).row(0).findViewById<View>(R.id.hint_dialog).performClick()
        idle()
        val popup = latestPopup()
        assertTrue(popup.isShowing)
        assertEquals(2, popup.contentView.findViewById<RecyclerView>(R.id.recycle).adapter!!.itemCount)
        // The history is fetched with the row's student lesson id, 501.
        assertTrue(server.requests().any { it.path.endsWith("studentSignLog?student_lesson_id=501") })
    }

    @Test
    fun `lists check batches and opens one batch's class cards with the countdown`() {
        // settlement_status 1 and a far-future deadline give the open state with a countdown.
        val card = """{"title":"数学A班","course_type":"常规","charge_type":"按期","campus":"一校区","city":"北京",
            "time_type":"周六","attend_count":"12","class_id":"7","deadline":"2099-01-01 00:00:00",
            "attend_check_id":"900","settlement_status":1}"""
        // The classes reply is empty so the hub does not need lesson data. Batch 66 comes first in
        // the page.
        val server = TestServer.start("teacher/classlist" to ok("[]"), "has_permission" to ok("true"),
            "log_list" to ok(page("""[{"deadline":"2024-05-01","id":"66","is_read":0,"status":1},
                {"deadline":"2024-04-01","id":"65","is_read":1,"status":3}]""")),
            "class_list" to ok(page("""{"list_status":1,"list":[$card]}""")))
        val batches = hub(0).all<AttendanceCheckFragment>().single().requireView().findViewById<RecyclerView>(R.id.recycleView)
        assertEquals(2, batches.adapter!!.itemCount)
        // The row title is the batch's deadline followed by a fixed suffix.
        assertEquals("2024-05-01考勤核对", batches.row(0).text(R.id.tvName))
        // Tapping the batch starts the card list; its intent is launched on the next line.
        batches.row(0).performClick()

        val cards = launch(CourseCardListActivity::class.java, nextStarted()!!)
        val list = cards.findViewById<RecyclerView>(R.id.recycleView)
        // The card title puts class_id 7 in brackets before the title.
        assertEquals("【7】数学A班", list.row(0).text(R.id.tvName))
        assertTrue(cards.findViewById<TextView>(R.id.tvStatus).text.startsWith("截止倒计时："))
        // The card list is requested with the tapped batch's id 66, asking for the first page of
        // 10.
        assertTrue(server.requests().any { it.path.endsWith("class_list?log_id=66&per_page=10&page=1") })
        list.row(0).performClick()
        // Tapping a card passes its attend_check_id on to the next screen.
        assertEquals("900", nextStarted()!!.getStringExtra("attend_check_id"))
    }

    @Test
    fun `confirms one lesson, then un-confirms the selected lessons in batch`() {
        // a1 is open with students, a2 has none, and a3 is already confirmed.
        val lessons = """[{"title":"第1讲","register_num":10,"attend_check_lesson_id":"a1","confirm_status":0},
            {"title":"第2讲","register_num":0,"attend_check_lesson_id":"a2","confirm_status":0},
            {"title":"第3讲","register_num":5,"attend_check_lesson_id":"a3","confirm_status":1}]"""
        val server = TestServer.start("attend/confirm" to ok("true"), "class_detail" to
            ok("""{"deadline":"2099-01-01 00:00:00","total_register_num":"15","settlement_status":1,"lesson_list":$lessons}"""))
        val screen = started(AttendanceConfirmActivity::class.java) { AttendanceConfirmActivity.start(it, "900") }
        val list = screen.findViewById<RecyclerView>(R.id.recycleView)
        // The row's own button confirms just that lesson: the first post below, with status 1.
        list.row(0).findViewById<View>(R.id.tvConfirm).performClick()
        idle()
        // After the reply, the button switches to the cancel-confirm label.
        assertEquals("取消确认", list.row(0).text(R.id.tvConfirm))

        // Check-all picks a1 and a3 and skips a2, which has no students, hence the count of 2.
        screen.findViewById<View>(R.id.imgCheckAll).performClick()
        val bottom = screen.findViewById<View>(R.id.clBottom)
        assertEquals("2", bottom.text(R.id.tvCheckNum))
        // Both selected lessons are already confirmed, so only cancel-confirm remains in the
        // bottom bar.
        assertEquals(View.GONE, bottom.findViewById<View>(R.id.tvConfirm).visibility)
        bottom.findViewById<View>(R.id.tvCancelConfirm).performClick()
        idle()
        // Posts are kept in request order, so the single confirm must come before the batch
        // cancel.
        val posts = server.requests().filter { it.path.endsWith("attend/confirm") }.map { it.body.readUtf8() }
        assertEquals(listOf("""{"attend_check_lesson_ids":["a1"],"status":"1"}""",
            """{"attend_check_lesson_ids":["a1","a3"],"status":"0"}"""), posts)
    }
}
