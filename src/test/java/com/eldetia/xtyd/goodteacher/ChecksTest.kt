/*
 * Checks, under Robolectric, the messages the good_teacher screens show for input they refuse or
 * server answers they cannot use: no roles, a role outside the teacher group, a correction without
 * a score, out-of-range score entries and a non-office attachment. Each test logs in through Kit,
 * serves canned routes, builds the screen and idles the main looper. It then reads the empty-state
 * text, the last dialog or the last toast. Where a check must stop the work locally, the test also
 * asserts that no matching request reached the server.
 */
package com.eldetia.xtyd.goodteacher

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eldetia.xtyd.R
import com.eldetia.xtyd.TestServer
import com.eldetia.xtyd.goodteacher.Kit.requests
import com.eldetia.xtyd.goodteacher.Kit.row
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.InfoActivity
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.TeacherCorrectingActivity
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.TrainingActivity
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.correcting.CorrectingDetailsActivity
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.student.CourseJobActivity
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.train.EntryActivity
import com.kennyc.view.MultiStateView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The local checks and server branches the good_teacher jobs rest on. */
@RunWith(RobolectricTestRunner::class)
class ChecksTest {
    @Before
    fun setUp() = Kit.login()

    /**
     * Reads the message text of the status view's empty-state layout; the !! fails the test if
     * that layout is missing.
     */
    private fun Activity.emptyMessage() = findViewById<MultiStateView>(R.id.statusView)
        .getView(MultiStateView.ViewState.EMPTY)!!.findViewById<TextView>(R.id.message).text.toString()

    @Test
    fun noRoleOrNoTeacherGroupIsExplained() {
        // An empty entry list is what makes InfoActivity show the no-role message.
        TestServer.start("entry/list" to TestServer.ok("[]"))
        assertEquals("暂无角色，请联系管理员", Robolectric.buildActivity(InfoActivity::class.java).setup().get().emptyMessage())
        // The same status response serves both lists, and each of the two screens must turn it
        // into the not-in-group message.
        val notInGroup = """{"statusCode":4060,"message":"未加入","data":null}"""
        TestServer.start("correction/list" to notInGroup, "plan-list" to notInGroup)
        for (screen in listOf(TeacherCorrectingActivity::class.java, TrainingActivity::class.java)) {
            val activity = Robolectric.buildActivity(screen).setup().get()
            // Runs the work posted to the main looper so the response is handled before the view
            // is read.
            Kit.idle()
            assertEquals("当前角色未加入师培组，请联系管理员", activity.emptyMessage())
        }
    }

    @Test
    fun aCorrectionIsNotSentWithoutAScore() {
        // A pending submission with full_score 100 and no score entered.
        val server = TestServer.start("correction/info" to TestServer.ok("""{"id":"s1","employee_name":"王五","created_at":"t",
            "student_content":"","homework":{"name":"教案","full_score":"100"},"is_rel_image":[],"is_rel_audio":[],
            "next_page":"0","tobo_corrected_count":"1"}"""))
        val activity = Robolectric.buildActivity(CorrectingDetailsActivity::class.java, Intent().putExtra("id", "s1")).setup().get()
        Kit.idle()
        activity.findViewById<View>(R.id.complete).performClick()
        Kit.idle()
        // Title and sub-title joined by |: submit failed, fill in the score.
        assertEquals("提交失败|请填写得分", Kit.lastDialog())
        // Neither an upload token nor the submission was asked for, so the score check runs before
        // any upload.
        assertTrue(server.requests().none { it.path.contains("sts/token") || it.path.contains("to-correct") })
    }

    @Test
    fun scoreEntryChecksEachField() {
        // Two empty items, with full scores 60 and 40 and coefficients 1 and 0.5.
        val server = TestServer.start("assess-score/input" to TestServer.ok("""{"all_count":"4","inputted_count":"1",
            "info":{"employee_id":"e1","employee_name":"王五","phone":"1"},"assess_item_arr":[{"assess_item_id":"a1",
            "assess_item_name":"试讲","assess_item_score":"","full_score":"60","coefficient":"1"},{"assess_item_id":"a2",
            "assess_item_name":"说课","assess_item_score":"","full_score":"40","coefficient":"0.5"}]}"""))
        val activity = Robolectric.buildActivity(EntryActivity::class.java, Intent().putExtra("training_plan_id", "3")
            .putExtra("training_plan_phase_id", "p1").putExtra("employeeId", "e1")).setup().get()
        Kit.idle()
        val deductions = activity.findViewById<EditText>(R.id.deductions)
        deductions.setText("5") // above the 0 that the empty items allow
        // The refused value is cleared rather than kept.
        assertEquals("", deductions.text.toString())

        val item = activity.findViewById<RecyclerView>(R.id.recycleView).row(0).findViewById<EditText>(R.id.input)
        item.setText("05")
        // A leading zero leaves just 0.
        assertEquals("0", item.text.toString())
        item.setText("61")
        // 61 is above the first item's full score of 60, so a dialog names the limit; confirming
        // it clears the field.
        assertEquals("得分超过总分|总分为：60分", Kit.lastDialog())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm).performClick()
        assertEquals("", item.text.toString())
        item.setText("50")
        activity.findViewById<View>(R.id.submit).performClick()
        // With 50 in the first item the second is still empty, so submit stops with a toast naming
        // that item.
        assertEquals("请填写说课", Kit.lastToast())
        assertEquals(1, server.requests().size) // only the first load was sent
    }

    @Test
    fun onlyOfficeDocumentsAreAttachedToHomework() {
        TestServer.start("my-homework/info" to TestServer.ok("""{"id":"w1","status":"1","content":"","homework":{"id":"h1",
            "name":"教案设计","full_score":"100","rich_desc":"","is_rel_audio":"1","is_rel_file":"1","is_rel_image":"1",
            "is_rel_video":"1"},"rel_image":[],"rel_audio":[],"rel_file":[],"rel_video":[]}"""))
        val activity = Robolectric.buildActivity(CourseJobActivity::class.java, Intent().putExtra("workId", "w1")).setup().get()
        Kit.idle()
        // Looked up by simple name to reach the fragment that handles the picked file.
        val station = activity.supportFragmentManager.fragments.first { it.javaClass.simpleName == "WorkStationFragment" }
        val notes = File(RuntimeEnvironment.getApplication().cacheDir, "notes.txt").apply { writeText("x") }
        // Feeds the picker result straight to the fragment as request code 1001, with a plain text
        // file.
        station.onActivityResult(1001, Activity.RESULT_OK, Intent().setData(Uri.fromFile(notes)))
        assertEquals("文档类型错误，请重新上传", Kit.lastToast())
        // The refused file leaves the submit button disabled.
        assertEquals(false, station.requireView().findViewById<View>(R.id.submitWork).isEnabled)
    }
}
