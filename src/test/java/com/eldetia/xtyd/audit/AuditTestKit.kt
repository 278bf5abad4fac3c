package com.eldetia.xtyd.audit

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eldetia.xtyd.R
import com.eldetia.xtyd.TestServer
import com.eldetia.xtyd.global.TokenEntity
import com.eldetia.xtyd.global.UserManager
import com.eldetia.xtyd.ui.facademodule.login.bean.UserBaseInfo
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.URLDecoder
import java.util.concurrent.TimeUnit

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Logs a user in the way the login screen does. */
fun logIn() = UserManager.setUser(
    UserBaseInfo("", "王老师", 7, "13800000000", "", "王老师", 1, "uuid", 1), TokenEntity("token", 7)
)

/** A page of [rows] (JSON objects) with the paging block the lists read. */
fun page(vararg rows: String) =
    TestServer.ok("""{"data":[${rows.joinToString(",")}],"meta":{"pagination":{"current_page":1,"total_pages":1}}}""")

/** Runs a caller's start(...) from a plain activity and opens the screen it started. */
fun <T : Activity> launch(start: (Activity) -> Unit): T = follow(Robolectric.buildActivity(Activity::class.java).setup().get().also(start))

/** Opens the screen [from] started last, with the Intent it was given. */
@Suppress("UNCHECKED_CAST")
fun <T : Activity> follow(from: Activity): T {
    val intent: Intent = shadowOf(from).nextStartedActivity
    val type = Class.forName(intent.component!!.className) as Class<T>
    return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
}

/** Lays the list out so its rows exist, as the screen shows them. */
fun RecyclerView.laidOut(): RecyclerView = apply {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 4000)
}

fun RecyclerView.rowView(position: Int, id: Int): View = laidOut().findViewHolderForAdapterPosition(position)!!.itemView.findViewById(id)

fun RecyclerView.rowText(position: Int, id: Int) = (rowView(position, id) as TextView).text.toString()

/** Taps the view [id] in the row at [position] as a user does. */
fun RecyclerView.tap(position: Int, id: Int) {
    rowView(position, id).performClick()
    idle()
}

/** Taps the whole row at [position]. */
fun RecyclerView.tapRow(position: Int) {
    laidOut().findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    idle()
}

/** Every request the server got so far, oldest first. */
fun MockWebServer.drain(): List<RecordedRequest> = generateSequence { takeRequest(0, TimeUnit.SECONDS) }.toList()

/** The last request whose path holds [path]. */
fun List<RecordedRequest>.last(path: String) = last { it.path.contains(path) }

/** A form body or query, decoded. */
fun RecordedRequest.form(): String = URLDecoder.decode(if (method == "GET") path.substringAfter('?') else body.readUtf8(), "UTF-8")

fun lastToast(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.message)?.text?.toString()
    ?: ShadowToast.getTextOfLatestToast()
