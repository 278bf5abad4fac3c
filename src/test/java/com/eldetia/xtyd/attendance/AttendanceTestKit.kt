/*
 * Shared fixtures for the Robolectric screen tests: JSON builders for the server replies, a login,
 * and helpers that drive the main looper, start activities, find fragments, popups and toasts, and
 * read list rows. The builders return JSON text that TestServer routes wrap with ok or page. The
 * activity helpers read the intents and popups that the shadow application records, so each read
 * consumes or replaces what a later read will see.
 */
package com.eldetia.xtyd.attendance

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.eldetia.xtyd.global.TokenEntity
import com.eldetia.xtyd.global.UserManager
import com.eldetia.xtyd.ui.facademodule.login.bean.UserBaseInfo
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.concurrent.TimeUnit

/** Server data and helpers shared by the attendance, contact, course-list and EAS tests. */
object Kit {
    /**
     * default 1 marks the class that the hub opens first.
     */
    fun course(id: Int, title: String, default: Int = 0) = """{"campus_classroom":"一校区201","default":$default,
        "id":$id,"is_custom_time_type":0,"teacher_transfer":{"status":0,"status_name":""},"time_info":"周六 8:00",
        "title":"$title"}"""

    /**
     * The defaults give a lesson that is unlocked, not a substitute, and has time_status 2. Every
     * lesson carries the same substitute-teacher block.
     */
    fun lesson(id: Int, title: String, lock: Int = 0, started: Int = 2, replace: Int = 0) = """{"attend_lock":$lock,
        "default":1,"id":$id,"is_replace":$replace,"time_status":$started,"title":"$title",
        "replace_teacher":{"teacher_name":"王老师","avatar":"","date":"2024-05-01","time":"08:00"}}"""

    /**
     * operable 0 makes the row one that the checks skip and that the counter leaves out of its
     * total.
     */
    fun student(id: Int, name: String, operable: Int = 1) = """{"id":$id,"student_name":"$name","attend_status":0,
        "student_lesson_status":0,"operable":$operable,"student_self_sign":0,"settlement_status":0,"isCheck":false}"""

    /**
     * Student 501 can be operated and student 502 cannot; the counts feed the detail's summary
     * texts.
     */
    val STUDENTS = """{"studentLesson":[${student(501, "张三")},${student(502, "李四", operable = 0)}],
        "allNum":2,"signNum":1,"leaveNum":0,"truantNum":1}"""

    fun page(items: String) =
        """{"data":$items,"meta":{"pagination":{"count":1,"current_page":1,"per_page":10,"total":1,"total_pages":1}}}"""

    /**
     * Cities hold terms and terms hold grades, each with its own is_checked flag.
     */
    val CONDITIONS = """[{"id":3,"is_checked":1,"title":"北京","termInfo":[{"is_checked":1,"term_id":20,
        "term_title":"春季","grades":[{"grade_id":5,"is_checked":1,"title":"五年级"}]}]},{"id":4,"is_checked":0,"title":"上海",
        "termInfo":[{"is_checked":1,"term_id":21,"term_title":"春季","grades":[{"grade_id":5,"is_checked":1,"title":"五年级"}]},
        {"is_checked":0,"term_id":22,"term_title":"秋季","grades":[{"grade_id":5,"is_checked":1,"title":"五年级"},
        {"grade_id":6,"is_checked":0,"title":"六年级"}]}]}]"""

    /** Taps each chooser in turn and picks the second row of the popup it opens, as a user does. */
    fun Activity.pickSecondRows(vararg choosers: Int) = choosers.forEach {
        // Each chooser's popup must open and settle before its row 1 is tapped; the next chooser
        // starts only after that.
        findViewById<View>(it).performClick()
        idle()
        latestPopup().contentView.findViewById<RecyclerView>(com.eldetia.xtyd.R.id.popup_window_rv).row(1).performClick()
        idle()
    }

    val ROSTER = """{"refund_students":[],"transferStudents":[],"students":[{"avatar":"","id":1,"is_refund":0,
        "name":"张三","phone":"13800000001","tags":["新生","续报"]}]}"""

    /**
     * cityId 3 is the city that list requests carry.
     */
    fun login() = UserManager.setUser(
        UserBaseInfo("", "T", 1, "13900000000", "", "T", 1, "u", cityId = 3), TokenEntity("tok", 1))

    /**
     * Advances the main looper by ms of virtual time and runs the tasks due in it.
     */
    fun idle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * setup() takes the activity through create, start and resume; the idle afterwards lets the
     * loads it posted finish.
     */
    fun <A : Activity> launch(cls: Class<A>, intent: Intent): A =
        Robolectric.buildActivity(cls, intent).setup().get().also { idle() }

    /** Runs the app's own start(...) from a calling activity and opens the activity it asked for. */
    fun <A : Activity> started(cls: Class<A>, start: (Activity) -> Unit): A {
        // A plain Activity stands in as the caller, so the app's start method has a real activity
        // to start from.
        start(Robolectric.buildActivity(Activity::class.java).setup().get())
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // Fails with the component that was actually started when it is not the expected class.
        check(intent.component?.className == cls.name) { "started ${intent.component}" }
        return launch(cls, intent)
    }

    /**
     * Takes the intent off the shadow's queue; a second call returns the next one, or null when
     * none is left.
     */
    fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /**
     * Returns the most recently shown popup, so it must be read right after the action that opens
     * it.
     */
    fun latestPopup(): PopupWindow = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow

    /**
     * Depth-first over each fragment and its children. Child managers are searched only for added
     * fragments.
     */
    fun fragments(fm: FragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + (if (it.isAdded) fragments(it.childFragmentManager) else emptyList()) }

    inline fun <reified F : Fragment> FragmentActivity.all(): List<F> =
        fragments(supportFragmentManager).filterIsInstance<F>()

    /** The row view at [pos], laying the list out first if it has not been laid out yet. */
    fun RecyclerView.row(pos: Int): View {
        // A list that has not been laid out has no holders, so it is measured and laid out once at
        // 1080 by 1920.
        if (findViewHolderForAdapterPosition(pos) == null) {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
        // Throws if the position still has no holder, for example when it falls outside the
        // laid-out area.
        return findViewHolderForAdapterPosition(pos)!!.itemView
    }

    fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

    /**
     * takeRequest removes each request it returns. The sequence ends at the first 200 ms wait that
     * gets nothing, so every call costs at least that wait.
     */
    fun MockWebServer.requests(): List<RecordedRequest> =
        generateSequence { takeRequest(200, TimeUnit.MILLISECONDS) }.toList()

    fun toastText(): String? {
        val toast = ShadowToast.getLatestToast() ?: return null
        fun texts(v: View?): List<String> = when (v) {
            is TextView -> listOf(v.text.toString())
            is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
        // Text toasts give their text directly; a toast with a custom view gives the texts of all
        // its TextViews joined in order.
        return ShadowToast.getTextOfLatestToast()?.takeIf { it.isNotEmpty() } ?: texts(toast.view).joinToString("")
    }
}
