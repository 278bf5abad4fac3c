/*
 * Robolectric tests cover the training head's score entry. They list plans with their phases and
 * the employees still to be entered, enter one employee's item scores, and step through entries
 * already made. Each test serves canned JSON from TestServer, builds the screen and waits with
 * Kit.idle. It then checks views, started intents and the JSON bodies the screens posted. The ids
 * intent and the record builder give the two entry screens a shared plan, phase and employee.
 */
package com.eldetia.xtyd.goodteacher

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eldetia.xtyd.R
import com.eldetia.xtyd.TestServer
import com.eldetia.xtyd.goodteacher.Kit.json
import com.eldetia.xtyd.goodteacher.Kit.last
import com.eldetia.xtyd.goodteacher.Kit.requests
import com.eldetia.xtyd.goodteacher.Kit.row
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.TrainingActivity
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.train.EntryActivity
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.train.EntryDetailsActivity
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.train.EntryFragment
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.train.EntryListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The training head enters the employees' assessment scores. */
@RunWith(RobolectricTestRunner::class)
class TrainingHeadTest {
    @Before
    fun setUp() = Kit.login()

    /**
     * Plan 3, phase p1 and employee e1: the extras both entry screens are started with.
     */
    private val ids = Intent().putExtra("training_plan_id", "3").putExtra("training_plan_phase_id", "p1").putExtra("employeeId", "e1")

    /**
     * Entry record for employee e1 whose next_employee_id is the next argument. current_count 2
     * over all_count 4 gives the position label. The two items have full scores 60 and 40 and
     * coefficients 1 and 0.5.
     */
    private fun record(next: String) = """{"all_count":"4","inputted_count":"1","current_count":"2","deduct_points":"",
        "next_employee_id":"$next","last_employee_id":"","score":"","info":{"employee_id":"e1","employee_image":"",
        "employee_name":"王五","phone":"13812345678","training_plan_name":"新教师培训","training_plan_phase_name":"入门",
        "phase_rank_name":"阶段一"},"assess_item_arr":[{"assess_item_id":"a1","assess_item_name":"试讲","assess_item_score":"",
        "full_score":"60","coefficient":"1"},{"assess_item_id":"a2","assess_item_name":"说课","assess_item_score":"",
        "full_score":"40","coefficient":"0.5"}]}"""

    @Test
    fun plansPhasesAndEmployeesToEnterAreListed() {
        val plans = """{"data":[{"training_plan_id":"3","training_plan_name":"新教师培训","start_time":"s","end_time":"e",
            "training_plan_phase":[{"all_count":"4","inputted_count":"1","training_plan_phase_id":"p1",
            "training_plan_phase_name":"入门","phase_rank_name":"阶段一"}]}],"meta":${Kit.page(1)}}"""
        val employees = """{"data":[{"employee_id":"e1","employee_name":"王五","employee_image":"","finished_at":"t","status":"0",
            "score":"","input_time":""}],"meta":${Kit.page(1)}}"""
        val server = TestServer.start("plan-list" to TestServer.ok(plans), "employee-list" to TestServer.ok(employees))
        val activity = Robolectric.buildActivity(TrainingActivity::class.java).setup().get()
        Kit.idle()
        // The plan list request must carry input_status "0" in its JSON body.
        assertTrue(server.requests().last("plan-list").json().contains("\"input_status\":\"0\""))
        assertEquals("共1个", activity.findViewById<TextView>(R.id.dataSize).text)
        // A plan's phases are added as child views of a LinearLayout inside the row, not as a
        // nested list. Each child shows inputted_count/all_count, here 1/4.
        val phases = activity.findViewById<RecyclerView>(R.id.recycleView).row(0).findViewById<LinearLayout>(R.id.layout)
        assertEquals("1/4", phases.getChildAt(0).findViewById<TextView>(R.id.proText).text)
        phases.getChildAt(0).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        // The phase row must start the entry list with the boolean status extra set to false. The
        // default of true makes a missing extra fail the check.
        assertEquals(false, opened.getBooleanExtra("status", true))

        val list = Robolectric.buildActivity(EntryListActivity::class.java, opened).setup().get()
        Kit.idle()
        val pending = list.supportFragmentManager.fragments.filterIsInstance<EntryFragment>().first()
        // Several employee-list requests may go out, so it is enough that any one of them carries
        // status "0" and phase p1.
        val bodies = server.requests().filter { it.path.contains("employee-list") }.map { it.json() }
        assertTrue(bodies.toString(), bodies.any { it.contains("\"status\":\"0\"") && it.contains("\"training_plan_phase_id\":\"p1\"") })
        // Tapping the pending employee starts EntryActivity with that employee's id.
        pending.requireView().findViewById<RecyclerView>(R.id.recycleView).row(0).performClick()
        val entry = shadowOf(list).nextStartedActivity
        assertEquals(EntryActivity::class.java.name, entry.component!!.className)
        assertEquals("e1", entry.getStringExtra("employeeId"))
    }

    @Test
    fun anEmployeesScoresAreEntered() {
        val server = TestServer.start("assess-score/input" to TestServer.ok(record("e2")))
        val activity = Robolectric.buildActivity(EntryActivity::class.java, ids).setup().get()
        Kit.idle()
        assertEquals("王五", activity.findViewById<TextView>(R.id.name).text)
        val items = activity.findViewById<RecyclerView>(R.id.recycleView)
        // Row 0 is the 60-point item with coefficient 1, and row 1 is the 40-point item with
        // coefficient 0.5.
        items.row(0).findViewById<EditText>(R.id.input).setText("50")
        items.row(1).findViewById<EditText>(R.id.input).setText("30")
        activity.findViewById<EditText>(R.id.deductions).setText("5")
        // The shown total is 50 + 30 − 5 = 75. It is the raw inputs less the deduction, so the 0.5
        // coefficient does not change it.
        assertEquals("75", activity.findViewById<TextView>(R.id.total_score).text)
        activity.findViewById<View>(R.id.submit).performClick()
        Kit.idle()
        val sent = server.requests().last("assess-score/input").json()
        // The posted body carries the total, the deduction and each item score as strings.
        assertTrue(sent, sent.contains("\"score\":\"75\"") && sent.contains("\"deduct_points\":\"5\"") &&
            sent.contains("\"assess_item_score\":\"50\""))
        assertEquals("提交成功", Kit.lastToast())
    }

    @Test
    fun enteredScoresAreViewedEmployeeByEmployee() {
        val server = TestServer.start("get-inputted-info" to TestServer.ok(record("e2")))
        val activity = Robolectric.buildActivity(EntryDetailsActivity::class.java, ids).setup().get()
        Kit.idle()
        // The phone number is shown with its middle four digits masked and spaces around them. The
        // counter is current_count over all_count.
        assertEquals("138 **** 5678", activity.findViewById<TextView>(R.id.phone).text)
        assertEquals("2/4", activity.findViewById<TextView>(R.id.rightText).text)
        // The down arrow loads the next employee, so the new request must name next_employee_id
        // e2.
        activity.findViewById<View>(R.id.down).performClick()
        Kit.idle()
        assertTrue(server.requests().last("get-inputted-info").json().contains("\"employee_id\":\"e2\""))
    }
}
