package com.eldetia.xtyd.facade

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.eldetia.xtyd.R
import com.eldetia.xtyd.TestServer
import com.eldetia.xtyd.global.TokenEntity
import com.eldetia.xtyd.global.UserManager
import com.eldetia.xtyd.ui.facademodule.login.bean.UserBaseInfo
import com.eldetia.xtyd.ui.facademodule.main.MainActivity
import com.eldetia.xtyd.widget.MainBottomBar
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** Answers for the calls the main tabs make on start, to put after a test's own routes. */
val MAIN_ROUTES = arrayOf(
    "api/workbench/taskNum" to TestServer.ok("""{"completion_rate":"50","undone":"3","time_out":"1","warning":"2","reject":"0"}"""),
    "api/workbench/workItemList" to TestServer.ok("[]"),
    "msg/getMessageType" to TestServer.ok("""{"unread_number":0,"list":[]}"""),
    "app/api/me" to TestServer.ok("""{"campus":[],"grades":[],"orgs":[],"subjects":[]}""")
)

/** The requests the server has received since the last call. */
fun MockWebServer.drain(): List<RecordedRequest> = generateSequence { takeRequest(0, TimeUnit.SECONDS) }.toList()

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Logs a user in the way the login screen does. */
fun logIn() = UserManager.setUser(
    UserBaseInfo("", "王老师", 7, "13800000000", "old@mail.com", "王老师", 1, "uuid", 1), TokenEntity("token", 7)
)

/** Opens MainActivity as the login does, on the given bottom tab. */
fun launchMain(tab: Int = 0): MainActivity {
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    main.findViewById<MainBottomBar>(R.id.main_bottom_bar).setCurrentItem(tab)
    idle()
    return main
}

/** The root view of the main screen's tab fragment of the given class name. */
fun MainActivity.tab(name: String): View = supportFragmentManager.findFragmentByTag(name)!!.requireView()

/** Opens [type] with the extras its caller passes. */
fun <T : Activity> open(type: Class<T>, extras: Intent.() -> Unit = {}): T =
    Robolectric.buildActivity(type, Intent(RuntimeEnvironment.getApplication(), type).apply(extras)).setup().get()

/** The intent of the screen this activity started last, checked to be [type]. */
fun Activity.started(type: Class<out Activity>): Intent =
    shadowOf(this).nextStartedActivity.also { assertEquals(type.name, it.component!!.className) }

/** Opens the [type] screen this activity started, with the intent it was started with. */
fun <T : Activity> Activity.opened(type: Class<T>): T = Robolectric.buildActivity(type, started(type)).setup().get()

/** Pulls a SwipeRefreshLayout down the way a user's gesture ends: its refresh listener runs. */
fun SwipeRefreshLayout.pull() {
    val field = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
    (field.get(this) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    idle()
}

/** Lays the list out and gives the row view at adapter [position]. */
fun RecyclerView.row(position: Int): View {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 4000)
    return findViewHolderForAdapterPosition(position)!!.itemView
}

/** Taps the row at [position] (or its child view [childId]) as a user does. */
fun RecyclerView.tapRow(position: Int, childId: Int? = null) {
    val row = row(position)
    (if (childId == null) row else row.findViewById<View>(childId)).performClick()
    idle()
}

/** Text of the latest toast: plain, the app's own toast view, or a toast view with android's message id. */
fun lastToast(): String? {
    val view = ShadowToast.getLatestToast()?.view
    return (view?.findViewById(R.id.message) ?: view?.findViewById<TextView>(android.R.id.message))?.text?.toString()
        ?: ShadowToast.getTextOfLatestToast()
}
