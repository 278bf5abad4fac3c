/*
 * Robolectric tests of app start-up: the agreement dialog on first launch, password login against
 * a MockWebServer, the password-length gate on the login button, resuming a stored session from
 * the splash screen, and the debug host switch. Each test builds an activity, fills in or clicks
 * views, idles the main looper, and then checks the started intent, stored preferences,
 * UserManager and the requests the server recorded. setUp grants permissions and makes RxJava
 * computation work run on the calling thread before every test. Tests that need a server start it
 * and shut it down themselves.
 */
package com.eldetia.xtyd.start

import android.Manifest
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.SPStaticUtils
import com.blankj.utilcode.util.SPUtils
import com.eldetia.xtyd.R
import com.eldetia.xtyd.TestServer
import com.eldetia.xtyd.common.http.api.getHost
import com.eldetia.xtyd.global.UserManager
import com.eldetia.xtyd.ui.debug.DebugToolActivity
import com.eldetia.xtyd.ui.facademodule.login.view.LoginActivity
import com.eldetia.xtyd.ui.facademodule.main.MainActivity
import com.eldetia.xtyd.ui.facademodule.splash.SplashActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * The account body returned by both the login and token-info routes; user id 7 and real name
     * 王老师 are checked after login and resume.
     */
    private val user = """{"token":"tk1","apps":[],"user":{"id":7,"phone":"13800000000","real_name":"王老师",
        "display_name":"王","avatar":"","email":"","status":1,"uuid":"u7","city_id":1}}"""

    @Before
    fun setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_EXTERNAL_STORAGE)
        // Work scheduled on the computation scheduler runs on the calling thread instead, so it
        // has finished before the test's next step.
        RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }
    }

    /**
     * The same main-looper idle as the prepare tests' helper, declared here because that one lives
     * in another package.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun firstLaunchShowsAgreementAndAgreeingLeadsToLogin() {
        // No agreement is stored yet, so the splash screen opens with the agreement dialog. Its
        // right button stores isAgreeProtocol true and moves on to login.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("服务协议和隐私政策", dialog.findViewById<TextView>(R.id.dialog_single_two_title).text.toString())
        dialog.findViewById<View>(R.id.dialog_single_two_right_button).performClick()
        idle()
        assertTrue(SPStaticUtils.getBoolean("isAgreeProtocol", false))
        assertEquals(LoginActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun loginAgainstServerOpensMainWithTabsAndStoresUser() {
        val server = TestServer.start("app/api/login" to TestServer.ok(user))
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.activity_login_phone_edit).setText("13800000000")
        login.findViewById<EditText>(R.id.activity_login_password_edit).setText("secret1")
        login.findViewById<View>(R.id.activity_login).performClick()
        idle()
        // The login request is form-encoded, carrying the phone as username and the password.
        val body = server.takeRequest().body.readUtf8()
        assertTrue(body, body.contains("username=13800000000") && body.contains("password=secret1"))
        val next = shadowOf(login).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // After login the user sits in UserManager and the phone is saved under "PHONE", the key
        // that the resume test pre-fills.
        assertEquals("王老师", UserManager.getUser()!!.realName)
        assertEquals("13800000000", SPUtils.getInstance().getString("PHONE"))
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        idle()
        // The main screen builds five tabs in its bottom bar.
        assertEquals(5, main.findViewById<android.view.ViewGroup>(R.id.main_bottom_bar).childCount)
        server.shutdown()
    }

    @Test
    fun passwordShorterThanSixKeepsLoginDisabled() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.activity_login_phone_edit).setText("13800000000")
        val password = login.findViewById<EditText>(R.id.activity_login_password_edit)
        val button = login.findViewById<View>(R.id.activity_login)
        // Five characters keep login disabled and six enable it: the minimum password length is
        // six.
        password.setText("12345")
        assertFalse(button.isEnabled)
        password.setText("123456")
        assertTrue(button.isEnabled)
    }

    @Test
    fun secondLaunchWithStoredUserResumesSession() {
        val server = TestServer.start("app/api/token/info" to TestServer.ok(user))
        // With the agreement accepted and a phone stored, the splash screen skips the dialog and
        // asks token/info for the current user.
        SPStaticUtils.put("isAgreeProtocol", true)
        SPUtils.getInstance().put("PHONE", "13800000000")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle()
        // token/info is the first request the splash screen makes.
        assertEquals("/app/api/token/info", server.takeRequest().path)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertEquals(7, UserManager.getUser()!!.id)
        server.shutdown()
    }

    @Test
    fun debugHostSwitchIsTheHostOfTheNextCall() {
        val debug = Robolectric.buildActivity(DebugToolActivity::class.java).setup().get()
        assertEquals(listOf("预发布环境", "测试3环境", "正式环境"),
            listOf(R.id.tvHost2, R.id.tvHost3, R.id.tvHost4).map { debug.findViewById<TextView>(it).text.toString() })
        // The custom-host panel starts collapsed at height 0.
        assertEquals(0, debug.findViewById<View>(R.id.llSwitchHost).layoutParams.height)
        // Tapping the test3 host saves it as "spHost" in the "host" preferences, and getHost
        // returns that saved value.
        debug.findViewById<View>(R.id.tvHost3).performClick()
        val prefs = debug.getSharedPreferences("host", Context.MODE_PRIVATE)
        assertEquals(prefs.getString("spHost", null), getHost())
        assertTrue(getHost().startsWith("https://test3."))
    }
}
