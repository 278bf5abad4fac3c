/*
 * Tests the local rules the audit and communicate screens rely on. These cover the amount filter
 * and confirm rule of the satisfaction edit dialog, the reject rules and item switching on a
 * spot-check detail including a 701 reply, the minimum call length before a to-do counts, and the
 * filter picks sent with the task list. `server` is nullable because the dialog test needs none,
 * and `tearDown` shuts it down only when set. `CallLogProvider` answers every call-log query with
 * one outgoing row whose duration each call sets first.
 */
package com.eldetia.xtyd.audit

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.CallLog
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.eldetia.xtyd.R
import com.eldetia.xtyd.TestServer
import com.eldetia.xtyd.TestServer.ok
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.bean.SatisfactionDetailBean
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.view.EditSatisfactionDialog
import com.eldetia.xtyd.ui.techmananermodule.communicate.HomeSchoolAuditDetailActivity
import com.eldetia.xtyd.ui.techmananermodule.communicate.HomeSchoolCommunicateActivity
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The local checks and branches the audit and communicate jobs rest on. */
@RunWith(RobolectricTestRunner::class)
class AuditChecksTest {
    private var server: MockWebServer? = null

    @Before
    fun setUp() = logIn()

    @After
    fun tearDown() {
        server?.shutdown()
    }

    @Test
    fun amountTakesAtMostTwoDecimalsAndConfirmNeedsOne() {
        // A plain started activity gives the dialog a window to show in.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Set only by the confirm callback, so it stays null while confirm refuses.
        var confirmed: String? = null
        val dialog = EditSatisfactionDialog(host).apply {
            setData(SatisfactionDetailBean("三年级", "数学", "", "d1", "王芳", "138", "95", "80", 0, 1, 1, "", 0))
            clickListenerCallBack = object : EditSatisfactionDialog.ClickListenerCallBack {
                override fun confirm(satisfaction: String) { confirmed = satisfaction }
            }
            show()
        }
        val amount = dialog.findViewById<EditText>(R.id.etAmount)

        // With no amount, confirm neither calls back nor closes the dialog.
        dialog.findViewById<View>(R.id.tvConfirm).performClick()
        assertNull(confirmed)
        assertTrue(dialog.isShowing)

        "12.345a".forEach { amount.text.append(it.toString()) }
        // Typed one character at a time, the third decimal and the letter are refused, leaving
        // "12.34", and no tip is shown.
        assertEquals("12.34", amount.text.toString())
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.tvAmountTips).visibility)
        // A leading zero before other digits clears the field and shows the tip.
        amount.setText("012")
        assertEquals("", amount.text.toString())
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.tvAmountTips).visibility)

        // A value below one with one decimal passes and reaches the callback unchanged.
        amount.setText("0.5")
        dialog.findViewById<View>(R.id.tvConfirm).performClick()
        assertEquals("0.5", confirmed)
    }

    @Test
    fun rejectingASpotCheckNeedsAReasonAndACountWithinTheCheckedItems() {
        // Item 11 gets one image and item 12 only one checked task; every commit answers 701.
        server = TestServer.start(
            "reviewTaskDetail?id=11" to ok(CommunicateJobsTest.AUDIT_DETAIL.replace("\"images\":[]", "\"images\":[\"a.jpg\"]")),
            "reviewTaskDetail?id=12" to ok(CommunicateJobsTest.AUDIT_DETAIL.replace("\"check_task_num\":3", "\"check_task_num\":1")),
            "reviewTaskCommit" to """{"statusCode":701,"message":"任务不存在","data":null}"""
        )
        // Opens at index 0 of the ids [11, 12].
        val detail = launch<HomeSchoolAuditDetailActivity> { HomeSchoolAuditDetailActivity.start(it, 0, arrayListOf(11, 12)) }
        val submit = detail.findViewById<View>(R.id.btnSubmit)
        val count = detail.findViewById<EditText>(R.id.etNotNum)
        val reason = detail.findViewById<EditText>(R.id.etNotPassReason)

        // Rejecting shows the count field.
        detail.findViewById<View>(R.id.tvResultReject).performClick()
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.notNumGroup).visibility)
        // The detail checks 3 tasks, so a count of 5 is refused and the field is cleared.
        count.setText("5")
        assertEquals("", count.text.toString())
        // A reason alone, then pass and reject again: the count is still required.
        reason.setText("截图不全")
        detail.findViewById<View>(R.id.tvResultPass).performClick()
        detail.findViewById<View>(R.id.tvResultReject).performClick()
        // The reason alone is not enough after switching pass and back to reject.
        assertFalse(submit.isEnabled)
        reason.setText("")
        count.setText("2")
        // A count without a reason is not enough either.
        assertFalse(submit.isEnabled)
        reason.setText("截图不全")
        assertTrue(submit.isEnabled)
        // The reason's four characters count against 50.
        assertEquals("4/50", detail.findViewById<android.widget.TextView>(R.id.tvTextNum).text.toString())
        detail.findViewById<View>(R.id.tvResultPass).performClick()
        // Pass needs neither field.
        assertTrue(submit.isEnabled)

        // Switching with a choice made asks first; the next item checks one task, so no count is asked.
        detail.findViewById<View>(R.id.tvNext).performClick()
        // Switching with a choice made shows a confirm dialog; its left button goes on to item 12,
        // and the idle lets it load.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_single_two_left_button).performClick()
        idle()
        // The next item has no images, so the first item's thumbnail is gone.
        assertEquals(0, detail.findViewById<ViewGroup>(R.id.llPicContainer).childCount)
        detail.findViewById<View>(R.id.tvResultReject).performClick()
        // One checked task asks for no count, so the reason alone enables submit.
        assertEquals(View.GONE, detail.findViewById<View>(R.id.notNumGroup).visibility)
        reason.setText("截图不全")
        assertTrue(submit.isEnabled)

        // 701: the task is gone, the screen closes.
        submit.performClick()
        idle()
        // On 701 the server's message is toasted and the screen finishes.
        assertEquals("任务不存在", lastToast())
        assertTrue(detail.isFinishing)
    }

    @Test
    fun aCallCountsOnlyWhenTheLogShowsItLongerThanTheLimit() {
        // Empty filter lists and one to-do row to call.
        server = TestServer.start(
            "homeSchool/task/filterList" to ok("""{"class_type":[],"grade":[],"task_phase":[],"task_type":[]}"""),
            "homeSchool/task/list" to page(CommunicateJobsTest.TODO_ROW)
        )
        // The permissions let the screen dial and read the call log, and the provider registered
        // under CallLog.AUTHORITY answers its queries.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.CALL_PHONE)
        Robolectric.setupContentProvider(CallLogProvider::class.java, CallLog.AUTHORITY)
        val screen = launch<HomeSchoolCommunicateActivity> { HomeSchoolCommunicateActivity.start(it, 1) }
        val list = screen.findViewById<RecyclerView>(R.id.recycleView)
        // The shadow lets the test move the call through off-hook and back to idle.
        val phone = shadowOf(screen.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)

        // Sets the logged duration, dials from the row's call dialog, and hangs up. It then runs
        // the looper 1.5 s ahead, so work the screen posts with a delay after the hang-up has run.
        fun callAndHangUp(seconds: Int) {
            CallLogProvider.duration = seconds
            list.tap(0, R.id.tvCallPhone)
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvCall).performClick()
            phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK)
            phone.setCallState(TelephonyManager.CALL_STATE_IDLE)
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        }

        // 30 seconds is not long enough: a toast shows and no finish request is sent.
        callAndHangUp(30)
        assertEquals("当前通话时长不足，请重新拨打！", lastToast())
        assertTrue(server!!.drain().none { it.path.contains("task/finish") })

        // 31 seconds is enough, and the logged duration is sent as contact_time.
        callAndHangUp(31)
        assertEquals("task_id=5&finish_type=1&contact_time=31", server!!.drain().last("task/finish").form())
    }

    @Test
    fun filterPicksAreSentWithTheList() {
        // The grade list holds the "all" choice at row 0 and grade id 3 at row 1.
        server = TestServer.start(
            "homeSchool/task/filterList" to ok("""{"class_type":[{"id":0,"title":"全部"}],"task_phase":[{"id":0,"title":"全部"}],
                "grade":[{"id":0,"title":"全部"},{"id":3,"title":"三年级"}],"task_type":[{"id":0,"title":"全部"}]}"""),
            "homeSchool/task/list" to page(CommunicateJobsTest.TODO_ROW)
        )
        val screen = launch<HomeSchoolCommunicateActivity> { HomeSchoolCommunicateActivity.start(it, 1) }

        screen.findViewById<View>(R.id.tvFilter).performClick()
        idle()
        // The filter shows in a popup window, read back through the application shadow.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        // Row 1 picks grade 3.
        popup.findViewById<RecyclerView>(R.id.rvGrade).tapRow(1)
        popup.findViewById<View>(R.id.btFinish).performClick()
        idle()

        // The next list request carries the picked grade and the untouched class type 0.
        assertTrue(server!!.drain().last("task/list").form().contains("grade=3&class_type=0"))
    }

    /** The phone's call log, newest call first: an outgoing call to the to-do's number. */
    class CallLogProvider : ContentProvider() {
        /**
         * Shared through the companion, so a test can set it before each call; it is read when the
         * query runs.
         */
        companion object { var duration = 0 }
        override fun onCreate() = true
        /**
         * Every query returns the same single outgoing row to the to-do's number, whatever the
         * URI, selection or sort.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER, CallLog.Calls.DATE, CallLog.Calls.DURATION, CallLog.Calls.TYPE))
                .apply { addRow(arrayOf<Any>("", "13800000001", 0L, duration, CallLog.Calls.OUTGOING_TYPE)) }
        /**
         * Only queries are used; the other operations return null or 0.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }
}
