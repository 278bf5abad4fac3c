/*
 * Robolectric tests cover the teacher's class homework screens. These include the filtered class
 * list, a class's homework, a homework's student tabs, reminders and no-remind reasons, reviewing
 * and sharing a submission, and photo feedback followed by correcting. Each test assigns server
 * from TestServer.start with the routes it needs. It calls a screen's static start helper from a
 * blank host activity and builds the recorded intent with open, then checks views, toasts, dialogs
 * and recorded requests. next and requests consume what they read, so each call sees only requests
 * not yet taken.
 */
package com.eldetia.xtyd.homework

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.eldetia.xtyd.R
import com.eldetia.xtyd.TestServer
import com.eldetia.xtyd.TestServer.ok
import com.eldetia.xtyd.ui.techmananermodule.homework.HomeWorkActivity
import com.eldetia.xtyd.ui.techmananermodule.homework.bean.FeedBackBean
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.CorrectiveActivity
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.bean.StudentBean
import com.eldetia.xtyd.ui.techmananermodule.homework.myclass.ClassListFragment
import com.eldetia.xtyd.ui.techmananermodule.homework.myclass.ClassWorkListActivity
import com.eldetia.xtyd.ui.techmananermodule.homework.myclass.CorrectiveFinishActivity
import com.eldetia.xtyd.ui.techmananermodule.homework.myclass.CorrectiveSingleActivity
import com.eldetia.xtyd.ui.techmananermodule.homework.myclass.FeedBackActivity
import com.eldetia.xtyd.ui.techmananermodule.homework.myclass.MyClassFragment
import com.eldetia.xtyd.ui.techmananermodule.homework.myclass.PendingStudentListFrg
import com.eldetia.xtyd.ui.techmananermodule.homework.myclass.WorkDetailActivity
import com.eldetia.xtyd.ui.techmananermodule.homework.myclass.dialog.PushMethodDialog
import com.eldetia.xtyd.ui.techmananermodule.homework.myclass.dialog.RemindTemplateDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.eldetia.xtyd.prepare.DeviceInetAddressUtils
import com.eldetia.xtyd.prepare.logIn
import com.eldetia.xtyd.prepare.pickFromGallery
import com.eldetia.xtyd.prepare.pickInGallery
import com.eldetia.xtyd.prepare.servesOss
import com.eldetia.xtyd.prepare.tapRow
import com.yanzhenjie.recyclerview.OnItemMenuClickListener
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import cn.sharesdk.framework.ShareSDK
import io.reactivex.android.plugins.RxAndroidPlugins
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.RandomAccessFile
import java.net.URLDecoder
import java.time.Duration
import java.util.concurrent.TimeUnit

/** My classes: filters, a class's homework, one homework's students, reminders, feedback and sharing. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceInetAddressUtils::class])
class HomeworkClassTest {
    /**
     * Assigned in every test before any screen starts. tearDown shuts it down, and would fail if a
     * test never set it.
     */
    private lateinit var server: MockWebServer
    /**
     * Only controllers built through open, or appended directly, are tracked here. Host activities
     * made by host are not.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    /**
     * One homework of class 5 with lesson_work_id 9. Its num_title and lesson_work_title are
     * joined with a space into the title 第1讲 作文 checked later.
     */
    private val work = """{"is_all_corrects":0,"lesson_work_id":9,"num_title":"第1讲","lesson_work_title":"作文",
        "content":"写一篇作文","deadline_at":"","submit_num":4,"total_submit_num":6,"un_revise_num":3,"course_id":1,
        "class_id":5,"created_at":"","student_lesson_work_ids":["11"]}"""
    /**
     * A single page holding one item, with the per_page 10 that the list requests ask for.
     */
    private val page = """{"pagination":{"count":1,"current_page":1,"per_page":10,"total":1,"total_pages":1}}"""
    /**
     * Detail of homework 9 in class 5, served by workDetail to every WorkDetailActivity test.
     */
    private val workDetail = ok("""{"lesson_work_id":9,"content":"<p>写一篇作文</p>","un_revise_num":2,"revise_num":1,
        "reject_num":0,"un_commit_num":2,"class_id":5,"lesson_work_score_type":"1","score":"100"}""")
    /**
     * Student 1 with work ids [21], submit_type 1 and no reason phrase. The review test reuses it
     * with a second work id added.
     */
    private val student = """{"student_id":1,"student_name":"小明","student_phone":"138","student_avatar":"","commit_num":1,
        "student_is_read":1,"score":"90","student_work_ids":[21],"remind_type":{"submit_type":1},"can_edit":1}"""
    /**
     * Two students: student 1 from above, and student 2 with work 22, submit_type 2 and the reason
     * 请假. The push reminder later sends only student 1.
     */
    private val students = ok("""[$student,{"student_id":2,"student_name":"小红","student_phone":"139","student_avatar":"",
        "commit_num":0,"student_is_read":0,"student_work_ids":[22],"remind_type":{"submit_type":2,"phrase_content":"请假"},
        "can_edit":1}]""")
    /**
     * WeChat friend share data, whose share_title and share_url must reach the share parameters.
     */
    private val share = ok("""{"wx_friend":{"share_title":"三年级作文报告","share_desc":"d","share_image":"","share_url":"http://s",
        "app_key":"","app_secret":"","agent_id":"","scheme":""}}""")

    @After
    fun tearDown() {
        opened.forEach { it.pause().stop().destroy() }
        server.shutdown()
        Glide.tearDown()
    }

    /**
     * Runs the tasks on the main looper that are due now. Delayed tasks need idleFor.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The app's toasts use a custom view, so the text is read from its message TextView. view!!
     * fails if the toast has no view.
     */
    private fun lastToast() = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.message).text.toString()

    /**
     * Takes the oldest unread request, waiting up to two seconds. The !! turns a timeout into a
     * failure.
     */
    private fun next() = server.takeRequest(2, TimeUnit.SECONDS)!!

    /**
     * Drains recorded requests until one 100 ms wait comes back empty. It returns everything sent
     * so far and leaves nothing for later calls.
     */
    private fun requests() = generateSequence { server.takeRequest(100, TimeUnit.MILLISECONDS) }.toList()

    /**
     * Form bodies are URL-encoded, so decoding lets assertions compare the Chinese text directly.
     * Reading the body consumes it, so each request can be decoded only once.
     */
    private fun form(request: RecordedRequest) = URLDecoder.decode(request.body.readUtf8(), "UTF-8")

    /**
     * A blank activity whose startActivity calls are recorded, so the screens' static start
     * helpers can run and their intents can be inspected.
     */
    private fun host() = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * First checks that the intent names cls, so a helper aimed at the wrong screen fails here.
     * The controller is tracked for tearDown, and the looper is idled after setup.
     */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent): T {
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).also { opened += it }.setup().get().also { idle() }
    }

    /**
     * Routes passed in come before the shared detail and student-list routes. The screen is
     * launched for homework 9 in class 5 with the joined title.
     */
    private fun workDetail(vararg routes: Pair<String, String>): WorkDetailActivity {
        server = TestServer.start(*routes, "myClass/workDetail" to workDetail, "workStudentList" to students)
        val host = host()
        WorkDetailActivity.launch(host, 9, 5, "第1讲 作文")
        return open(WorkDetailActivity::class.java, shadowOf(host).nextStartedActivity)
    }

    /** The state tab at [index], shown as a tap on its title does. */
    private fun WorkDetailActivity.page(index: Int): Fragment {
        mViewPager.currentItem = index
        idle()
        idle()
        // Tab pages are found by the tag "f" plus the index, and !! fails if that page was not
        // created.
        return supportFragmentManager.findFragmentByTag("f$index")!!
    }

    /**
     * Returns the quick adapter behind contentRv. For a SwipeRecyclerView, adapter is the
     * library's wrapper, so originAdapter is taken instead.
     */
    private fun adapterOf(fragment: Fragment): BaseQuickAdapter<*, *> {
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.contentRv)
        return ((list as? SwipeRecyclerView)?.originAdapter ?: list.adapter) as BaseQuickAdapter<*, *>
    }

    @Test
    fun myClassesLoadWithTheDefaultCityAndOpenAClassHomework() {
        // The condition list marks city 3 as the default, and the class list request must then
        // carry that city.
        server = TestServer.start(
            "myClass/classCondition" to ok("""{"city_id":[{"id":"3","title":"成都","is_default":"1"}],"term_id":[],
                "course_type_id":[],"class_type_id":[]}"""),
            "myClass/classLists" to ok("""{"data":[{"class_id":"5","format_title":"三年级作文班","class_date":"",
                "campus_title":"","course_type_title":"","course_type_color":"","time_type_title":"","time_title":"",
                "is_custom_time_type":"","class_time":"","study_status":"","study_status_code":""}],"meta":$page}"""))
        // The real main thread (not the test's) delivers results, as on a device.
        RxAndroidPlugins.setMainThreadSchedulerHandler { it }
        val home = Robolectric.buildActivity(HomeWorkActivity::class.java).also { opened += it }.setup().get()
        home.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.navigation_myClass
        idle()
        // Only the last classLists request is checked. Its form must hold type=2, the default city
        // 3 and per_page 10.
        val fields = form(requests().last { it.path!!.contains("classLists") })
        assertTrue(fields, fields.contains("type=2") && fields.contains("city_id=3") && fields.contains("per_page=10"))
        val myClasses = home.supportFragmentManager.fragments.filterIsInstance<MyClassFragment>().single()
        // The class list is the page tagged f1 in MyClassFragment's child fragment manager.
        val classes = myClasses.childFragmentManager.findFragmentByTag("f1") as ClassListFragment
        val adapter = adapterOf(classes)
        assertEquals(1, adapter.data.size)
        // The item listener is called directly with position 0 instead of through a laid-out row.
        adapter.onItemClickListener.onItemClick(adapter, classes.requireView(), 0)
        val next = shadowOf(home).nextStartedActivity
        assertEquals(ClassWorkListActivity::class.java.name, next.component!!.className)
        assertEquals("5", next.getStringExtra("classId"))
    }

    @Test
    fun aClassHomeworkListOpensTheHomeworkDetail() {
        server = TestServer.start("myClass/classWork" to ok("""{"data":[$work],"meta":$page}"""))
        val host = host()
        ClassWorkListActivity.start(host, "5")
        val activity = open(ClassWorkListActivity::class.java, shadowOf(host).nextStartedActivity)
        // The first request must be the classWork query for class 5, page 1 with 10 per page.
        assertTrue(next().path!!.contains("classWork?class_id=5&per_page=10&page=1"))
        val adapter = activity.findViewById<RecyclerView>(R.id.contentRv).adapter as BaseQuickAdapter<*, *>
        assertEquals(1, adapter.data.size)
        adapter.onItemClickListener.onItemClick(adapter, activity.findViewById(R.id.contentRv), 0)
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(WorkDetailActivity::class.java.name, detail.component!!.className)
        // lesson_id is an Int extra, 9 from lesson_work_id, and the title joins num_title and
        // lesson_work_title.
        assertEquals(9, detail.getIntExtra("lesson_id", 0))
        assertEquals("第1讲 作文", detail.getStringExtra("title"))
    }

    @Test
    fun homeworkDetailShowsStateTabsAndPendingStudentsOpenCorrecting() {
        val activity = workDetail()
        assertEquals("第1讲 作文", activity.findViewById<TextView>(R.id.titleTv).text.toString())
        // The four state tabs come in this order. Later tests open index 1 for sharing and index 3
        // for reminders.
        assertEquals(listOf("待批改", "已批改", "需重做", "未提交"), activity.tabs.map { it.tabName })
        val pending = activity.supportFragmentManager.fragments.filterIsInstance<PendingStudentListFrg>().single()
        val adapter = adapterOf(pending)
        assertEquals(2, adapter.data.size)
        assertEquals(2, activity.tabs[0].count)
        // The pending tab asks workStudentList with type=1 for homework 9 in class 5.
        assertTrue(requests().any { it.path!!.contains("workStudentList?type=1&lesson_work_id=9&class_id=5") })
        // Tapping position 1 passes every listed student's work ids in list order, together with
        // the tapped position.
        adapter.onItemClickListener.onItemClick(adapter, pending.requireView(), 1)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(CorrectiveActivity::class.java.name, next.component!!.className)
        assertEquals(listOf("21", "22"), next.getStringArrayExtra("student_work_ids")!!.toList())
        assertEquals(1, next.getIntExtra("id_position", 0))
    }

    @Test
    fun shareTheClassReportToWeChat() {
        val activity = workDetail("shareGroupInfo" to share)
        // Page 1 is the corrected tab, where the share bar is visible.
        activity.page(1)
        val shareButton = activity.findViewById<View>(R.id.rlBottomShare)
        assertEquals(View.VISIBLE, shareButton.visibility)
        shareButton.performClick()
        idle()
        assertTrue(requests().any { it.path!!.contains("shareGroupInfo?lesson_work_id=9&class_id=5") })
        // The share sheet is the latest dialog, and its weixin button starts the share.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.weixin).performClick()
        // idleFor moves the looper clock 200 ms ahead, so tasks posted with a delay up to that
        // long run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals("三年级作文报告", ShareSDK.getLastShareParams().title)
        assertEquals("http://s", ShareSDK.getLastShareParams().url)
        assertEquals("分享成功", lastToast())
    }

    @Test
    fun aRefusedShareShowsTheServersMessage() {
        // This route is not wrapped by ok, so the envelope with statusCode 500 reaches the screen
        // as written, and its message becomes the toast.
        val activity = workDetail("shareGroupInfo" to """{"statusCode":500,"message":"报告尚未生成","data":null}""")
        activity.page(1)
        activity.findViewById<View>(R.id.rlBottomShare).performClick()
        idle()
        assertEquals("报告尚未生成", lastToast())
    }

    @Test
    fun remindAllStudentsStillDueByPush() {
        val activity = workDetail("after_class/remind" to ok("null"))
        // Index 3 is the not-submitted tab, which holds the remind-all button.
        val reminder = activity.page(3)
        reminder.requireView().findViewById<View>(R.id.allTip).performClick()
        idle()
        // The push method dialog is a DialogFragment in the tab's child manager. Its dialog is
        // used to tap pushMsg and then confirm.
        val dialog = reminder.childFragmentManager.fragments.filterIsInstance<PushMethodDialog>().single().dialog!!
        dialog.findViewById<View>(R.id.pushMsg).performClick()
        dialog.findViewById<View>(R.id.confirm).performClick()
        idle()
        val remind = requests().single { it.path!!.endsWith("after_class/remind") }
        // Gson reads JSON numbers into a Map as Double, hence 1.0, 9.0, 2.0 and 5.0. type 2 is
        // sent after pushMsg is chosen, and only student 1 is listed.
        assertEquals(mapOf("student_ids" to listOf(1.0), "lesson_work_id" to 9.0, "type" to 2.0, "class_id" to 5.0),
            Gson().fromJson(remind.body.readUtf8(), Map::class.java))
        assertEquals("提醒成功", lastToast())
        // A successful reminder also closes the dialog.
        assertFalse(dialog.isShowing)
    }

    @Test
    fun markAStudentNotToRemindWithAReasonAndAddAReason() {
        // One stored reason, an add route that answers with the new reason under id 3, and the
        // no-remind route.
        val activity = workDetail("noRemindTemplate" to ok("""[{"id":1,"phrase_content":"请假","type":0}]"""),
            "addNoRemind" to ok("""{"id":3,"phrase_content":"生病","type":1}"""), "after_class/noRemind" to ok("null"))
        val reminder = activity.page(3)
        val list = reminder.requireView().findViewById<SwipeRecyclerView>(R.id.contentRv)
        // The swipe menu listener is a private field of SwipeRecyclerView, so reflection reads it
        // and calls it for row 0, which is student 1, with no menu bridge.
        val menuClick = SwipeRecyclerView::class.java.getDeclaredField("mOnItemMenuClickListener")
            .apply { isAccessible = true }.get(list) as OnItemMenuClickListener
        menuClick.onItemClick(null, 0)
        idle()
        val reasons = reminder.childFragmentManager.fragments.filterIsInstance<RemindTemplateDialog>().single()
        val dialog = reasons.dialog!!
        val reasonAdapter = dialog.findViewById<RecyclerView>(R.id.contentRv).adapter as BaseQuickAdapter<*, *>
        assertEquals(1, reasonAdapter.data.size)
        // A new reason, at most 15 characters, goes to the server and to the top of the list.
        dialog.findViewById<View>(R.id.addRemindTemplate).performClick()
        // The text input is a plain dialog, the latest one shown, and not a fragment.
        val input = ShadowDialog.getLatestDialog()
        input.findViewById<EditText>(R.id.inputEdit).setText("生病")
        input.findViewById<View>(R.id.finishTv).performClick()
        idle()
        // Once the add request returns, the list holds the stored reason and the new one, and
        // position 0 is then tapped.
        assertEquals(2, reasonAdapter.data.size)
        reasonAdapter.onItemClickListener.onItemClick(reasonAdapter, dialog.findViewById(R.id.contentRv), 0)
        idle()
        val sent = requests()
        // requests drains both the add request and the no-remind request, and each is matched by
        // how its path ends.
        assertEquals("phrase_content=生病", form(sent.single { it.path!!.endsWith("addNoRemind") }))
        // The no-remind form names student 1, homework 9 and the chosen reason.
        assertEquals("student_id=1&lesson_work_id=9&phrase_content=生病",
            form(sent.single { it.path!!.endsWith("after_class/noRemind") }))
        // Nobody is left to remind, so "remind all" is off.
        assertFalse(reminder.requireView().findViewById<View>(R.id.allTip).isEnabled)
    }

    @Test
    fun reviewAStudentSubmissionAndShareIt() {
        server = TestServer.start("studentWorkDetail" to ok("""{"submit_at":"2021-03-01","is_timeout":0,"image_urls":[],
            "voice_urls":[],"content":"我的作文","analysis_image_urls":[],"analysis_voice_urls_new":[],"analysis_content":"写得好",
            "revise_at":"","score":"90","rank":"A","score_type":2,"is_reject":0,"revise_status":"11","lesson_work_id":"9",
            "marks":{},"lesson_work":{"id":9,"analysis":"","analysis_video_url":"","analysis_video_urls":[]},"student_is_read":1}"""),
            "shareSingleInfo" to share)
        val host = host()
        // Student 1 with work ids [21,20], meaning two submissions. Work 21, the first id, is the
        // one loaded.
        val twice = Gson().fromJson(student.replace("[21]", "[21,20]"), StudentBean::class.java)
        CorrectiveFinishActivity.start(host, twice, "5", CorrectiveFinishActivity.CORRECT_TYPE_FINISH, "第1讲 作文", "9")
        val activity = open(CorrectiveFinishActivity::class.java, shadowOf(host).nextStartedActivity)
        assertTrue(next().path!!.contains("studentWorkDetail?student_work_id=21"))
        // The strip of submissions shows both side by side.
        val strip = activity.findViewById<RecyclerView>(R.id.rvWorkIndex)
        // The strip is measured at an exact width of 1080 with unspecified height and laid out by
        // hand, so its rows exist as child views.
        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        strip.layout(0, 0, 1080, strip.measuredHeight)
        // Labels run newest first: the second attempt comes before the first.
        assertEquals(listOf("第2次", "首次"), (0..1).map { strip.getChildAt(it).findViewById<TextView>(R.id.tvItem).text.toString() })
        // The second child starts at or beyond the first one's right edge, which shows the strip
        // is horizontal.
        assertTrue(strip.getChildAt(1).left >= strip.getChildAt(0).right)
        assertEquals("我的作文", activity.findViewById<TextView>(R.id.tvContent).text.toString())
        assertEquals("90", activity.findViewById<TextView>(R.id.tvScore).text.toString())
        assertEquals("写得好", activity.findViewById<TextView>(R.id.tvTeacherSpeak).text.toString())
        activity.findViewById<View>(R.id.btShareTwo).performClick()
        idle()
        // Sharing requests the single-student share for work 21 and then shows the share dialog.
        assertTrue(next().path!!.contains("shareSingleInfo?student_lesson_work_id=21"))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun feedbackPhotosAreCheckedThenCorrected() {
        logIn() // user 7, whose id prefixes the uploaded names
        // servesOss("oss-hw") on the same server receives the photo uploads checked below.
        server = TestServer.start("submitReviseWorkCheck" to ok("null")).servesOss("oss-hw")
        val feedback = FeedBackBean(9, 1, 5, "第1讲 作文", "", "小明", "138", 1, "100", null)
        val host = host()
        FeedBackActivity.start(host, feedback, 1, 0)
        val activity = open(FeedBackActivity::class.java, shadowOf(host).nextStartedActivity)
        val commit = activity.findViewById<View>(R.id.btCommit)
        // tapRow taps rlAddPic in row 0, and pickFromGallery then chooses the tvChoicePhoto
        // option.
        activity.findViewById<RecyclerView>(R.id.recycleView).tapRow(0, R.id.rlAddPic)
        pickFromGallery(R.id.tvChoicePhoto)
        val small = File.createTempFile("small", ".png").apply { writeBytes(ByteArray(1024) { 2 }) }
        // The big file is 20971521 bytes, one byte over 20 × 1024 × 1024. It is refused with a
        // toast, while the 1024-byte file is kept.
        activity.pickInGallery(small, File.createTempFile("big", ".png").apply { RandomAccessFile(this, "rw").use { it.setLength(20971521) } })
        assertEquals("图片超过20M，添加失败", lastToast())
        assertEquals(listOf(small.path), activity.picLists.map { it.realPath })
        assertTrue(commit.isEnabled)
        commit.performClick()
        idle()
        // The check request posts homework 9, student 1 and class 5 as a form before the
        // correcting screen opens.
        assertEquals("lesson_work_id=9&student_id=1&class_id=5", form(next()))
        val single = open(CorrectiveSingleActivity::class.java, shadowOf(activity).nextStartedActivity)
        single.findViewById<EditText>(R.id.scoreEt).setText("95")
        single.findViewById<EditText>(R.id.analysisContent).setText("写得好")
        single.findViewById<View>(R.id.btCorrectFinish).performClick()
        idle()
        val requests = requests()
        val puts = requests.filter { it.method == "PUT" } // the photo as sent and as marked (unmarked here)
        // The first upload is stored in oss-hw under the user-7 prefix and carries the 1024 picked
        // bytes.
        assertTrue(puts[0].path, puts.size == 2 && puts[0].path!!.startsWith("/oss-hw/7_") && puts[0].bodySize == 1024L)
        val body = requests.single { it.path!!.endsWith("myClass/submitReviseWork") }.body.readUtf8()
        // The submitted JSON refers to the upload path without its leading slash and sends score
        // and analysis as strings.
        assertTrue(body, body.contains(puts[0].path!!.drop(1)) && body.contains("\"score\":\"95\"")
            && body.contains("\"analysis_content\":\"写得好\""))
        assertEquals("批改完成", lastToast())
    }

    @Test
    fun aChangedScoreSettingClosesTheFeedback() {
        // statusCode 4002 answers the check with 评分变化. The screen shows a single-button dialog,
        // and its button finishes the activity.
        server = TestServer.start("submitReviseWorkCheck" to """{"statusCode":4002,"message":"评分变化","data":null}""")
        val host = host()
        FeedBackActivity.start(host, FeedBackBean(9, 1, 5, "第1讲 作文", "", "小明", "138", 1, "100", null), 1, 0)
        val activity = open(FeedBackActivity::class.java, shadowOf(host).nextStartedActivity)
        activity.findViewById<View>(R.id.btCommit).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("评分配置发生变化，请重新进入批改", dialog.findViewById<TextView>(R.id.dialog_single_content).text.toString())
        dialog.findViewById<View>(R.id.dialog_single_button).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aChangedHomeworkStateStopsTheFeedback() {
        // statusCode 4001 from the same check, reached here from a row's feedback button in the
        // not-submitted tab, shows a dialog asking for the list to be refreshed.
        val activity = workDetail("submitReviseWorkCheck" to """{"statusCode":4001,"message":"状态变化","data":null}""")
        val reminder = activity.page(3)
        val adapter = adapterOf(reminder)
        // Row 0 is taken from the laid-out list because the child-click listener needs the tapped
        // view.
        val row = reminder.requireView().findViewById<RecyclerView>(R.id.contentRv).getChildAt(0)
        adapter.onItemChildClickListener.onItemChildClick(adapter, row.findViewById(R.id.tvFeedBack), 0)
        idle()
        assertEquals("该学生作业状态已发生变化，请刷新作业详情列表",
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialog_single_content).text.toString())
    }
}
