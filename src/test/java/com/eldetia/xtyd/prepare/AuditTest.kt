/*
 * Exercises the lesson-preparation audit screens against a MockWebServer that TestServer.start
 * configures with canned JSON keyed by an endpoint name. logIn runs before every test, and each
 * test body assigns its own server, which the @After hook shuts down. Tests assert both on what
 * the screens show and on the paths and bodies the app sent. The DeviceInetAddressUtils shadow is
 * installed for the whole class, so the image upload sees "localhost" as a name rather than a
 * numeric address.
 */
package com.eldetia.xtyd.prepare

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eldetia.xtyd.R
import com.eldetia.xtyd.TestServer
import com.eldetia.xtyd.TestServer.ok
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.PhotoEditActivity
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.WorkPicBean
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.audit.AuditDetailActivity
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.audit.AuditListFragment
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.audit.AuditTabActivity
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.dialog.AuditFinishDialog
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceInetAddressUtils::class])
class AuditTest {
    /**
     * Set in each test body. tearDown reads it, so a test that never assigns it fails there with
     * an uninitialized-property error.
     */
    private lateinit var server: MockWebServer

    /**
     * Canned detail for submission log 901, teacher_id 7, with total_score 100 and one image.
     * These values recur below: 7 is the prefix of the uploaded object name, 100 is the cap on the
     * score, and 901 is the id sent on commit.
     */
    private fun detail(scoreStatus: Int = 1) = ok("""{"id":11,"log_id":901,"plan_id":"1","plan_course_id":"55","teacher_id":"7",
        "num":"3","status":"1","teacher_name":"李老师","avatar":"","created_at":"2024-03-01 10:00","total_score":"100",
        "score_status":$scoreStatus,"image_correcting":"1","has_log":0,"file_url":["http://img.test/a.png"]}""")

    @Before
    fun setUp() = logIn()

    @After
    fun tearDown() = server.shutdown()

    /** Opens the audit of lesson 3 of course 55 the way the audit list does. */
    private fun openDetail(): AuditDetailActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The four strings are type, course id, lesson number and title, in the same order that
        // the first test reads back as extras.
        AuditDetailActivity.start(host, "1", "55", "3", "第3讲")
        val asked = shadowOf(host).nextStartedActivityForResult
        // The asserted request code is 1000; the screen is then built from the captured intent and
        // idled before it is returned.
        assertEquals(1000, asked.requestCode)
        return Robolectric.buildActivity(AuditDetailActivity::class.java, asked.intent).setup().get().also { idle() }
    }

    private fun AuditDetailActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    // What I must audit
    @Test
    fun auditTabsListCoursesAndLessonsToAudit() {
        // Course 55 has one lesson, lesson 3, with 2 submissions waiting for review.
        server = TestServer.start(
            "prepare_pratice_course_list" to ok("""{"course_num":2,"course_list":[{"id":"55","title":"三年级数学",
                "course_type":"常规课","deadline":"2099-01-01 00:00:00","count":"3","lesson_num":"12"}]}"""),
            "prepare_pratice_lesson_list" to ok("""[{"plan_course_id":"55","num":"3","lesson_title":"第3讲","commit_num":4,
                "total_num":6,"to_be_review_num":2}]"""))
        val screen = launch<AuditTabActivity> { AuditTabActivity.start(it) }
        val paths = server.requests().map { it.path }
        // The lessons request uses type=1 and the id from the course list reply, so it must follow
        // the course response.
        assertTrue(paths.toString(), paths.contains("/api/myAudit/prepare_pratice_lesson_list?type=1&plan_course_id=55"))
        // The first tab title carries to_be_review_num, 2, in parentheses.
        assertEquals("待备课审核(2)", screen.findViewById<View>(R.id.indicator).texts()[0])

        val prepare = screen.supportFragmentManager.fragments.filterIsInstance<AuditListFragment>().first()
        val lessons = prepare.requireView().findViewById<RecyclerView>(R.id.contentRv)
        assertEquals(1, lessons.rows)
        lessons.tapRow(0, R.id.btnGoAudit)
        val asked = shadowOf(screen).nextStartedActivityForResult
        assertEquals(AuditDetailActivity::class.java.name, asked.intent.target())
        // The go-audit button passes the row's course id, lesson number and title, with type "1".
        assertEquals(listOf("1", "55", "3", "第3讲"), listOf("type", "id", "num", "title").map { asked.intent.getStringExtra(it) })
    }

    // Pass with a score and remark on an annotated image
    @Test
    fun auditPassesAnnotatedSubmissionThenFinishes() {
        // Registers one pending id, the detail and a null commit reply; the image PUT asserted
        // later goes under /oss-audit.
        server = TestServer.start("to_be_review_list" to ok("""{"total_num":1,"data":["11"]}"""),
            "review_log_detail" to detail(), "review_commit" to ok("null")).servesOss("oss-audit")
        val screen = openDetail()
        assertEquals("李老师", screen.text(R.id.tvTeacherName))
        // "/1" comes from total_num in to_be_review_list.
        assertEquals("/1", screen.text(R.id.tvTotalNum))
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.llImgEdit).visibility)

        screen.findViewById<View>(R.id.tvToEditPic).performClick()
        val edit = shadowOf(screen).nextStartedActivityForResult
        assertEquals(PhotoEditActivity::class.java.name, edit.intent.target())
        // Only the file's name matters below: the upload path is teacher_id 7, an underscore, and
        // this name.
        val marked = File.createTempFile("marked", ".png").apply { writeBytes(ByteArray(32) { 3 }) }
        // Delivers the editor's reply under picList, with editUrl pointing at this file.
        shadowOf(screen).receiveResult(edit.intent, Activity.RESULT_OK,
            Intent().putExtra("picList", arrayListOf(WorkPicBean(url = "http://img.test/a.png", editUrl = marked.path))))
        screen.findViewById<EditText>(R.id.etScore).setText("95")
        screen.findViewById<View>(R.id.tvResultPass).performClick()
        screen.findViewById<EditText>(R.id.etRemark).setText("很好")
        screen.findViewById<View>(R.id.btCommit).performClick()
        idle()

        val requests = server.requests()
        // Exactly one PUT is expected; single throws on zero or several.
        assertEquals("/oss-audit/7_${marked.name}", requests.single { it.method == "PUT" }.path)
        val body = requests.single { it.path.contains("api/audit/review_commit") }.body.readUtf8()
        // The commit JSON must name the uploaded object, use log_id 901 as id, send status 1 for
        // pass, the score as a string, the remark, and website app.
        assertTrue(body, body.contains("oss-audit/7_${marked.name}") && body.contains("\"id\":901") && body.contains("\"status\":1")
            && body.contains("\"score\":\"95\"") && body.contains("\"comments\":\"很好\"") && body.contains("\"website\":\"app\""))
        // With a single pending submission, the current number stays 1.
        assertEquals("1", screen.text(R.id.tvCurrentNum))
        val finish = ShadowDialog.getLatestDialog() as AuditFinishDialog
        assertTrue(finish.isShowing)
        // Tapping the count-down text ends the dialog; the screen then finishes with type and
        // isCommit in its result.
        finish.findViewById<View>(R.id.tvCountDown).performClick()
        idle()
        assertTrue(screen.isFinishing)
        assertEquals("1", shadowOf(screen).resultIntent.getStringExtra("type"))
        assertTrue(shadowOf(screen).resultIntent.getBooleanExtra("isCommit", false))
    }

    // After a commit the next pending submission opens, not the one after it
    @Test
    fun aCommitOpensTheNextPendingSubmission() {
        // Three pending ids, with 11 opened first.
        server = TestServer.start("to_be_review_list" to ok("""{"total_num":3,"data":["11","12","13"]}"""),
            "review_log_detail" to detail(), "review_commit" to ok("null")).servesOss("oss-audit")
        val screen = openDetail()
        screen.findViewById<EditText>(R.id.etScore).setText("95")
        screen.findViewById<View>(R.id.tvResultPass).performClick()
        screen.findViewById<View>(R.id.btCommit).performClick()
        idle()
        val paths = server.requests().map { it.path }
        // paths.last() means the detail for 12 must be the final request, with nothing fetched
        // after it.
        assertTrue(paths.toString(), paths.last().contains("review_log_detail?type=1&teacher_prepare_pratice_lessons_id=12"))
    }

    // Score, result and remark checks before anything is sent
    @Test
    fun auditChecksScoreResultAndRemark() {
        // No commit reply is registered, and the test checks that no commit is sent.
        server = TestServer.start("to_be_review_list" to ok("""{"total_num":2,"data":["11","12"]}"""), "review_log_detail" to detail())
        val screen = openDetail()
        // Next is enabled because a second pending id exists.
        assertTrue(screen.findViewById<View>(R.id.tvNext).isEnabled)
        screen.findViewById<View>(R.id.btCommit).performClick()
        assertEquals("未完成所有审批内容", dialogText())

        val score = screen.findViewById<EditText>(R.id.etScore)
        // 150 is above total_score 100, so the field is reset to 100 as soon as the text changes,
        // without pressing commit.
        score.setText("150")
        assertEquals("得分超过总分", dialogText())
        assertEquals("100", score.text.toString())

        // Reject makes the remark mandatory, as the hint shows; commit is then refused while the
        // remark is empty.
        screen.findViewById<View>(R.id.tvResultReject).performClick()
        assertEquals("请输入评语(必填)，不能超过200字", screen.findViewById<EditText>(R.id.etRemark).hint)
        screen.findViewById<View>(R.id.btCommit).performClick()
        assertEquals("未完成所有审批内容", dialogText())
        assertFalse(server.requests().any { it.path.contains("review_commit") })

        // Next with unsaved input asks for confirmation first.
        screen.findViewById<View>(R.id.tvNext).performClick()
        // Backing out of the question lets it be asked again.
        ShadowDialog.getLatestDialog().cancel()
        idle()
        screen.findViewById<View>(R.id.tvNext).performClick()
        assertEquals("确认切换到下一份?\n当前未审核完，切换后审核内容会清空！", dialogText())
        // The left button confirms the switch, which fetches the detail for 12 and clears the
        // score.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_single_two_left_button).performClick()
        idle()
        assertTrue(server.requests().last().path.contains("review_log_detail?type=1&teacher_prepare_pratice_lessons_id=12"))
        assertEquals("", score.text.toString())
    }
}
