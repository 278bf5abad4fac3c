/*
 * Checks the data-centre tab of the main screen and the screen listing students not yet evaluated,
 * each test starting one MockWebServer that tearDown shuts down. The first test grants the
 * quality-centre app through AppListInfoManager and expects the list request to use the first
 * city, grade and fee option of the filter answer, plus an explanation popup. The second grants
 * only another app and expects the no-permission message and a toast on the explain tap. The
 * shared row JSON both fills the list and, parsed by Gson into DataItem, is the extra the student
 * list screen is opened with.
 */
package com.eldetia.xtyd.facade

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eldetia.xtyd.R
import com.eldetia.xtyd.TestServer
import com.eldetia.xtyd.global.AppListInfoManager
import com.eldetia.xtyd.ui.facademodule.datacenter.NoEvaluationActivity
import com.eldetia.xtyd.ui.facademodule.datacenter.bean.DataItem
import com.eldetia.xtyd.ui.facademodule.login.bean.AppListBean
import com.google.gson.Gson
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DataCenterTest {
    private lateinit var server: MockWebServer

    /**
     * One statistics row; its city_id 3, grade_id 5, is_free 1 and term_id 1 are the values the
     * uncomment request must carry when this row is the extra.
     */
    private val row = """{"comment_rate":"80%","satisfaction_rate":"95%","statics_range":"2023秋","highlight":1,"term_id":"1",
        "is_free":"1","time_type_id":"2","year":"2023","season":"3","grade_id":"5","begin":"2023-09-01","end":"2023-12-31","city_id":"3"}"""

    @Before
    fun setUp() = logIn()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun statisticsForTheFirstCityGradeAndFeeWithTheirExplanation() {
        server = TestServer.start(
            "comment-data/filter" to TestServer.ok(
                """{"cities":[{"id":3,"title":"武汉"}],"grades":[{"id":5,"title":"三年级"}],"is_frees":[{"id":1,"title":"收费"}]}"""),
            "comment-data/list" to TestServer.ok("""[{"title":"秋季","collection":[$row]}]"""),
            "comment-data/explain" to TestServer.ok("""{"calculation":{"comment_rate":"已评价/应评价","satisfaction":"满意/已评价"},"update":"每日更新","notice":"仅供参考"}"""),
            *MAIN_ROUTES
        )
        AppListInfoManager.setList(arrayListOf(AppListBean("", "xthk_quality_center", "", "质量中心", 4)))
        val main = launchMain(3)
        val page = main.tab("DataFragment")

        // The filter answer offers one city, grade and fee option each (ids 3, 5, 1), so the list
        // request is built from the first of each; other start-up calls are in the drained list
        // too, hence the membership check.
        assertTrue("/api/comment-data/list?city_id=3&grade_id=5&is_free=1" in server.drain().map { it.path })
        val list = page.findViewById<RecyclerView>(R.id.recycleView)
        assertEquals(2, list.adapter!!.itemCount) // the term's header and its row
        page.findViewById<View>(R.id.tvExplain).performClick()
        // The explanation opens in a popup window, read as the application shadow's latest popup.
        val explain = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        assertEquals("评价率：已评价/应评价", explain.findViewById<TextView>(R.id.tvEvaluateRate).text.toString())
        // Row 1 is the statistics row, row 0 being the term header.
        list.tapRow(1)
        main.started(NoEvaluationActivity::class.java)
    }

    @Test
    fun withoutTheQualityCentreItShowsNoPowerAndHasNoExplanation() {
        // The comment-data route answers with statusCode 500 inside the body rather than as the
        // HTTP status.
        server = TestServer.start("comment-data" to """{"statusCode":500,"message":"err","data":null}""", *MAIN_ROUTES)
        AppListInfoManager.setList(arrayListOf(AppListBean("", "xthk_audit_center", "", "审核中心", 2)))
        val page = launchMain(3).tab("DataFragment")

        assertEquals("暂无权限", page.findViewById<TextView>(R.id.msg).text.toString())
        page.findViewById<View>(R.id.tvExplain).performClick()
        // Here the explain tap ends in a toast rather than the popup of the first test.
        assertEquals("数据异常", lastToast())
    }

    @Test
    fun studentsNotYetEvaluatedAreListedForTheTappedRow() {
        server = TestServer.start("comment-data/uncomment" to TestServer.ok(
            """{"data":[{"avatar":"","student_name":"小红","student_phone_display":"137****0002"},
                {"avatar":"","student_name":"小刚","student_phone_display":"137****0003"}],"intro":{"count":2,"date_range":"2023秋","text":""}}"""))
        val screen = open(NoEvaluationActivity::class.java) { putExtra("item", Gson().fromJson(row, DataItem::class.java)) }
        idle()

        // takeRequest without a timeout blocks until a request arrives; startsWith allows further
        // query parameters after term_id.
        assertTrue(server.takeRequest().path!!.startsWith("/api/comment-data/uncomment?city_id=3&grade_id=5&is_free=1&term_id=1"))
        // The adapter counts one footer beyond the two students.
        assertEquals(2, screen.findViewById<RecyclerView>(R.id.recycleView).adapter!!.itemCount - 1) // less the footer
        assertEquals("2023秋共有2个学生未评价，请及时提醒!", screen.findViewById<TextView>(R.id.top_hint).text.toString())
    }
}
