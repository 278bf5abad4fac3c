/*
 * Walks the satisfaction and audit screens against a stub server: check periods into their cards,
 * the per-teacher detail with confirm, edit and search, the audit centre counters, a period's
 * satisfaction cards audited in turn, and a work call rejected with a reason. Each test logs in
 * first and stores its MockWebServer so `tearDown` can shut it down. Screens are opened with
 * `launch` and `follow`, and taps go through `tap`, which idles the main looper afterwards.
 * Requests are read with `drain`, which takes every recorded request off the server. A second
 * drain therefore sees only newer requests, and `last(path)` throws when none matches, so each
 * check also proves the request was sent.
 */
package com.eldetia.xtyd.audit

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eldetia.xtyd.R
import com.eldetia.xtyd.TestServer
import com.eldetia.xtyd.TestServer.ok
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.AuditCenterActivity
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.AuditSatisfactionDetailActivity
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.AuditSatisfactionLogActivity
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.CheckSatisfactionActivity
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.CheckSatisfactionDetailActivity
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.WorkCallAuditActivity
import com.eldetia.xtyd.ui.techmananermodule.auditcenter.WorkCallAuditDetailActivity
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Satisfaction checks, the audit centre, satisfaction and work-call audits. */
@RunWith(RobolectricTestRunner::class)
class AuditCenterJobsTest {
    /**
     * Every test must assign this before it ends, or `tearDown` throws on the uninitialised
     * property.
     */
    private lateinit var server: MockWebServer

    @Before
    fun setUp() = logIn()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun satisfactionCheckPeriodsOpenTheirCardsWithACountdown() {
        // One check period with 49.6 percent and 3 checks left, and one card with a far-off
        // deadline.
        server = TestServer.start(
            "api/its/satisfaction/list" to page("""{"term":"2024秋","city":"北京","percentage":49.6,"settlement_at":"2024-10-01",
                "check_num":3,"id":"p1","settlement_status":1,"card_status":1}"""),
            "api/its/satisfaction/card_list" to page("""{"grade":"三年级","subject":"数学","city":"北京","time_type":"90分钟",
                "deadline":"2999-01-01 00:00:00","confirm_end_at":"2999-01-01","check_num":2,"id":"c1","settlement_status":1,
                "detail_status":1,"card_status":1}""")
        )
        // Starts the screen from a plain activity through its own `start`, then opens the activity
        // that call started.
        val periods = launch<CheckSatisfactionActivity> { CheckSatisfactionActivity.start(it) }
        val list = periods.findViewById<RecyclerView>(R.id.recycleView)
        // check_num 3 becomes the pending-count text.
        assertEquals("3份待核对", list.rowText(0, R.id.waitCorrectNum))
        // The percentage is shown rounded: 49.6 gives "50%".
        assertEquals("50%", list.rowText(0, R.id.tvPercent))

        list.tap(0, R.id.btnGoAudit)

        // Only views are read, so the card screen is opened as a plain Activity whatever its
        // class.
        val cards = follow<android.app.Activity>(periods)
        // The card list is requested for the tapped period's id, p1.
        assertTrue(server.drain().last("card_list").path.contains("id=p1"))
        // The card title joins grade and subject.
        assertEquals("三年级数学", cards.findViewById<RecyclerView>(R.id.recycleView).rowText(0, R.id.tvTitle))
        // The deadline lies far ahead, so the status shows a running countdown.
        assertTrue(cards.findViewById<TextView>(R.id.tvStatus).text.startsWith("截止倒计时："))
    }

    @Test
    fun aTeacherIsConfirmedOrTheAmountEditedAndNamesSearched() {
        server = TestServer.start(
            "api/its/satisfaction/detail" to page("""{"grade":"三年级","subject":"数学","deadline":"2999-01-01 00:00:00","id":"d1",
                "teacher_name":"王芳","phone":"13800000001","satisfaction":"95","review_rate":"80","confirm_status":0,
                "settlement_status":1,"detail_status":1,"satisfaction_price":"100","charge_type":0}""")
        )
        val screen = launch<CheckSatisfactionDetailActivity> { CheckSatisfactionDetailActivity.start(it, "c1", 1) }
        val list = screen.findViewById<RecyclerView>(R.id.recycleView)
        assertEquals("王芳", list.rowText(0, R.id.tvName))

        // Confirming the teacher sends the row id with status=1.
        list.tap(0, R.id.tvConfirm)
        assertEquals("id=d1&status=1", server.drain().last("satisfaction/confirm").form())

        // Edit opens a dialog; the typed amount is sent only after its confirm tap and a looper
        // idle.
        list.tap(0, R.id.tvEdit)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.etAmount).setText("120.5")
        dialog.findViewById<View>(R.id.tvConfirm).performClick()
        idle()
        assertEquals("id=d1&satisfaction_price=120.5", server.drain().last("satisfaction/edit").form())

        // Search must fire on both the Enter key and the IME search action. Each run re-fetches
        // the detail with the typed name, and the drain between them makes each `last` refer to
        // the newest request.
        val search = screen.findViewById<EditText>(R.id.etSearch)
        search.setText("王")
        search.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        idle()
        assertTrue(server.drain().last("satisfaction/detail").form().contains("teacher_name=王"))
        search.setText("李")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idle()
        assertTrue(server.drain().last("satisfaction/detail").form().contains("teacher_name=李"))
    }

    @Test
    fun auditCentreShowsCountersAndOpensTheCategory() {
        server = TestServer.start(
            "api/home/statistical_data" to ok("""{"total_check_num":"12","today_add_num":"3","warning_num":"1","check_list":[
                {"id":3,"icon":"","tag_type":3,"title":"课业回访","category":"通讯","check_num":"1200"}]}""")
        )
        val centre = launch<AuditCenterActivity> { AuditCenterActivity.start(it) }
        // Rows only exist after a layout pass, so the list is laid out before any row is read.
        val list = centre.findViewById<RecyclerView>(R.id.recycleView).laidOut()
        // total_check_num is shown as is.
        assertEquals("12", centre.findViewById<TextView>(R.id.tvReadyAudit).text.toString())
        // The one check_list entry sits at adapter position 1, and its count of 1200 is capped as
        // "999+".
        assertEquals("999+", list.rowText(1, R.id.tvNum))

        // Tapping that row opens the work-call audit list.
        list.tapRow(1)

        assertEquals(WorkCallAuditActivity::class.java.name, shadowOf(centre).nextStartedActivity.component!!.className)
    }

    @Test
    fun satisfactionCardsOfAPeriodAreAuditedOneAfterAnother() {
        // The id list holds two cards, c1 and c2, and the card list row is c2.
        server = TestServer.start(
            "mySatisfaction/logList" to page("""{"set_time":"2024-09","set_time_at":"2024年9月","total_num":"2","percentage":50}"""),
            "mySatisfaction/auditCard" to page("""{"id":"c2","term":"2024秋","grade":"三年级","subject":"数学","course_type":"常规班",
                "charge_type":"收费","city":"北京","teacher_type":"主讲"}"""),
            "mySatisfaction/idList" to ok("""["c1","c2"]"""),
            "mySatisfaction/detail" to ok("""{"term":"2024秋","campus":"海淀校区","course_type":"常规班","grade":"三年级",
                "charge_type":"收费","teacher_type":"主讲","subject":"数学","id":"c2",
                "step":[{"number":"1","min":"80","max":"90","price":"100"}]}""")
        )
        val log = launch<AuditSatisfactionLogActivity> { AuditSatisfactionLogActivity.start(it) }
        log.findViewById<RecyclerView>(R.id.recycleView).tap(0, R.id.btnGoAudit)
        val cards = follow<android.app.Activity>(log)
        // The card list is asked for the tapped log row's set_time.
        assertTrue(server.drain().last("auditCard").path.contains("set_time=2024-09"))

        cards.findViewById<RecyclerView>(R.id.recycleView).tap(0, R.id.btnGoAudit)

        val detail = follow<AuditSatisfactionDetailActivity>(cards)
        // The first info row shows the term.
        assertEquals("2024秋", detail.findViewById<RecyclerView>(R.id.rvInfo).rowText(0, R.id.tvContent))
        // A step's min and max become its range title: 80 and 90 give "80%-90%".
        assertEquals("80%-90%", detail.findViewById<RecyclerView>(R.id.rvStep).rowText(0, R.id.tvTitle))
        // The total matches the two ids queued for the period.
        assertEquals("/2", detail.findViewById<TextView>(R.id.tvTotalNum).text.toString())
        detail.findViewById<View>(R.id.tvResultPass).performClick()
        detail.findViewById<View>(R.id.btCommit).performClick()
        idle()

        // Drained once and kept, because a second drain would return nothing.
        val requests = server.drain()
        // Passing sends audit_status "2" with an empty reason, as JSON.
        assertEquals("""{"ids":["c2"],"audit_status":"2","reason":""}""", requests.last("mySatisfaction/commit").body.readUtf8())
        // The committed card leaves the queue and the other one loads.
        assertTrue(requests.last("mySatisfaction/detail").path.endsWith("id=c1"))
        // After the commit, the remaining card c1 is the only one left, so the counter shows 1.
        assertEquals("1", detail.findViewById<TextView>(R.id.tvCurrentNum).text.toString())
    }

    @Test
    fun aWorkCallIsRejectedWithAReason() {
        // Three records are queued for the audit; the list shows the first one.
        server = TestServer.start(
            "work/callWorklist" to page("""{"work_title":"第3课作业","teacher_name":"王老师","student_name":"小明",
                "call_at":"2024-10-01","student_id":"s1","lesson_work_id":"w1"}"""),
            "work/callWorkIdlist" to ok("""{"total_num":3,"data":[{"lesson_work_id":"w1","student_id":"s1"},
                {"lesson_work_id":"w2","student_id":"s2"},{"lesson_work_id":"w3","student_id":"s3"}]}"""),
            "work/callList" to ok("""[{"id":"l1","teacher_name":"王老师","student_name":"小明","call_at":"2024-10-01 10:00",
                "material":"","reason_for_failure":""}]""")
        )
        val list = launch<WorkCallAuditActivity> { WorkCallAuditActivity.start(it) }
        val rows = list.findViewById<RecyclerView>(R.id.recycleView)
        assertEquals("第3课作业", rows.rowText(0, R.id.tvTitle))
        rows.tap(0, R.id.tvAudit)

        // The detail opens on the tapped record's student.
        val detail = follow<WorkCallAuditDetailActivity>(list)
        assertEquals("小明", detail.findViewById<TextView>(R.id.tvStudent).text.toString())
        detail.findViewById<View>(R.id.tvResultReject).performClick()
        val commit = detail.findViewById<View>(R.id.btCommit)
        // A reject without a remark keeps commit disabled.
        assertFalse(commit.isEnabled)
        detail.findViewById<EditText>(R.id.etRemark).setText("家长未接听")
        // The counter counts the remark's characters against a limit of 50: five characters give
        // "5/50".
        assertEquals("5/50", detail.findViewById<TextView>(R.id.tvTextNum).text.toString())
        commit.performClick()
        idle()

        val requests = server.drain()
        // Rejecting sends assessment_results "1" and the remark as reason_for_failure.
        assertEquals("""{"call_id":"l1","assessment_results":"1","reason_for_failure":"家长未接听"}""",
            requests.last("work/callVerify").body.readUtf8())
        // The committed record leaves the queue and the next one (W2) loads.
        assertTrue(requests.last("work/callList").path.contains("lesson_work_id=w2"))
        // With the committed record gone, the counter restarts at 1.
        assertEquals("1", detail.findViewById<TextView>(R.id.tvCurrentNum).text.toString())
    }
}
