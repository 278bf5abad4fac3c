package com.eldetia.xtyd

import android.content.Context
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import me.jessyan.retrofiturlmanager.RetrofitUrlManager
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.RuntimeEnvironment

/**
 * Test helper: an okhttp MockWebServer on this machine that the app's host setting ("spHost" in the "host"
 * preferences) and every module's Domain-Name point at. Each request is answered with the body of the first
 * route whose key its path contains, else a success envelope with null data. Rx runs on the test's thread.
 */
object TestServer {
    private val DOMAINS = listOf("xthk_teach_center", "prepare-pratice-center", "xthk_audit_center",
        "xthk_online_teach_center", "xthk_goode_teach", "xthk-virtue-admin-api-pub", "quality-center-pub")

    fun start(vararg routes: Pair<String, String>): MockWebServer {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        val server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = routes.firstOrNull { request.path.contains(it.first) }?.second ?: ok("null")
                return MockResponse().setBody(body)
            }
        }
        server.start()
        val url = server.url("/").toString()
        RuntimeEnvironment.getApplication().getSharedPreferences("host", Context.MODE_PRIVATE)
            .edit().putString("spHost", url).commit()
        DOMAINS.forEach { RetrofitUrlManager.getInstance().putDomain(it, url) }
        return server
    }

    /** The server's success envelope around [data] (JSON). */
    fun ok(data: String) = """{"statusCode":200,"message":"ok","data":$data}"""

}
