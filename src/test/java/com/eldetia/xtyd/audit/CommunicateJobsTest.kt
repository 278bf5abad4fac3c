/*
 * Drives the home-school to-do, spot-check upload and audit screens under Robolectric against
 * MockWebServer instances, checking what each screen shows and the form or JSON bodies it sends
 * back. Each test starts its route server through start, which also records it in servers, so
 * tearDown shuts down every server a test used. That includes the extra storage server of the
 * upload test. The upload test also replaces the process-wide default ProxySelector, which
 * tearDown puts back from the selector read when the test instance was built.
 */
package com.eldetia.xtyd.audit

import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eldetia.xtyd.R
import com.eldetia.xtyd.TestServer
import com.eldetia.xtyd.TestServer.ok
import com.eldetia.xtyd.ui.techmananermodule.communicate.HomeSchoolAuditActivity
import com.eldetia.xtyd.ui.techmananermodule.communicate.HomeSchoolAuditDetailActivity
import com.eldetia.xtyd.ui.techmananermodule.communicate.HomeSchoolCommunicateActivity
import com.eldetia.xtyd.ui.techmananermodule.communicate.SpotCheckActivity
import com.eldetia.xtyd.prepare.pickFromGallery
import com.eldetia.xtyd.prepare.pickInGallery
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.util.concurrent.TimeUnit

/** Home-school to-dos, spot-check uploads and their audit. */
@RunWith(RobolectricTestRunner::class)
class CommunicateJobsTest {
    /**
     * Every MockWebServer a test starts, since one test may run more than one and each must be
     * shut down.
     */
    private val servers = mutableListOf<MockWebServer>()
    private lateinit var server: MockWebServer
    /**
     * Read when the test instance is built, before any test installs its own selector, so tearDown
     * can restore it.
     */
    private val defaultProxies = ProxySelector.getDefault()

    @Before
    fun setUp() = logIn()

    @After
    fun tearDown() {
        servers.forEach { it.shutdown() }
        // The default selector is shared by the whole process, so leaving the test's selector in
        // place would route later tests' storage-domain calls to a server already shut down.
        ProxySelector.setDefault(defaultProxies)
    }

    private fun start(vararg routes: Pair<String, String>) {
        server = TestServer.start(*routes).also { servers += it }
    }

    @Test
    fun aHomeSchoolToDoIsSearchedAndMarkedDone() {
        start(
            "homeSchool/task/filterList" to ok("""{"class_type":[],"grade":[],"task_phase":[],"task_type":[]}"""),
            "homeSchool/task/list" to page(TODO_ROW)
        )
        val screen = launch<HomeSchoolCommunicateActivity> { HomeSchoolCommunicateActivity.start(it, 2) }
        val list = screen.findViewById<RecyclerView>(R.id.recycleView)
        assertEquals("小明", list.rowText(0, R.id.tvStudentName))
        // The second argument given to start must come back as time_type=2 in the list request.
        assertTrue(server.drain().last("task/list").form().contains("time_type=2"))

        val search = screen.findViewById<EditText>(R.id.etSearch)
        search.setText("小明")
        // A full Enter press, down then up, submits the search; the next list request must carry
        // the typed text as student.
        search.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        search.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
        idle()
        assertTrue(server.drain().last("task/list").form().contains("student=小明"))

        list.tap(0, R.id.tvComplete)
        // The right-hand button of the confirm dialog is what sends the finish call, whose form
        // pairs the row's task_id 5 with finish_type=2 and contact_time=0.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_single_two_right_button).performClick()
        idle()

        assertEquals("task_id=5&finish_type=2&contact_time=0", server.drain().last("task/finish").form())
        assertEquals("任务完成", lastToast())
    }

    @Test
    fun spotCheckScreenshotsAreUploadedAndCommitted() {
        // The storage host the token names is reached through a proxy: a MockWebServer on this machine.
        val oss = MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                // Every request gets an empty reply with an ETag header, whatever its path or
                // method.
                override fun dispatch(request: RecordedRequest) = MockResponse().setHeader("ETag", "\"e\"")
            }
            start()
        }.also { servers += it }
        // An HTTP proxy at the local storage server: requests sent through it carry their absolute
        // URL in the request line, which the upload check below reads.
        val proxy = Proxy(Proxy.Type.HTTP, InetSocketAddress(oss.hostName, oss.port))
        ProxySelector.setDefault(object : ProxySelector() {
            // Only hosts in the storage domain go through the proxy; the route server and any
            // other host are reached directly.
            override fun select(uri: URI) = listOf(if (uri.host.endsWith("aliyuncs.com")) proxy else Proxy.NO_PROXY)
            override fun connectFailed(uri: URI?, sa: SocketAddress?, e: IOException?) = Unit
        })
        // The token's bucket, endpoint host and StorePath make up the expected upload URL: the
        // bucket prefixed to the endpoint host, then the StorePath folder.
        start(
            "checkOptionList" to ok("""{"class_type":[],"grade":[],"task_phase":[],"task_type":[]}"""),
            "checkTaskList" to page("""{"id":9,"audit_task_name":"抽查任务","student_name":"小明","phone":"138****0001",
                "deadline":"2024-10-01","icon":0,"rule":"截图须清晰"}"""),
            "api/uploadToken" to ok("""{"endpoint":"http://oss-test.aliyuncs.com","bucket":"xtyd-oss","EffectiveTime":"",
                "StorePath":"spot","Credentials":{"AccessKeySecret":"s","AccessKeyId":"k","Expiration":"","SecurityToken":"t"}}""")
        )
        val screen = launch<SpotCheckActivity> { SpotCheckActivity.start(it, "2", "21", 1) }
        val list = screen.findViewById<RecyclerView>(R.id.recycleView)
        assertEquals("抽查任务", list.rowText(0, R.id.tvTitle))
        // Of the three start extras, only sub_work_item=21 is checked in the list request.
        assertTrue(server.drain().last("checkTaskList").form().contains("sub_work_item=21"))

        list.tap(0, R.id.tvUpload)
        pickFromGallery()
        // A 16-byte temporary PNG file is handed over as the picked image, after pickFromGallery
        // has been called.
        screen.pickInGallery(File.createTempFile("shot", ".png").apply { writeBytes(ByteArray(16)) })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvCommit).performClick()
        idle()

        // takeRequest waits up to five seconds and gives null when nothing arrived, so the !!
        // fails the test if no upload happened; removing the method and protocol leaves the
        // proxied absolute URL.
        val url = oss.takeRequest(5, TimeUnit.SECONDS)!!.requestLine.removePrefix("PUT ").removeSuffix(" HTTP/1.1")
        assertTrue(url, url.startsWith("http://xtyd-oss.oss-test.aliyuncs.com/spot/7_")) // the picker's copy of the shot
        // The commit body lists exactly the uploaded URL and sends row id 9 as a string.
        assertEquals("""{"id":"9","images":["$url"]}""", server.drain().last("commitCheckTask").body.readUtf8())
        assertEquals("上传成功", lastToast())
    }

    @Test
    fun aHomeSchoolSpotCheckIsRejectedWithACountAndAReason() {
        start(
            "reviewTaskList" to page("""{"task_name":"开学沟通检查","teacher_name":"李老师","student_name":"小明","phone":"138****0001",
                "finish_time":"2024-10-01 10:00"}"""),
            "reviewTaskIdList" to ok("[11]"),
            "reviewTaskDetail" to ok(AUDIT_DETAIL)
        )
        val list = launch<HomeSchoolAuditActivity> { HomeSchoolAuditActivity.start(it) }
        val rows = list.findViewById<RecyclerView>(R.id.recycleView)
        assertEquals("李老师", rows.rowText(0, R.id.tvTeacher))
        rows.tap(0, R.id.tvAudit)

        val detail = follow<HomeSchoolAuditDetailActivity>(list)
        assertEquals("小明 138****0001", detail.findViewById<TextView>(R.id.tvStudent).text.toString())
        // Reject is chosen before the count and reason are typed; the commit must send status=1,
        // unqualified_num=2 and the reason, with id 11 taken from the reviewTaskIdList answer.
        detail.findViewById<View>(R.id.tvResultReject).performClick()
        detail.findViewById<EditText>(R.id.etNotNum).setText("2")
        detail.findViewById<EditText>(R.id.etNotPassReason).setText("截图不全")
        detail.findViewById<View>(R.id.btnSubmit).performClick()
        idle()

        assertEquals("id=11&status=1&unqualified_num=2&reason=截图不全", server.drain().last("reviewTaskCommit").form())
        assertTrue(detail.isFinishing)
    }

    companion object {
        /**
         * To-do row for the list answer; its task_id 5 is the id the finish call must send.
         */
        const val TODO_ROW = """{"task_id":5,"student_name":"小明","show_phone":"138****0001","phone":"13800000001",
            "task_name":"开学沟通","end_time":"2024-10-01","icon":0,"effective_phone_time":30,"rule":"通话超过30秒有效",
            "student_id":1,"task_status":0}"""
        /**
         * Detail answer for the audit screen; it holds no id, so the committed id can only come
         * from reviewTaskIdList.
         */
        const val AUDIT_DETAIL = """{"task_title":"开学沟通检查","teacher_name":"李老师","student_name":"小明",
            "phone":"138****0001","finish_time":"2024-10-01 10:00","check_task_num":3,"images":[]}"""
    }
}
