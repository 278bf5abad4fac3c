/*
 * Drives the workbench screens under Robolectric against a MockWebServer: the main page's counters
 * and categories, the homework manager, the call list with its call-length rule and screenshot
 * upload, and the correction list's class filter. Each test starts the server with
 * path-to-response routes, opens a screen and taps its views. It then checks the requests the
 * server recorded and the screens, toasts and dialogs that followed. The server sits in a lateinit
 * field that tearDown shuts down, so every test must assign it. The task, list and filter JSON
 * fixtures are shared by the list-screen tests, whose assertions reuse their ids.
 */
package com.eldetia.xtyd.facade

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.CallLog
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.eldetia.xtyd.R
import com.eldetia.xtyd.TestServer
import com.eldetia.xtyd.global.AppListInfoManager
import com.eldetia.xtyd.ui.facademodule.workbench.dialog.ChangePicDialog
import com.eldetia.xtyd.ui.facademodule.workbench.view.WorkCallListActivity
import com.eldetia.xtyd.ui.facademodule.workbench.view.WorkCorrectListActivity
import com.eldetia.xtyd.ui.facademodule.workbench.view.WorkManagerActivity
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.CorrectiveActivity
import com.eldetia.xtyd.prepare.DeviceInetAddressUtils
import com.eldetia.xtyd.prepare.pickFromGallery
import com.eldetia.xtyd.prepare.pickInGallery
import com.eldetia.xtyd.prepare.servesOss
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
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
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.RandomAccessFile
import java.net.URLDecoder
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceInetAddressUtils::class])
class WorkbenchTest {
    /**
     * Assigned by each test; tearDown reads it, so a test that never starts a server fails there
     * with UninitializedPropertyAccessException.
     */
    private lateinit var server: MockWebServer

    /**
     * One expedite task; its lesson_work_id 77 and student_id 501 reappear in the submitted form
     * bodies, and its call_time of 30 matches the length the call test refuses (a 30-second call
     * is refused, a 45-second one accepted).
     */
    private val task = """{"work_type":1,"examine_config_id":"9","id":"31","student_id":"501","name":"小明家长",
        "phone":"13900000001","display_phone":"139****0001","work_title":"第3讲作业","deadline":"今天","lesson_work_id":"77",
        "icon":0,"dismissed_icon":false,"config":{"course_end":"24","task_time":"48","call_time":"30","fraction":"2","program":0}}"""
    /**
     * Wraps the task in a one-page list, so row 0 of the call and correction lists is that task.
     */
    private val taskList = TestServer.ok("""{"data":[$task],"meta":{"pagination":{"count":1,"current_page":1,"per_page":10,"total":1,"total_pages":1}}}""")
    /**
     * Class filter rows: position 0 is the all-classes entry with class_id 0 and position 1 has
     * class_id 12, which the correction-list test taps and then expects in the query.
     */
    private val filters = TestServer.ok("""{"class":[{"class_id":"0","title":"全部班级"},{"class_id":"12","title":"三年级1班"}],
        "lesson":[{"lesson_num":"0","title":"全部课次"}],"work_num":[{"lesson_work_id":["0"],"title":"全部作业"}]}""")

    @Before
    fun setUp() = logIn()

    @After
    fun tearDown() = server.shutdown()

    /**
     * Depth-first search, in child order, for the first TextView whose text equals the given text
     * exactly; returns null when none matches, so callers use !! to fail at once.
     */
    private fun View.findText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).asSequence().mapNotNull { getChildAt(it).findText(text) }.firstOrNull()
        else -> null
    }

    @Test
    fun countersAndCategoriesFollowThePeriodAndOpenTheirManager() {
        // Two categories are served here; the other routes the main screen loads come from
        // MAIN_ROUTES.
        server = TestServer.start("api/workbench/workItemList" to TestServer.ok(
            """[{"title":"作业管理","work_item":"homework","undone":"5","time_out":"1","warning":"0","reject":"0"},
               {"title":"家校沟通","work_item":"communicate","undone":"1","time_out":"0","warning":"0","reject":"0"}]"""), *MAIN_ROUTES)
        AppListInfoManager.setList(null)
        val main = launchMain(1)
        val page = main.tab("WorkBenchFragment")
        val list = page.findViewById<RecyclerView>(R.id.recycleView)
        // The adapter data counts only the two categories; the header row sits outside it, at
        // position 0.
        assertEquals(2, (list.adapter as BaseQuickAdapter<*, *>).data.size)
        assertEquals("50", list.row(0).findViewById<TextView>(R.id.tvPercent).text.toString()) // the header
        // Clears the requests of the first load so the check below sees only what the period
        // switch sent.
        server.drain()

        // Switching the indicator to the today tab changes the period to time_type 2 and reloads
        // both the counters and the list.
        page.findViewById<View>(R.id.indicator).findText("今日")!!.performClick()
        idle()

        // containsAll rather than equality, so request order and any other requests sent alongside
        // do not matter.
        assertTrue(server.drain().map { it.path!! }.containsAll(listOf("/api/workbench/taskNum?time_type=2", "/api/workbench/workItemList?time_type=2")))
        list.tapRow(1) // the header takes position 0
        // The manager gets the tapped category's work_item and the period now chosen, time_type 2,
        // not the one the page opened with.
        val next = main.started(WorkManagerActivity::class.java)
        assertEquals("homework", next.getStringExtra("work_item"))
        assertEquals(2, next.getIntExtra("time_type", 0))
    }

    @Test
    fun homeworkManagerListsExpediteThenCorrect() {
        // The sub-tasks come as an object keyed by sub_work_item; the list shows expedite at row 0
        // and correct at row 1.
        server = TestServer.start("api/workbench/subTasksNum" to TestServer.ok(
            """{"expedite":{"title":"作业催交","sub_work_item":"expedite","undone":"2","time_out":"0","warning":"0","reject":"0"},
                "correct":{"title":"作业批改","sub_work_item":"correct","undone":"4","time_out":"0","warning":"0","reject":"0"}}"""))
        val manager = open(WorkManagerActivity::class.java) { putExtra("work_item", "homework"); putExtra("time_type", 1); putExtra("workItemType", 0) }
        val list = manager.findViewById<RecyclerView>(R.id.recycleView)

        // The query carries work_item and time_type taken from the intent extras.
        assertEquals("/api/workbench/subTasksNum?work_item=homework&time_type=1", server.takeRequest().path)
        // Unlike the main page this list has no header, so itemCount equals the two sub-tasks.
        assertEquals(2, list.adapter!!.itemCount)
        list.tapRow(0)
        assertEquals("expedite", manager.started(WorkCallListActivity::class.java).getStringExtra("sub_work_item"))
        list.tapRow(1)
        assertEquals("correct", manager.started(WorkCorrectListActivity::class.java).getStringExtra("sub_work_item"))
    }

    @Test
    fun phoneCallCountsOnlyWhenLongerThanTheConfiguredTime() {
        server = TestServer.start("api/workbench/filterList" to filters, "api/workbench/taskList" to taskList)
        // Registers the fake call log under the real authority so the screen's call-log queries
        // return its single row.
        Robolectric.setupContentProvider(CallLogProvider::class.java, CallLog.AUTHORITY)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE)
        val screen = open(WorkCallListActivity::class.java) { putExtra("work_item", "homework"); putExtra("sub_work_item", "expedite"); putExtra("time_type", 1) }
        // The shadow lets the test move the phone through call states as a real call and hang-up
        // would.
        val phone = shadowOf(screen.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
        // Sets the logged call length, taps row 0's call button, confirms in the dialog, checks
        // that an ACTION_CALL intent was started, goes off-hook then idle to end the call, and
        // advances the main looper two seconds so work posted after the hang-up runs.
        fun callParentFor(seconds: Int) {
            CallLogProvider.duration = seconds
            screen.findViewById<RecyclerView>(R.id.recycleView).tapRow(0, R.id.tvCallPhone)
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvCall).performClick()
            assertEquals(Intent.ACTION_CALL, shadowOf(screen).nextStartedActivity.action)
            phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK)
            phone.setCallState(TelephonyManager.CALL_STATE_IDLE)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        }
        // Discards the load requests so the next check covers only what the calls send.
        server.drain()

        // A 30-second call does not exceed the task's call_time of 30, so the too-short toast
        // appears and no submitTask is sent.
        callParentFor(30)
        assertEquals("当前通话时长不足，请重新拨打！", lastToast())
        assertTrue(server.drain().none { it.path!!.contains("submitTask") })

        // A 45-second call passes; drain then returns the submission made after it.
        callParentFor(45)
        val commit = server.drain().first { it.path!!.contains("submitTask") }.body.readUtf8()
        // The form body begins with type=1, the task's lesson_work_id and student_id, contact_time
        // read from the call log (45) and an empty material; the body itself is the failure
        // message.
        assertTrue(commit, commit.startsWith("type=1&lesson_work_id=77&contact_time=45&material=&student_id=501"))
    }

    @Test
    fun screenshotOver20MbIsRefusedAndAnotherIsUploadedAndReported() {
        // servesOss("shots") lets this server also take the image upload, which arrives as a PUT
        // under /shots/.
        server = TestServer.start("api/workbench/filterList" to filters, "api/workbench/taskList" to taskList).servesOss("shots")
        val screen = open(WorkCallListActivity::class.java) { putExtra("work_item", "homework"); putExtra("sub_work_item", "expedite"); putExtra("time_type", 1) }
        // Taps row 0's upload button, picks the gallery option in the dialog and returns a temp
        // PNG of exactly the given length; setLength sizes the file without writing content.
        fun pick(bytes: Long) {
            screen.findViewById<RecyclerView>(R.id.recycleView).tapRow(0, R.id.tvUploadPic)
            pickFromGallery(R.id.tvCall)
            screen.pickInGallery(File.createTempFile("chat", ".png").apply { RandomAccessFile(this, "rw").use { it.setLength(bytes) } })
        }

        // 20 × 1024 × 1024 + 1 = 20971521 bytes, one byte over the limit, is refused with a toast
        // and no preview.
        pick(20L * 1024 * 1024 + 1)
        assertEquals("图片超过20M，添加失败", lastToast())

        // Exactly 20971520 bytes is accepted, so the limit is inclusive, and the preview dialog
        // opens.
        pick(20L * 1024 * 1024)
        val preview = ShadowDialog.getLatestDialog()
        assertTrue(preview is ChangePicDialog && preview.isShowing)
        // Clears earlier requests so only the commit's upload and submission are left.
        server.drain()
        preview.findViewById<View>(R.id.tvCommit).performClick()
        idle()
        val requests = server.drain()
        // Exactly one upload is expected.
        val put = requests.single { it.method == "PUT" }
        assertTrue(put.path, put.path!!.startsWith("/shots/7_"))
        // Decoded because the uploaded path sits URL-encoded inside the material field.
        val commit = URLDecoder.decode(requests.single { it.path!!.contains("submitTask") }.body.readUtf8(), "UTF-8")
        // type=2 marks a screenshot submission, contact_time is 0 without a call, and material
        // holds the uploaded object's path.
        assertTrue(commit, commit.startsWith("type=2&lesson_work_id=77&contact_time=0&material=") && commit.contains(put.path!!))
    }

    @Test
    fun correctListFiltersByClassAndOpensCorrecting() {
        server = TestServer.start(
            "api/workbench/filterList" to filters, "api/workbench/taskList" to taskList,
            "api/workbench/unmarkedTasks" to TestServer.ok("""[{"student_lesson_work_id":"900","work_title":"第3讲作业"}]""")
        )
        // time_type 3 is passed on to the unmarkedTasks query checked at the end.
        val screen = open(WorkCorrectListActivity::class.java) { putExtra("work_item", "homework"); putExtra("sub_work_item", "correct"); putExtra("time_type", 3) }
        val list = screen.findViewById<RecyclerView>(R.id.recycleView)
        // One row, from taskList.
        assertEquals(1, list.adapter!!.itemCount)
        server.drain()

        // The filter button opens a popup window, reached through the application shadow's latest
        // popup.
        screen.findViewById<View>(R.id.tvFilter).performClick()
        val filter = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        // Row 1 of the class list is class_id 12; btFinish applies the choice and reloads.
        filter.findViewById<RecyclerView>(R.id.rvClass).tapRow(1)
        filter.findViewById<View>(R.id.btFinish).performClick()
        idle()
        // Exactly one reload, carrying the chosen class.
        assertTrue(server.drain().single().path!!.contains("class_id=12"))

        // Tapping the row's correct button first asks unmarkedTasks with the screen's time_type,
        // then opens the correcting screen.
        list.tapRow(0, R.id.tvToCorrect)
        assertTrue(server.takeRequest().path!!.startsWith("/api/workbench/unmarkedTasks?time_type=3"))
        screen.started(CorrectiveActivity::class.java)
    }

    /** The phone's call log, holding one outgoing call to the task's phone. */
    class CallLogProvider : ContentProvider() {
        /**
         * Read by every query and kept in the companion, so a value set for one call stays until
         * the next assignment, across tests in the same JVM as well.
         */
        companion object {
            var duration = 0
        }

        /**
         * Ignores the uri, projection, selection and order and always returns one outgoing call to
         * the task fixture's phone, with date 1, lasting the current duration.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            MatrixCursor(arrayOf(CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER, CallLog.Calls.DATE, CallLog.Calls.DURATION, CallLog.Calls.TYPE))
                .apply { addRow(arrayOf<Any>("小明家长", "13900000001", 1L, duration, CallLog.Calls.OUTGOING_TYPE)) }

        /**
         * Reports the provider as loaded; the write methods change nothing and report no row
         * affected, and getType gives no type.
         */
        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }
}
