/*
 * Checks the message tab, which lists message types with unread counts and opens a type's list,
 * and the list screen, whose rows start the screen matching each message's key. Each test starts
 * one MockWebServer that tearDown shuts down. The first goes through the main screen on tab 2 with
 * MAIN_ROUTES; the second opens MessageListActivity directly with the type and title extras the
 * tab passes.
 */
package com.eldetia.xtyd.facade

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eldetia.xtyd.R
import com.eldetia.xtyd.TestServer
import com.eldetia.xtyd.global.AppListInfoManager
import com.eldetia.xtyd.ui.facademodule.msglist.MessageListActivity
import com.eldetia.xtyd.ui.techmananermodule.attendance.AttendanceActivity
import com.eldetia.xtyd.ui.techmananermodule.homework.HomeWorkActivity
import com.eldetia.xtyd.widget.MainBottomBar
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MessageTest {
    private lateinit var server: MockWebServer

    @Before
    fun setUp() = logIn()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun messageTypesShowTheirUnreadCountsAndOpenTheirList() {
        server = TestServer.start(
            "msg/getMessageType" to TestServer.ok("""{"unread_number":120,"list":[
                {"message_type_name":"作业提醒","message_type_key":"homework_study_task","message_icon":"","message_title":"批改","message_content":"有新作业","message_time":"10:00","message_unread_number":120},
                {"message_type_name":"调课通知","message_type_key":"adjust_course_in","message_icon":"","message_title":"调课","message_content":"周六调课","message_time":"09:00","message_unread_number":0}]}"""),
            *MAIN_ROUTES
        )
        AppListInfoManager.setList(null)
        val main = launchMain(2)
        val page = main.tab("MessageFragment")
        val list = page.findViewById<RecyclerView>(R.id.contentRv)

        assertEquals(2, list.adapter!!.itemCount)
        val badge = main.findViewById<MainBottomBar>(R.id.main_bottom_bar).getItem(2)!!.findViewById<TextView>(R.id.tvUnReadNum)
        // The unread total of 120 is shown as 99+ on the badge of tab 2.
        assertEquals("99+", badge.text.toString())
        list.tapRow(0)
        val messages = main.started(MessageListActivity::class.java)
        assertEquals("homework_study_task", messages.getStringExtra("type"))
        assertEquals("作业提醒", messages.getStringExtra("title"))
        // Drains earlier requests so the clear action's requests can be compared as an exact
        // ordered list.
        server.drain()

        page.findViewById<View>(R.id.tvClear).performClick()
        idle()
        // Clearing marks messages read, then reloads the types, in that order.
        assertEquals(listOf("/app/api/msg/readMsg", "/app/api/msg/getMessageType"), server.drain().map { it.path })
    }

    @Test
    fun messagesOfATypeOpenTheirTask() {
        server = TestServer.start("msg/getMessageLists" to TestServer.ok("""{"data":[
            {"title":"作业","content":"请批改","created_at":"10:00","key":"homework_study_task","extra":null},
            {"title":"调课","content":"周六","created_at":"09:00","key":"adjust_course_in","extra":{"class_id":"12"}}],
            "meta":{"pagination":{"count":2,"current_page":1,"per_page":15,"total":2,"total_pages":1}}}"""))
        val screen = open(MessageListActivity::class.java) { putExtra("type", "homework_study_task"); putExtra("title", "作业提醒") }
        idle()

        // The type key goes out as the array parameter type_keys[], percent-encoded, with page 1
        // of 15 and mark_read=1.
        assertEquals("/app/api/msg/getMessageLists?type_keys%5B%5D=homework_study_task&page=1&per_page=15&mark_read=1", server.takeRequest().path)
        val list = screen.findViewById<RecyclerView>(R.id.contentRv)
        // Row 0, keyed homework_study_task with a null extra, shows the marking label and starts
        // the homework screen.
        list.tapRow(0, R.id.clMessage)
        assertEquals("去批改", list.row(0).findViewById<TextView>(R.id.tvClick).text.toString())
        screen.started(HomeWorkActivity::class.java)
        list.tapRow(1, R.id.clMessage)
        val attendance = screen.started(AttendanceActivity::class.java)
        // The adjust_course_in row's extra class_id "12" arrives as the int extra classId 12, with
        // defaultPos 0.
        assertTrue(attendance.getIntExtra("classId", 0) == 12 && attendance.getIntExtra("defaultPos", -1) == 0)
    }
}
