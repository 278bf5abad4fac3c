/*
 * Robolectric tests for the online school screens and their correction activity, each against a
 * TestServer holding the routes that test needs, with a teacher logged in through UserManager
 * before every test. The launch helper calls a screen's own start function on a plain host
 * activity, resolves the started component by reflection and builds that activity. requests()
 * drains only the requests already recorded, at() picks the newest one whose path matches, and
 * text() decodes its path and body so checks can look for plain substrings. row() lays out a
 * RecyclerView so its view holders exist, and tap() clicks a view inside a row.
 */
package com.eldetia.xtyd.online

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.eldetia.xtyd.R
import com.eldetia.xtyd.TestServer
import com.eldetia.xtyd.TestServer.ok
import com.eldetia.xtyd.global.TokenEntity
import com.eldetia.xtyd.global.UserManager
import com.eldetia.xtyd.ui.facademodule.login.bean.UserBaseInfo
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.ui.ClassWorkListActivity
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.ui.CorrectiveActivity
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.ui.CorrectiveDetailActivity
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.ui.MyClassFragment
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.ui.OnlineSchoolActivity
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.ui.StudentListFragment
import com.eldetia.xtyd.ui.techmananermodule.onlineschool.ui.StudentTabActivity
import com.eldetia.xtyd.widget.ShareDialog
import io.reactivex.android.plugins.RxAndroidPlugins
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.URLDecoder
import java.time.Duration
import java.util.concurrent.TimeUnit

/** The online school (网校), then the correction screen's local checks. */
@RunWith(RobolectricTestRunner::class)
class OnlineSchoolTest {
    /**
     * lateinit: every test assigns it before use, and tearDown reads it.
     */
    private lateinit var server: MockWebServer

    /**
     * Single-page pagination, shared by the list replies so each list sees one page.
     */
    private val meta = """{"pagination":{"current_page":1,"total_pages":1}}"""
    /**
     * The question's desc is HTML; the dialog shows it as text, which the check trims before
     * comparing.
     */
    private val question = """{"course_id":"c","lesson_id":"les1","name":"写一篇游记","task_id":"t1","desc":"<p>不少于300字</p>"}"""
    private val student = """{"student_homework_id":"h1","student_id":"s1","lesson_id":"les1","student_task_id":"st1",
        "task_id":"t1","student_name":"小明","head":"","phone":"138","status":1,"total_score":"9","notice_status":1,
        "teach_status":0,"answer_end_time":"","submit_num":0}"""
    /**
     * Students reply with one student and per-status homework counts, served to every tab of the
     * student screen.
     */
    private val students = ok("""{"data":[$student],"meta":$meta,"notice_status":"1",
        "homework_count":{"not_complete_num":2,"not_review_num":1,"review_num":1,"correct_num":0}}""")
    private val share = ok("""{"wx_friend":{"share_title":"作业报告","share_desc":"","share_image":"","share_url":"http://s",
        "app_key":"","app_secret":"","agent_id":"","scheme":""}}""")
    /**
     * Builds a homework reply for the given id; the task's total_score of 10 is the limit the
     * score check compares against, submit_num 0 is shown as "首次", and the lesson number and name
     * make the title "第3讲 写景".
     */
    private fun homework(id: String) = ok("""{"id":"$id","task_id":"t1","total_score":"","answer_end_time":"","submit_num":"0",
        "lesson":{"id":"les1","name":"写景","lesson_num":"3"},"task":{"id":"t1","name":"","total_score":"10"},
        "student":{"id":"s1","real_name":"小明","student_avatar":"","student_name":"小明","teacher_remark_name":""},
        "student_file_url":[]}""")

    @Before
    fun logIn() {
        // Sets a logged-in user with id 7 and a token before each test.
        UserManager.setUser(UserBaseInfo("", "王老师", 7, "13800000000", "", "王老师", 1, "uuid", 1), TokenEntity("token", 7))
    }

    @After
    fun tearDown() = server.shutdown()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * A zero timeout returns only requests already recorded and stops at the first empty poll;
     * drained requests are gone for later calls.
     */
    private fun requests(): List<RecordedRequest> = generateSequence { server.takeRequest(0, TimeUnit.SECONDS) }.toList()

    /**
     * The newest request whose path contains path; throws NoSuchElementException if none does.
     */
    private fun List<RecordedRequest>.at(path: String) = last { it.path.contains(path) }

    /** The request's path and body, decoded. */
    private fun RecordedRequest.text(): String = URLDecoder.decode(path + " " + body.readUtf8(), "UTF-8")

    /** Runs a caller's start(...) from a plain activity and opens the screen it started. */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> launch(start: (Activity) -> Unit): T {
        // start is expected to start an activity from the host; nextStartedActivity then returns
        // that intent.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get().also(start)
        val intent: Intent = shadowOf(host).nextStartedActivity
        // Unchecked cast: a started screen of another type fails with ClassCastException where the
        // result is used as T.
        val type = Class.forName(intent.component!!.className) as Class<T>
        // Idles once so the screen's first replies are bound before the caller reads it.
        return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
    }

    private fun RecyclerView.row(position: Int): View {
        // A 4000-pixel height lays out several rows, not only the first.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun RecyclerView.tap(position: Int, id: Int) {
        row(position).findViewById<View>(id).performClick()
        idle()
    }

    private fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Uses the custom toast view's message when there is one, else the plain toast text; null if
     * no toast was shown.
     */
    private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.message)?.text?.toString()
        ?: ShadowToast.getTextOfLatestToast()

    @Test
    fun waitingHomeworkShowsClassCardsAndLessonsAndOpensTheQuestion() {
        server = TestServer.start(
            "check/getWaitCheck" to ok("""{"classes":[{"id":"1","course_id":"c","course_class_id":"cc1","course_live_id":"cl1",
                "course_name":"作文班","course_type":"1","course_category":"","major_teacher_name":"王","assistant_teacher_name":"李",
                "course_time":""}],"count":{"classNum":"1","waitNum":"3"},"msg":null}"""),
            "check/getLessons" to ok("""{"data":[{"course_id":"c","lesson_id":"les1","course_live_id":"cl1","course_class_id":"cc1",
                "course_live_teacher_id":"","course_class_teacher_id":"","assistant_live_end_time":"","not_review":2,"complete":3,
                "not_complete":2,"student_num":5,"lesson_name":"写景","lesson_num":"3","question":$question}],"meta":$meta}"""))
        // The wait-check reply drives the header counts and the first class's lessons.
        val activity = launch<OnlineSchoolActivity> { OnlineSchoolActivity.start(it) }

        // classNum "1" is shown as "1个班级·".
        assertEquals("1个班级·", activity.text(R.id.tvClassNum))
        assertEquals("共3份作业待批改", activity.text(R.id.tvWorkNum))
        // The lessons are asked for with the course_class_id of the first class card, cc1.
        assertTrue(requests().at("check/getLessons").text().contains("course_class_id=cc1"))
        val lessons = activity.findViewById<RecyclerView>(R.id.contentRv)
        assertEquals(1, (lessons.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).data.size)

        // "看作业" shows the question; its "去批改" opens the lesson's correction.
        lessons.tap(0, R.id.btLookWork)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("写一篇游记", dialog.text(R.id.tvWorkName))
        assertEquals("不少于300字", dialog.text(R.id.tvWorkDesc).trim())
        dialog.findViewById<View>(R.id.btnGoCorrect).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(CorrectiveActivity::class.java.name, next.component!!.className)
        // The lesson id and class id of the tapped lesson are passed to the correction screen.
        assertEquals("les1", next.getStringExtra("lesson_id"))
        assertEquals("cc1", next.getStringExtra("course_class_id"))
    }

    @Test
    fun myClassesSearchFilterByStatusAndOpenAClass() {
        server = TestServer.start(
            "class/screening" to ok("""{"course":[{"id":"0","title":"全部","is_default":"1"}],"term":[{"id":"0","title":"全部",
                "is_default":"1"}],"grade":[{"id":"0","title":"全部","is_default":"1"}]}"""),
            "class/getMyClass" to ok("""{"data":[{"id":"1","course_id":"c9","course_name":"作文班","course_type":"1","course_mode":"",
                "course_live_id":"cl1","course_class_id":"cc1","live_start_time":"","live_end_time":"","end_course":0,"class_time":"",
                "major_teacher":{"id":"1","real_name":"王"},"assistant_teacher":{"id":"2","real_name":"李"}}],"meta":$meta}"""))
        // Results arrive on the main looper, as on a device, after the class pages are laid out.
        RxAndroidPlugins.setMainThreadSchedulerHandler { it }
        val activity = launch<OnlineSchoolActivity> { OnlineSchoolActivity.start(it) }
        // Switches to the class page through the bottom tab.
        activity.findViewById<View>(R.id.tvClass).performClick()
        // A single tap is told from a double tap once the double-tap timeout has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The class page opens on "已开课" (type 1).
        assertTrue(requests().at("class/getMyClass").text().contains("&type=1&"))

        val search = activity.findViewById<EditText>(R.id.etSearch)
        search.setText("作文")
        // An Enter key-down in the search box starts the search.
        search.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        idle()
        val searched = requests().at("class/getMyClass").text()
        // The search keeps the current type 1 along with the keyword.
        assertTrue(searched, searched.contains("keyword=作文") && searched.contains("&type=1&"))

        // "已结课" asks for type 2 with the same keyword.
        val myClass = activity.supportFragmentManager.fragments.first { it is MyClassFragment }
        // Page index 3 is the "已结课" page.
        myClass.requireView().findViewById<ViewPager2>(R.id.viewpager).currentItem = 3
        idle()
        val ended = requests().at("class/getMyClass").text()
        assertTrue(ended, ended.contains("keyword=作文") && ended.contains("&type=2&"))

        // The resumed child fragment is the page now shown.
        val list = myClass.childFragmentManager.fragments.first { it.isResumed }
            .requireView().findViewById<RecyclerView>(R.id.recycleView)
        // A class row tap opens the class's homework list with its course_class_id and course
        // name.
        list.row(0).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ClassWorkListActivity::class.java.name, next.component!!.className)
        assertEquals("cc1", next.getStringExtra("course_class_id"))
        assertEquals("作文班", next.getStringExtra("title"))
    }

    @Test
    fun aRecreatedScreenStillSwitchesToItsClassPage() {
        // No routes: only whether a class-list request is sent is checked, not its reply.
        server = TestServer.start()
        // recreate() rebuilds the activity from saved state before the class tab is tapped.
        val activity = Robolectric.buildActivity(OnlineSchoolActivity::class.java).setup().recreate().get()
        activity.findViewById<View>(R.id.tvClass).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(requests().any { it.path.contains("class/getMyClass") })
    }

    @Test
    fun classHomeworkListsLessonsAndOpensTheStudentTabThatNeedsWork() {
        // Builds one lesson whose pending-review and unfinished counts differ, so each row picks a
        // different tab.
        fun work(notReview: Int, notComplete: Int) = """{"id":"1","course_id":"c","course_name":"","course_type":"","course_mode":"",
            "lesson_id":"les1","lesson_name":"写景","lesson_num":"3","course_live_id":"cl1","course_class_id":"cc1",
            "live_start_time":"","live_end_time":"","not_review_num":$notReview,"review_num":0,"not_complete_num":$notComplete,
            "completed_num":3,"student_num":5,"question":$question}"""
        // Three lessons: (0 pending, 2 unfinished), (1 pending, 0 unfinished), (0, 0).
        server = TestServer.start("class/getClassHomework" to ok("""{"data":[${work(0, 2)},${work(1, 0)},${work(0, 0)}],"meta":$meta}"""))
        val activity = launch<ClassWorkListActivity> { ClassWorkListActivity.start(it, "cc1", "cl1", "作文班") }

        assertEquals("作文班", activity.text(R.id.tvTitle))
        assertTrue(requests().at("class/getClassHomework").text().contains("course_class_id=cc1"))
        val list = activity.findViewById<RecyclerView>(R.id.recycleView)
        // Pending reviews open "待批改" (1), else unfinished work "未提交" (0), else "已批改" (2).
        listOf(0, 1, 2).forEach { row ->
            list.tap(row, R.id.btStudent)
            val next = shadowOf(activity).nextStartedActivity
            assertEquals(StudentTabActivity::class.java.name, next.component!!.className)
            assertEquals(row, next.getIntExtra("tab_index", -1))
        }
        // Nothing awaits correction in the first lesson, so its question's "去批改" is off.
        list.tap(0, R.id.btLookWork)
        // The question dialog from the lesson with no pending review has its correct button
        // disabled.
        assertFalse(ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnGoCorrect).isEnabled)
    }

    @Test
    fun lessonStudentsShowCountsRemindOneOrAllAndShare() {
        server = TestServer.start("class/studentList" to students, "share-homework" to share)
        // Opens at tab 0 with lesson number "3", giving the title "第3讲 写景".
        val activity = launch<StudentTabActivity> { StudentTabActivity.start(it, "cc1", "cl1", "les1", "写景", 0, "3") }

        assertEquals("第3讲 写景", activity.text(R.id.tvTitle))
        val pages = activity.supportFragmentManager.fragments.filterIsInstance<StudentListFragment>()
        // Pages are told apart by their key_position argument; 1 is the not-submitted list.
        val notSubmitted = pages.first { it.arguments!!.getInt("key_position") == 1 }.requireView()
        val list = notSubmitted.findViewById<RecyclerView>(R.id.recycleView)
        assertEquals("小明", (list.row(0).findViewById<TextView>(R.id.tvStudentName)).text.toString())

        notSubmitted.findViewById<View>(R.id.btRemind).performClick()
        idle()
        val confirm = ShadowDialog.getLatestDialog()
        // The remind-all button asks first, and only the confirm button sends oneClickReminder.
        assertEquals("将向所有学生发送短信提醒", confirm.text(R.id.dialog_single_two_content))
        confirm.findViewById<View>(R.id.dialog_single_two_right_button).performClick()
        idle()
        assertTrue(requests().at("oneClickReminder").text().contains("lesson_id=les1"))

        list.tap(0, R.id.tvRemind)
        // Reminding one student sends a JSON body naming that student's id.
        assertTrue(requests().at("askToPushHomework").text().contains("\"student_id\":\"s1\""))
        assertEquals("短信发送成功", toast())

        // The page with key_position 3 shares by the task id of its student entries.
        val corrected = pages.first { it.arguments!!.getInt("key_position") == 3 }.requireView()
        corrected.findViewById<View>(R.id.btShare).performClick()
        idle()
        assertTrue(requests().at("share-homework").text().contains("task_id=t1"))
        assertTrue(ShadowDialog.getLatestDialog() is ShareDialog)
    }

    @Test
    fun correctingSubmitsTheReviewAndMovesToTheNextHomework() {
        // getNext lists three homework ids; viewOrCheck answers h1's homework to every request.
        server = TestServer.start("check/getNext" to ok("""["h1","h2","h3"]"""), "viewOrCheck" to homework("h1"))
        val activity = launch<CorrectiveActivity> { CorrectiveActivity.start(it, "les1", "cc1", "cl1") }

        assertEquals("第3讲 写景", activity.text(R.id.tvTitle))
        assertEquals("首次", activity.text(R.id.submitNum))
        activity.findViewById<EditText>(R.id.etScore).setText("8")
        activity.findViewById<EditText>(R.id.etRemark).setText("很好")
        // The score and remark are submitted with the current homework id.
        activity.findViewById<View>(R.id.btCommit).performClick()
        idle()

        val sent = requests()
        val body = sent.at("saveCheck").text()
        assertTrue(body, body.contains("\"student_homework_id\":\"h1\"") && body.contains("\"total_score\":\"8\"")
            && body.contains("\"teacher_reply\":\"很好\"") && body.contains("\"is_correct\":\"0\""))
        // After saving, the screen loads the next id from the getNext list, h2.
        assertTrue(sent.last().path.contains("viewOrCheck?student_homework_id=h2"))
        // After one saved review the counter reads 1.
        assertEquals("1", activity.text(R.id.tvCurrentNum))
    }

    @Test
    fun correctionResultShowsScoreAndReplyAndShares() {
        server = TestServer.start("share-homework" to share, "getAnnotations" to ok("""{"student_task_homework_id":"h1",
            "total_score":"9","teacher_reply":"很好","count":"0","annotations":[]}"""))
        // Opens the result screen for homework h1 with the student's name as its title.
        val activity = launch<CorrectiveDetailActivity> { CorrectiveDetailActivity.start(it, "小明", "h1") }

        assertEquals("小明", activity.text(R.id.tvTitle))
        assertEquals("9", activity.text(R.id.tvScore))
        assertEquals("很好", activity.text(R.id.tvTeacherSpeak))
        activity.findViewById<View>(R.id.btShare).performClick()
        idle()
        // Sharing a result names the homework by its lesson_student_task_homework_id.
        assertTrue(requests().at("share-homework").text().contains("lesson_student_task_homework_id=h1"))
        assertTrue(ShadowDialog.getLatestDialog() is ShareDialog)
    }

    @Test
    fun commentPhrasesArePickedIntoTheRemarkOrDeleted() {
        // The single served phrase has empty phrase_content and its text in template_content.
        server = TestServer.start("check/getNext" to ok("""["h1"]"""), "viewOrCheck" to homework("h1"),
            "comment/getList" to ok("""[{"id":5,"teacher_id":7,"phrase_content":"","template_content":"字迹工整"}]"""))
        val activity = launch<CorrectiveActivity> { CorrectiveActivity.start(it, "les1", "cc1", "cl1") }

        activity.findViewById<View>(R.id.tvContentTemplate).performClick()
        idle()
        // Looked up again on each call because the template dialog is opened twice; the last
        // fragment is the dialog, and its first child showing a contentRv is the phrase list.
        fun phrases() = activity.supportFragmentManager.fragments.last().childFragmentManager.fragments
            .first { it.view?.findViewById<RecyclerView>(R.id.contentRv) != null }.requireView().findViewById<RecyclerView>(R.id.contentRv)
        phrases().tap(0, R.id.deleteContent)
        // Deleting needs a confirm; the confirm button sends the delete with the phrase's id.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_single_two_right_button).performClick()
        idle()
        assertTrue(requests().at("comment/delete").text().contains("id=5"))

        // The dialog is reopened; the server still serves the same phrase, so row 0 exists again.
        activity.findViewById<View>(R.id.tvContentTemplate).performClick()
        idle()
        phrases().row(0).performClick()
        idle()
        // Picking the row puts its template_content into the remark.
        assertEquals("字迹工整", activity.findViewById<EditText>(R.id.etRemark).text.toString())
    }

    @Test
    fun correctionChecksTheScoreTheCompletenessAndUnsavedWork() {
        server = TestServer.start("check/getNext" to ok("""["h1"]"""), "viewOrCheck" to homework("h1"))
        val activity = launch<CorrectiveActivity> { CorrectiveActivity.start(it, "les1", "cc1", "cl1") }
        val score = activity.findViewById<EditText>(R.id.etScore)

        // Above the total of 10: warned, and confirming clears the score.
        score.setText("12")
        idle()
        val over = ShadowDialog.getLatestDialog()
        assertEquals("得分超过总分", over.text(R.id.dialog_title))
        over.findViewById<View>(R.id.dialog_single_button).performClick()
        assertEquals("", score.text.toString())

        // No score: nothing is sent.
        activity.findViewById<EditText>(R.id.etRemark).setText("很好")
        activity.findViewById<View>(R.id.btCommit).performClick()
        idle()
        // A remark with no score fails the local check and shows "提交失败" instead of sending
        // saveCheck.
        assertEquals("提交失败", ShadowDialog.getLatestDialog().text(R.id.dialog_title))
        assertTrue(requests().none { it.path.contains("saveCheck") })

        // Leaving with a remark typed asks first.
        activity.onBackPressed()
        idle()
        assertEquals("确认退出作业批改?", ShadowDialog.getLatestDialog().text(R.id.dialog_single_two_title))
        assertFalse(activity.isFinishing)
    }
}
