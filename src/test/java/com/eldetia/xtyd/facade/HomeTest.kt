/*
 * Exercises the home tab: refreshing its app list from the server, opening the quality-education
 * Flutter page, and the scan-to-log-in flow from QR decode to confirmation. Every server a test
 * starts goes into servers, and tearDown shuts them all down. The refresh test runs two servers:
 * the home answer names the first one's URL as the teaching centre's host, and a workbench call
 * made through ApiManager must then land on that host under its path prefix.
 */
package com.eldetia.xtyd.facade

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.bingoogolapple.qrcode.zbar.ZBarView
import com.eldetia.xtyd.R
import com.eldetia.xtyd.TestServer
import com.eldetia.xtyd.common.http.api.ApiManager
import com.eldetia.xtyd.global.AppListInfoManager
import com.eldetia.xtyd.ui.facademodule.home.scanner.ScannerActivity
import com.eldetia.xtyd.ui.facademodule.home.scanner.confirmlogin.ConfirmLoginActivity
import com.eldetia.xtyd.ui.facademodule.login.bean.AppListBean
import com.eldetia.xtyd.ui.facademodule.main.MainActivity
import com.eldetia.xtyd.ui.facademodule.workbench.http.WorkBenchApiService
import com.eldetia.xtyd.ui.techmananermodule.attendance.AttendanceActivity
import com.eldetia.xtyd.ui.techmananermodule.homework.HomeWorkActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.idlefish.flutterboost.containers.FlutterBoostActivity
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val servers = mutableListOf<MockWebServer>()

    /**
     * Builds one app entry of the home answer; displayMenu 0 marks an app the refresh test expects
     * the list to leave out.
     */
    private fun app(appId: String, host: String, displayMenu: Int = 1) =
        """{"app_api_host":"$host","app_id":"$appId","app_logo":"","app_name":"$appId","id":1,"display_menu":$displayMenu}"""

    @Before
    fun setUp() = logIn()

    @After
    fun tearDown() = servers.forEach { it.shutdown() }

    @Test
    fun refreshShowsTheServerAppsAndTheirCallsGoToTheListedHost() {
        // This server only answers calls sent to the teaching centre's listed host; its URL with
        // /tc/ becomes that app's app_api_host.
        val moduleHost = TestServer.start(*MAIN_ROUTES).also { servers += it }
        val apps = listOf(app("xthk_teach_center", moduleHost.url("/tc/").toString()), app("xthk_audit_center", ""),
            app("xthk_quality_center", "", displayMenu = 0))
        // The home answer holds three apps: teaching centre on the module host, audit centre with
        // no host, quality centre with display_menu 0.
        servers += TestServer.start("app/api/home" to TestServer.ok("""{"apps":[${apps.joinToString(",")}]}"""), *MAIN_ROUTES)
        // Before the refresh only the locally stored audit-centre app is known, giving one row.
        AppListInfoManager.setList(arrayListOf(AppListBean("", "xthk_audit_center", "", "审核中心", 2)))
        val main = launchMain()
        val list = main.findViewById<RecyclerView>(R.id.frg_home_content_rv)
        assertEquals(1, list.adapter!!.itemCount)

        main.findViewById<SwipeRefreshLayout>(R.id.frg_home_swipe_layout).pull()

        // Teaching centre, the study-task entry added after it, audit centre; the hidden app is left out.
        assertEquals(3, list.adapter!!.itemCount)
        // blockingFirst waits for the response, so the request is recorded before takeRequest
        // reads it; the path shows the /tc/ prefix of the listed host ahead of the API path.
        ApiManager.getApiService(WorkBenchApiService::class.java).getTaskNum(1).blockingFirst()
        assertEquals("/tc/api/workbench/taskNum?time_type=1", moduleHost.takeRequest().path)
        // Row 0 is the teaching centre and row 1 the study-task entry; each tap's started intent
        // is taken and checked in turn.
        list.tapRow(0)
        main.started(AttendanceActivity::class.java)
        list.tapRow(1)
        main.started(HomeWorkActivity::class.java)
    }

    @Test
    fun qualityEducationOpensTheFlutterPage() {
        servers += TestServer.start(*MAIN_ROUTES)
        AppListInfoManager.setList(arrayListOf(AppListBean("", "xthk-virtue-admin-api-pub", "", "素质教育", 3)))
        val main = launchMain()

        main.findViewById<RecyclerView>(R.id.frg_home_content_rv).tapRow(0)

        assertEquals("page/quality_manager", main.started(FlutterBoostActivity::class.java).getStringExtra("url"))
    }

    @Test
    fun scannedCodeIsCheckedThenTheLoginConfirmed() {
        val server = TestServer.start(
            "app/api/scan/qr" to TestServer.ok("""{"title":"网页端登录","desc":"请确认是本人操作"}"""),
            "app/api/qr/login" to TestServer.ok("true"), *MAIN_ROUTES
        ).also { servers += it }
        AppListInfoManager.setList(null)
        val main = launchMain()
        main.findViewById<View>(R.id.frg_home_scanner_click_area).performClick()
        val scanner = main.opened(ScannerActivity::class.java)
        // Drains what the main screen and scanner sent on start, so the next drain holds only the
        // scan check.
        server.drain()

        // The bitmap goes straight to the ZBar view's decoder, so the scanned text is exactly the
        // key encoded in it.
        scanner.findViewById<ZBarView>(R.id.zbarview).decodeQRCode(qrCode("login-key-42"))
        idle()

        // single() fails unless the decode led to exactly one request, whose form body carries the
        // key.
        assertEquals("login_key=login-key-42", server.drain().single().body.readUtf8())
        val confirm = scanner.opened(ConfirmLoginActivity::class.java)
        assertEquals("网页端登录", confirm.findViewById<TextView>(R.id.activity_confirm_login_description).text.toString())
        confirm.findViewById<View>(R.id.activity_confirm_login_confirm).performClick()
        idle()
        // Confirming sends the same key again, this time to the login route.
        assertEquals("login_key=login-key-42", server.takeRequest().body.readUtf8())
        assertTrue(ShadowDialog.getLatestDialog() is QMUITipDialog)
        confirm.started(MainActivity::class.java)
    }

    /**
     * Renders text as a 200 by 200 QR bitmap, one pixel per bit of the zxing matrix: set bits
     * black, the rest white.
     */
    private fun qrCode(text: String): Bitmap {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200)
        return Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply {
            for (x in 0 until 200) for (y in 0 until 200) setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        }
    }
}
