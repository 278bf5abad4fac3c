/*
 * Covers the me tab and the screens behind it: profile rows filled from the me answer, the email
 * update, the two-step password change, the unregister page, and the settings screen's image cache
 * and logout. Each test assigns one MockWebServer to server for tearDown to shut down. Tests that
 * go through the main screen add MAIN_ROUTES, while those opening AccountSecureActivity directly
 * do not. Screens are chained by taking each started intent and opening it, so a click must start
 * the expected screen before the next step can run.
 */
package com.eldetia.xtyd.facade

import android.text.format.Formatter
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.bumptech.glide.Glide
import com.eldetia.xtyd.R
import com.eldetia.xtyd.TestServer
import com.eldetia.xtyd.global.AppListInfoManager
import com.eldetia.xtyd.global.UserManager
import com.eldetia.xtyd.ui.facademodule.login.view.LoginActivity
import com.eldetia.xtyd.ui.facademodule.main.MainActivity
import com.eldetia.xtyd.ui.facademodule.me.accountsecure.AccountSecureActivity
import com.eldetia.xtyd.ui.facademodule.me.accountsecure.UnregisterAccountActivity
import com.eldetia.xtyd.ui.facademodule.me.accountsecure.changepassword.ChangePassWordActivity
import com.eldetia.xtyd.ui.facademodule.me.accountsecure.changepasswordfinal.ChangePassWordFinalActivity
import com.eldetia.xtyd.ui.facademodule.me.setting.SettingActivity
import com.eldetia.xtyd.widget.TitleLayout
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MeTest {
    private lateinit var server: MockWebServer

    @Before
    fun setUp() = logIn()

    @After
    fun tearDown() = server.shutdown()

    /**
     * Clears the stored app list, opens the main screen on tab 4 and returns it with the me
     * fragment's root view.
     */
    private fun meTab(): Pair<MainActivity, View> {
        AppListInfoManager.setList(null)
        val main = launchMain(4)
        return main to main.tab("MeFragment")
    }

    @Test
    fun profileShowsTheUserAndTheRowsFromTheServer() {
        server = TestServer.start("app/api/me" to TestServer.ok(
            """{"campus":["光谷校区"],"grades":["三年级","四年级"],"orgs":["语文教师"],"subjects":[]}"""), *MAIN_ROUTES)
        val (_, me) = meTab()

        // The name comes from the user that logIn stored; the me answer has no name field.
        assertEquals("王老师", me.findViewById<TextView>(R.id.frg_me_name).text.toString())
        assertEquals("在职", me.findViewById<TextView>(R.id.frg_me_status_desc).text.toString())
        // Campus has one entry and its row shows; subjects is empty and its row is gone.
        assertEquals(View.VISIBLE, me.findViewById<View>(R.id.frg_me_info_item_campus).visibility)
        assertEquals(View.GONE, me.findViewById<View>(R.id.frg_me_info_item_subject).visibility)
    }

    @Test
    fun emailChangeIsSentAndKeptForTheUser() {
        // A success body whose message becomes the toast checked below.
        server = TestServer.start("app/api/update/account" to """{"statusCode":200,"message":"修改成功","data":true}""", *MAIN_ROUTES)
        val (main, me) = meTab()
        me.findViewById<View>(R.id.frg_me_secure_account_bg).performClick()
        val account = main.opened(AccountSecureActivity::class.java)
        assertEquals("13800000000", account.findViewById<TextView>(R.id.activity_account_secure_phone_content).text.toString())
        // Drains the calls made while opening the screens, so the next drain holds only the
        // update.
        server.drain()

        account.findViewById<EditText>(R.id.activity_account_secure_email_input).setText("new@mail.com")
        account.findViewById<View>(R.id.activity_login).performClick()
        idle()

        // The form body URL-encodes @ as %40; single() also fails if more than one request was
        // sent.
        assertEquals("email=new%40mail.com", server.drain().single().body.readUtf8())
        // The new email is written into the stored user as well as sent.
        assertEquals("new@mail.com", UserManager.getUser()!!.email)
        assertEquals("修改成功", lastToast())
        assertTrue(account.isFinishing)
    }

    @Test
    fun aWrongCurrentPasswordKeepsTheCheckOpen() {
        // The check answers false, so the check screen must show its error hint and stay open.
        server = TestServer.start("app/api/check/pwd" to TestServer.ok("false"))
        val account = open(AccountSecureActivity::class.java)
        account.findViewById<View>(R.id.activity_account_secure_change_passsword_clickable_area).performClick()
        val check = account.opened(ChangePassWordActivity::class.java)
        check.findViewById<EditText>(R.id.activity_change_password_input_origin_phone_input).setText("wrong-pass")
        check.findViewById<View>(R.id.activity_change_password_input_origin_phone_next).performClick()
        idle()
        assertEquals(View.VISIBLE, check.findViewById<View>(R.id.activity_change_password_input_origin_phone_error_hint).visibility)
        assertFalse(check.isFinishing)
    }

    @Test
    fun passwordChangeChecksTheCurrentOneThenNeedsBothNewEntries() {
        server = TestServer.start(
            "app/api/check/pwd" to TestServer.ok("true"),
            "app/api/update/pwd" to """{"statusCode":422,"message":"两次输入的密码不一致","data":null}"""
        )
        val account = open(AccountSecureActivity::class.java)
        account.findViewById<View>(R.id.activity_account_secure_change_passsword_clickable_area).performClick()
        val check = account.opened(ChangePassWordActivity::class.java)
        val next = check.findViewById<TextView>(R.id.activity_change_password_input_origin_phone_next)
        val current = check.findViewById<EditText>(R.id.activity_change_password_input_origin_phone_input)
        // Typing then clearing drives the input through a real change to empty, so the disabled
        // state is checked after an edit rather than only as first shown.
        current.setText("x"); current.setText("")
        assertFalse(next.isEnabled)
        current.setText("old-pass")
        assertTrue(next.isEnabled)

        next.performClick()
        idle()
        // takeRequest blocks until the check request arrives; its form body holds the typed
        // current password.
        assertEquals("password=old-pass", server.takeRequest().body.readUtf8())
        val final = check.opened(ChangePassWordFinalActivity::class.java)
        val finish = final.findViewById<View>(R.id.activity_change_password_final_finish)
        final.findViewById<EditText>(R.id.activity_change_password_final_new_password_input).setText("new-pass1")
        // One new entry alone leaves finish disabled; filling the confirmation enables it even
        // with a different value, and the mismatch is reported by the server's 422 answer instead.
        assertFalse(finish.isEnabled)
        final.findViewById<EditText>(R.id.activity_change_password_final_confirm_input).setText("new-pass2")
        assertTrue(finish.isEnabled)

        finish.performClick()
        idle()
        assertEquals("password=new-pass1&password_confirmation=new-pass2", server.takeRequest().body.readUtf8())
        val dialog = ShadowDialog.getLatestDialog()
        // The 422 message appears in a single-button dialog; pressing its button leaves the final
        // screen open.
        assertEquals("两次输入的密码不一致", dialog.findViewById<TextView>(R.id.dialog_single_content).text.toString())
        dialog.findViewById<TextView>(R.id.dialog_single_button).apply { assertEquals("确定", text.toString()) }.performClick()
        assertFalse(final.isFinishing)
    }

    @Test
    fun unregisterPageOpensFromAccountInfo() {
        // A server with no routes is still started because tearDown shuts down server without
        // checking it was set, and an unset lateinit would throw.
        server = TestServer.start()
        val account = open(AccountSecureActivity::class.java)
        account.findViewById<View>(R.id.activity_account_secure_unregister_clickable_area).performClick()

        val page = account.opened(UnregisterAccountActivity::class.java)

        assertEquals("注销账号", page.findViewById<TitleLayout>(R.id.titleView).findViewById<TextView>(R.id.title_txt).text.toString())
    }

    @Test
    fun settingsShowAndClearTheImageCacheThenLogOut() {
        server = TestServer.start("app/api/logout" to TestServer.ok("true"), *MAIN_ROUTES)
        Glide.tearDown() // each test has its own cache directory
        val cached = File(Glide.getPhotoCacheDir(RuntimeEnvironment.getApplication()), "img.0")
        // A 2048-byte file in the photo cache directory is what settings must report as the cache
        // size, formatted the same way.
        cached.writeBytes(ByteArray(2048))
        val (main, me) = meTab()
        me.findViewById<View>(R.id.frg_me_setting_bg).performClick()
        val settings = main.opened(SettingActivity::class.java)
        val size = settings.findViewById<TextView>(R.id.activity_setting_clear_cache_content)
        assertEquals(Formatter.formatFileSize(settings, 2048), size.text.toString())

        settings.findViewById<View>(R.id.activity_setting_clear_cache_clickable_area).performClick()
        // No idle is needed here: the size reads zero and the file is gone right after the click.
        assertEquals(Formatter.formatFileSize(settings, 0), size.text.toString())
        assertFalse(cached.exists())

        // Logout is checked by its result once the looper is idle: the login screen was started
        // and settings is finishing.
        settings.findViewById<View>(R.id.activity_login_out).performClick()
        idle()
        settings.started(LoginActivity::class.java)
        assertTrue(settings.isFinishing)
    }
}
