/*
 * Follows the examiner through correcting trainees' homework under Robolectric: the list of
 * homework to correct leads to its submissions and a submission's detail, a correction uploads the
 * marked image and sends score and comment, and a finished correction is shown and paged. Each
 * test logs in through Kit, serves canned JSON and builds each screen from the intent the previous
 * one started. After idling the main looper it reads the recorded requests through Kit's requests,
 * last and query. The homework and details fixtures are shared, and details links submission s1 to
 * the next one, s2.
 */
package com.eldetia.xtyd.goodteacher

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eldetia.xtyd.R
import com.eldetia.xtyd.TestServer
import com.eldetia.xtyd.goodteacher.Kit.last
import com.eldetia.xtyd.goodteacher.Kit.query
import com.eldetia.xtyd.goodteacher.Kit.requests
import com.eldetia.xtyd.goodteacher.Kit.row
import com.eldetia.xtyd.prepare.DeviceInetAddressUtils
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.TeacherCorrectingActivity
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.correcting.CorrectingCompleteDetailsActivity
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.correcting.CorrectingDetailsActivity
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.correcting.CorrectingFragment
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.correcting.TeacherJobListActivity
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.WorkPicBean
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** The examiner corrects the trainees' homework. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceInetAddressUtils::class])
class ExaminerTest {
    @Before
    fun setUp() = Kit.login()

    /**
     * Embedded in both the correction list and the submission details.
     */
    private val homework = """{"id":"h1","name":"教案设计","full_score":"100","rich_desc":"<p>写教案</p>","end_time":"2024-02-01","type":"1"}"""

    /**
     * Submission s1 with one image and next_page s2; previous_page 0 means there is none. An empty
     * score gives a pending submission, a number a finished one.
     */
    private fun details(score: String) = """{"id":"s1","student_work_id":"s1","employee_name":"王五","employee_image":"",
        "homework_name":"教案设计","created_at":"2024-01-02","student_content":"我的答案","info_name":"张三","info_iphone":"5678",
        "homework":$homework,"is_rel_image":[{"name":"a.jpg","url":"http://127.0.0.1/a.jpg"}],"is_rel_audio":[],
        "student_voice_url":[],"student_file_url":[],"marks":[],"correct_audio":[],"correct_image":[],"next_page":"s2",
        "previous_page":"0","tobo_corrected_count":"3","score":"$score","correct_remark":"条理清楚"}"""

    @Test
    fun homeworkToCorrectListsItsSubmissions() {
        // One homework with four submissions, one of them corrected.
        val list = """{"data":[{"id":"1","status":"2","student_work_id":"s1","homework_id":"h1","homework_name":"教案设计",
            "course_id":"c1","course_name":"","type":"1","supplied_count":"4","correct_count":"1","training_plan_id":"3",
            "training_plan_name":"新教师培训","training_plan_phase_id":"p1","homework":$homework}],"meta":${Kit.page(1)}}"""
        val students = """{"data":[{"student_homework_id":"s1","status":"1","teacher_remark_name":"王五","answer_end_time":"t",
            "correct_time":"","score":"","employee_image":""}],"meta":${Kit.page(1)}}"""
        val server = TestServer.start("correction/list" to TestServer.ok(list), "trainee-list" to TestServer.ok(students),
            "homework-info" to TestServer.ok("""{"full_score":"100","end_time":"2024-02-01","rich_desc":"<p>写教案</p>"}"""))
        val activity = Robolectric.buildActivity(TeacherCorrectingActivity::class.java).setup().get()
        Kit.idle()
        // The last correction/list request, sent by the first load.
        val sent = server.requests().last("correction/list")
        // The default list asks for correct_status 2, and this request carries organization 10 in
        // a header.
        assertEquals("2", sent.query("correct_status"))
        assertEquals("10", sent.getHeader("ORGANIZATION-ID"))
        // The count label shows the list total of 1.
        assertEquals("共1个", activity.findViewById<TextView>(R.id.dataSize).text)
        activity.findViewById<RecyclerView>(R.id.recycleView).row(0).performClick()
        // The started intent is reused to build the next screen, as the system would.
        val opened = shadowOf(activity).nextStartedActivity

        val jobs = Robolectric.buildActivity(TeacherJobListActivity::class.java, opened).setup().get()
        Kit.idle()
        // The first CorrectingFragment holds the single trainee.
        val pending = jobs.supportFragmentManager.fragments.filterIsInstance<CorrectingFragment>().first()
        assertEquals(1, pending.requireView().findViewById<RecyclerView>(R.id.recycleView).adapter!!.itemCount)
        val students1 = server.requests()
        // The trainee list is asked for by the homework id h1 under the name lesson_work_id, and
        // the homework info by the submission, s1.
        assertEquals("h1", students1.last("trainee-list").query("lesson_work_id"))
        assertEquals("s1", students1.last("homework-info").query("student_work_id"))
        pending.requireView().findViewById<RecyclerView>(R.id.recycleView).row(0).performClick()
        val detail = shadowOf(jobs).nextStartedActivity
        // Tapping a trainee opens the correction detail with the submission id.
        assertEquals(CorrectingDetailsActivity::class.java.name, detail.component!!.className)
        assertEquals("s1", detail.getStringExtra("id"))
    }

    @Test
    fun aCorrectionUploadsTheMarkedImageAndSendsTheScore() {
        val server = TestServer.start("correction/info" to TestServer.ok(details("")), "to-correct" to TestServer.ok("true"))
        // Keeps the routing dispatcher so every request except the token one still gets its canned
        // reply.
        val base = server.dispatcher
        server.dispatcher = object : Dispatcher() {
            // The token response points the OSS client at this server's port under the path teach,
            // so the marked image is uploaded here.
            override fun dispatch(request: RecordedRequest): MockResponse = if (request.path.contains("sts/token"))
                MockResponse().setBody(TestServer.ok("""{"access_id":"id","access_key":"key","access_token":"tok","bucket":"bucket1",
                    "cname":"","EffectiveTime":"","expiration":"","path":"teach","url":"",
                    "endpoint":"http://localhost:${server.port}"}"""))
            else base.dispatch(request)
        }
        val activity = Robolectric.buildActivity(CorrectingDetailsActivity::class.java, Intent().putExtra("id", "s1")).setup().get()
        Kit.idle()
        assertEquals("我的答案", activity.findViewById<TextView>(R.id.anwser).text)
        // Loading a detail to correct sends status 2.
        assertEquals("2", server.requests().last("correction/info").query("status"))

        // Opens the marking screen; its result is delivered by hand: one WorkPicBean with the
        // original URL, the path of a 16-byte marked file and true.
        activity.findViewById<View>(R.id.goCorrecting).performClick()
        val marked = File(RuntimeEnvironment.getApplication().cacheDir, "marked.jpg").apply { writeBytes(ByteArray(16)) }
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, Activity.RESULT_OK,
            Intent().putExtra("picList", arrayListOf(WorkPicBean("http://127.0.0.1/a.jpg", marked.path, true))))
        activity.findViewById<EditText>(R.id.score).setText("88")
        activity.findViewById<EditText>(R.id.comments).setText("条理清楚")
        // Completing with a score fetches a token, uploads the marked file, then sends the
        // correction.
        activity.findViewById<View>(R.id.complete).performClick()
        Kit.idle()

        // The OSS client is pointed at this server, which receives the marked image.
        val requests = server.requests()
        assertTrue(requests.any { it.path.contains("sts/token") })
        // Exactly one PUT under teach with a 7_ prefix, its 16 bytes matching the marked file.
        assertEquals(16L, requests.single { it.method == "PUT" && it.path.contains("/teach/7_") }.bodySize)
        // Score and comment go as query parameters, and the uploaded path appears in both
        // analysis_image_urls and marks.
        val submit = requests.last("to-correct")
        assertEquals("88", submit.query("score"))
        assertEquals("条理清楚", submit.query("analysis_content"))
        assertTrue(submit.query("analysis_image_urls"), submit.query("analysis_image_urls").contains("/teach/7_"))
        assertTrue(submit.query("marks").contains("/teach/7_"))
        assertEquals("批改完成", Kit.lastToast())
        // After the success toast the screen loads the next submission, s2, taken from next_page.
        assertEquals("s2", requests.last("correction/info").query("student_work_id"))
    }

    @Test
    fun aFinishedCorrectionIsShownAndPagedThrough() {
        // A finished submission with score 92.
        val server = TestServer.start("correction/info" to TestServer.ok(details("92")))
        val activity = Robolectric.buildActivity(CorrectingCompleteDetailsActivity::class.java, Intent().putExtra("id", "s1")).setup().get()
        Kit.idle()
        // The evaluation shows correct_remark.
        assertEquals("条理清楚", activity.findViewById<TextView>(R.id.evaluation).text)
        assertTrue(activity.findViewById<TextView>(R.id.scoreText).text.startsWith("92"))
        assertEquals(false, activity.findViewById<View>(R.id.onA).isEnabled) // no previous one
        // The down button loads next_page, s2.
        activity.findViewById<View>(R.id.down).performClick()
        Kit.idle()
        assertEquals("s2", server.requests().last("correction/info").query("student_work_id"))
    }
}
