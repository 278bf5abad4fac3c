/*
 * Robolectric tests that drive the teacher's lesson-preparation screens against a MockWebServer:
 * the course list and its filters, one course's lessons split into tabs, photo and video
 * submission through object storage, and the lesson history with its bottom action. Each test
 * starts a TestServer with path-to-response routes, keeps it in `server`, and launches the screen
 * through its own start method via launch. It then taps rows and dialog buttons and checks shown
 * text, started intents and the requests the server recorded. setUp logs user 7 in and grants the
 * permissions before every test, and tearDown shuts the server down.
 */
package com.eldetia.xtyd.prepare

import android.Manifest
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eldetia.xtyd.R
import com.eldetia.xtyd.TestServer
import com.eldetia.xtyd.TestServer.ok
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.prepare.ClassTaskActivity
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.prepare.ClassTaskFragment
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.prepare.LessonLogActivity
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.prepare.PrepareActivity
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.prepare.PrepareClassListActivity
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.prepare.TrainActivity
import com.luck.picture.lib.config.PictureSelectionConfig
import com.mabeijianxi.smallvideorecord2.MediaRecorderActivity
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.RandomAccessFile
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceInetAddressUtils::class])
class PrepareLessonTest {
    /**
     * Each test assigns its server here so tearDown can shut down whichever one it started.
     */
    private var server: MockWebServer? = null

    /**
     * Canned answer for the filter route. Only the term list has a second entry (id 31), which the
     * filter test picks at row 1; every other filter offers id 0 alone, which is why the first
     * list request sends 0 for all of them.
     */
    private val filter = ok("""{"term":[{"id":"0","title":"全部学期"},{"id":"31","title":"春季"}],
        "course_type":[{"id":"0","title":"全部"}],"subject":[{"id":"0","title":"全部"}],"grade":[{"id":"0","title":"全部"}],
        "status":[{"id":"0","title":"全部"}]}""")

    /**
     * A date-time that is `offset` whole days from now, e.g. day(-1) is this moment yesterday. The
     * 24L makes the product Long; in Int, any offset past 24 days (about 2,147,483,647 ms) would
     * overflow.
     */
    private fun day(offset: Int) = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        .format(Date(System.currentTimeMillis() + offset * 24L * 3600 * 1000))

    /**
     * One course row. Only id, handle_status, deadline and overtime_can_commit vary between tests.
     * "num" is 3, which is the "课次3" the list rows are expected to show.
     */
    private fun course(id: String, handle: Int, deadline: String, overtime: Int = 0) = """{"id":"$id","course_title":"三年级数学",
        "course_type_title":"常规课","lesson_num":"12","percent":40,"deadline":"$deadline","plan_course_id":"5$id","course_status":1,
        "overtime_can_commit":$overtime,"handle_status":$handle,"num":"3","tips_num":"3"}"""

    /**
     * Wraps course rows in a single page, so total and count both equal the number of rows given.
     */
    private fun courses(vararg c: String) =
        ok("""{"data":[${c.joinToString()}],"meta":{"pagination":{"current_page":1,"total_pages":1,"total":${c.size},"count":${c.size},"per_page":10}}}""")

    /**
     * The title is built from the id's last character, e.g. "801" gives "第1讲".
     */
    private fun lesson(id: String, status: Int) = """{"id":"$id","status":$status,"title":"第${id.last()}讲","tips_warn":0,"tips_msg":"03-01截止"}"""

    @Before
    fun setUp() {
        // Gives the screens a stored user (id 7) and token before anything launches.
        logIn()
        // Pre-granted so the screens' camera, recording and storage checks find the permissions
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    @After
    fun tearDown() {
        server?.shutdown()
    }

    @Test
    fun courseListShowsDeadlinesAndFiltersByTerm() {
        // Kept in one value so the asserted row text uses exactly the string the server sent; a
        // second day(10) call could differ by a second.
        val deadline = day(10)
        // Course 71 is open (handle 1, due in 10 days); course 72 has handle 2 and was due 3 days
        // ago.
        server = TestServer.start("myTaskCourse/filter" to filter,
            "myTaskCourse/courseList" to courses(course("71", 1, deadline), course("72", 2, day(-3))))
        val screen = launch<PrepareClassListActivity> { PrepareClassListActivity.start(it) }
        val list = screen.findViewById<RecyclerView>(R.id.recycleView)
        list.layOut()
        // rows counts the adapter's data, not the views laid out.
        assertEquals(2, list.rows)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("进行中", row.findViewById<TextView>(R.id.tvItemTitle).text)
        assertEquals("课次3 将于$deadline 截止", row.findViewById<TextView>(R.id.tvLessonTime).text)
        // The first load asks for page 1 of 10 with every filter left at id 0.
        assertTrue(server!!.requests().last().path.contains("term_id=0&course_type_id=0&subject_id=0&grade_id=0&status=0&per_page=10&page=1"))

        // The filter button opens a popup. Tapping term row 1 (id 31) and then finish reloads the
        // list and marks the button selected.
        screen.findViewById<View>(R.id.tvFilter).performClick()
        val pop = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        pop.findViewById<RecyclerView>(R.id.rvQuarter).tapRow(1)
        pop.findViewById<View>(R.id.btFinish).performClick()
        idle()
        assertTrue(server!!.requests().last().path.contains("term_id=31"))
        assertTrue(screen.findViewById<View>(R.id.tvFilter).isSelected)
    }

    // What a tapped course opens, by deadline and overtime_can_commit
    @Test
    fun overdueCourseOpensOnlyWhenLateCommitIsAllowed() {
        // Three cases: 73 is overdue with no late commit, 74 is overdue but overtime_can_commit is
        // 1, and 75 is due in 3 days.
        server = TestServer.start("myTaskCourse/filter" to filter, "myTaskCourse/courseList" to
            courses(course("73", 1, day(-1)), course("74", 1, day(-1), overtime = 1), course("75", 1, day(3))))
        val screen = launch<PrepareClassListActivity> { PrepareClassListActivity.start(it) }
        val list = screen.findViewById<RecyclerView>(R.id.recycleView)
        list.layOut()
        // As this test expects, an overdue course without late commit shows a zero countdown, one
        // that allows it shows the overtime notice, and a future deadline shows whole days left.
        assertEquals("课次3 将于00:00:00后截止", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvLessonTime).text)
        assertEquals("课次3 已超时，请尽快完成备验课", list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.tvLessonTime).text)
        assertEquals("课次3 将于3天后 截止", list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<TextView>(R.id.tvLessonTime).text)

        // Course 73 is blocked by a dialog and starts no activity.
        list.tapRow(0)
        assertEquals("已超时，无法继续备验课", dialogText())
        assertNull(shadowOf(screen).nextStartedActivity)

        // Course 74 opens the task screen and passes its id and overtime flag 1 along.
        list.tapRow(1)
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(ClassTaskActivity::class.java.name, next.target())
        assertEquals("74", next.getStringExtra("plan_teacher_course_id"))
        assertEquals(1, next.getIntExtra("overtime_can_commit", 0))
    }

    @Test
    fun courseLessonsShowWithTabCountsAndOpenByState() {
        // Lessons 801, 802 and 803 have statuses 0, 3 and 4, which decide the button each row
        // offers. prepareLessonCount 1 and praticeLessonCount 2 become the tab counts.
        // can_local_upload 1 becomes the train screen's upload_local_video extra.
        val lessons = ok("""{"lessonList":[${lesson("801", 0)},${lesson("802", 3)},${lesson("803", 4)}],"deadline":"${day(5)}",
            "praticeLessonCount":2,"prepareLessonCount":1,"prepareConfig":{"prepare_commit_type":"1"},
            "practiceConfig":{"practice_commit_type":"1","can_local_upload":1,"practice_overtime_can_commit":"0"}}""")
        server = TestServer.start("myTaskCourse/filter" to filter, "myTaskCourse/courseList" to courses(course("88", 1, day(3))),
            "myTaskCourse/lessonList" to lessons)
        // RxJava's error handler is global. It collects errors while the screens load, so a
        // swallowed failure still fails the test at the assertEquals below, and it is reset to
        // null before any check so later tests keep the default handler.
        val errors = mutableListOf<Throwable>()
        RxJavaPlugins.setErrorHandler { errors += it }
        val courses = launch<PrepareClassListActivity> { PrepareClassListActivity.start(it) }
        courses.findViewById<RecyclerView>(R.id.recycleView).tapRow(0)
        // The task screen is built from the intent the list started for course 88, as a real tap
        // would open it.
        val screen = Robolectric.buildActivity(ClassTaskActivity::class.java, shadowOf(courses).nextStartedActivity).setup().get()
        // Advances the main looper's clock by 100 ms so that posts delayed up to that long also
        // run, not just those due now.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        RxJavaPlugins.setErrorHandler(null)
        assertEquals(emptyList<Throwable>(), errors)
        assertTrue(server!!.requests().any { it.path.contains("lessonList?plan_teacher_course_id=88") })
        assertEquals(listOf("全部", "备课(1)", "验课(2)"), screen.findViewById<View>(R.id.indicator).texts())

        // The fragment manager holds one ClassTaskFragment per tab. The one whose key_position
        // argument is 0 is the "全部" tab, which lists all three lessons.
        val all = screen.supportFragmentManager.fragments.filterIsInstance<ClassTaskFragment>()
            .first { it.arguments?.getInt("key_position") == 0 }
        val list = all.requireView().findViewById<RecyclerView>(R.id.recycleView)
        assertEquals(3, list.rows)
        // The status 0 row's prepare button opens PrepareActivity for lesson 801. The status 3
        // row's train button opens TrainActivity. The status 4 row's status button opens the log.
        list.tapRow(0, R.id.btToPrepare)
        val prepare = shadowOf(screen).nextStartedActivity
        assertEquals(PrepareActivity::class.java.name, prepare.target())
        assertEquals("801", prepare.getStringExtra("lesson_id"))
        list.tapRow(1, R.id.btToTrain)
        val train = shadowOf(screen).nextStartedActivity
        assertEquals(TrainActivity::class.java.name, train.target())
        assertEquals(1, train.getIntExtra("upload_local_video", 0))
        list.tapRow(2, R.id.btTrainStatus)
        assertEquals(LessonLogActivity::class.java.name, shadowOf(screen).nextStartedActivity.target())
    }

    @Test
    fun preparePhotosUploadThroughOssAndSubmit() {
        // servesOss puts the token call and the object uploads under "oss-prep" on this same
        // server, so the whole upload is recorded. The prepare route answers ok("null").
        server = TestServer.start("myTaskCourse/prepare" to ok("null")).servesOss("oss-prep")
        val screen = launch<PrepareActivity> { PrepareActivity.start(it, "501", "三年级数学", "第1讲") }
        assertEquals("第1讲", screen.findViewById<TextView>(R.id.tvCourseTime).text)
        // Commit stays disabled until a photo is added.
        assertFalse(screen.findViewById<View>(R.id.btCommit).isEnabled)
        // The add cell opens a bottom sheet. pickFromGallery taps its gallery choice after
        // clearing the picker's double-click guard, and pickInGallery then ticks the file and
        // sends it back.
        screen.findViewById<RecyclerView>(R.id.recycleView).tapRow(0, R.id.rlAddPic)
        pickFromGallery()
        // 64 bytes of known content, so the PUT body size can be matched below.
        val photo = File.createTempFile("lesson", ".png").apply { writeBytes(ByteArray(64) { 1 }) }
        screen.pickInGallery(photo)
        assertEquals(2, screen.findViewById<RecyclerView>(R.id.recycleView).adapter!!.itemCount)

        screen.findViewById<View>(R.id.btCommit).performClick()
        assertEquals("提交后不可修改，是否确认提交？", dialogText())
        confirmDialog()
        val requests = server!!.requests()
        // A photo goes up as exactly one plain PUT, not a multipart upload.
        val put = requests.single { it.method == "PUT" }
        assertTrue(put.path, put.path.startsWith("/oss-prep/7_")) // the picker's copy of the photo
        // Both headers carry the STS credentials that servesOss hands out: token "sts-token" and
        // key id "STS.key7".
        assertEquals("sts-token", put.getHeader("x-oss-security-token"))
        assertTrue(put.getHeader("Authorization")!!.startsWith("OSS STS.key7:"))
        assertEquals(64L, put.bodySize)
        val body = requests.single { it.method == "POST" && it.path.endsWith("myTaskCourse/prepare") }.body.readUtf8()
        // The submit body names the uploaded object path (its leading slash dropped) together with
        // lesson 501.
        assertTrue(body, body.contains(put.path.drop(1)) && body.contains("\"lesson_id\":\"501\""))
        assertEquals("提交成功", lastToast())
        assertTrue(screen.isFinishing)
    }

    // Photo size limit, submit failure and a lesson that has gone
    @Test
    fun preparePhotoChecksAndFailures() {
        // Answers with a raw 403 envelope instead of ok(...), so the submit fails after the photo
        // upload.
        server = TestServer.start("myTaskCourse/prepare" to """{"statusCode":403,"message":"失效","data":null}""").servesOss("oss-prep")
        val screen = launch<PrepareActivity> { PrepareActivity.start(it, "502", "三年级数学", "第2讲") }
        screen.findViewById<RecyclerView>(R.id.recycleView).tapRow(0, R.id.rlAddPic)
        pickFromGallery()
        // setLength makes a file of the given size without writing data, so 20 MB test files cost
        // nothing to create.
        fun photo(bytes: Long) = File.createTempFile("big", ".png").apply { RandomAccessFile(this, "rw").use { it.setLength(bytes) } }
        // 20 × 1024 × 1024 + 1 = 20,971,521 bytes is refused with the toast, while exactly
        // 20,971,520 is kept. The limit is inclusive, and the list ends with two items, as after
        // one photo in the test above.
        screen.pickInGallery(photo(20L * 1024 * 1024 + 1), photo(20L * 1024 * 1024))
        assertEquals("图片超过20M，添加失败", lastToast())
        assertEquals(2, screen.findViewById<RecyclerView>(R.id.recycleView).adapter!!.itemCount)

        screen.findViewById<View>(R.id.btCommit).performClick()
        confirmDialog()
        // The 403 is shown as a "course expired" dialog, and its single button finishes the
        // screen.
        assertEquals("当前课程已失效，提交失败", dialogText())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_single_button).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun trainVideoIsRecordedThenUploadedResumablyAndSubmitted() {
        server = TestServer.start("myTaskCourse/pratice" to ok("null")).servesOss("oss-video")
        RxAndroidPlugins.setMainThreadSchedulerHandler(null) // upload results come back on the main thread, as in the app
        // The last argument 1 shows the gallery choice in the add sheet; with 0 it is hidden (see
        // trainPickerLimitAndLocalUploadSwitch).
        val screen = launch<TrainActivity> { TrainActivity.start(it, "601", "三年级数学", "第2讲", 1) }
        screen.findViewById<RecyclerView>(R.id.recycleView).tapRow(0, R.id.rlAddPic)
        // Choosing "shoot" and confirming starts the recorder for a result.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvShoot).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvConfirm).performClick()
        idle()
        val asked = shadowOf(screen).nextStartedActivityForResult
        // The recorder is built from the requested intent. Its prepared result names a file path,
        // which gets 4096 bytes before the result is handed back to the train screen.
        val recorder = Robolectric.buildActivity(MediaRecorderActivity::class.java, asked.intent).setup().get()
        val recorded = shadowOf(recorder).resultIntent
        File(recorded.getStringExtra("video_uri")!!).writeBytes(ByteArray(4096) { 7 })
        shadowOf(screen).receiveResult(asked.intent, shadowOf(recorder).resultCode, recorded)
        idle()
        // One recorded video is enough to enable commit. A second video is then picked from the
        // gallery in the next add cell.
        assertTrue(screen.findViewById<View>(R.id.btCommit).isEnabled)
        screen.findViewById<RecyclerView>(R.id.recycleView).tapRow(1, R.id.rlAddPic)
        pickFromGallery()
        screen.pickInGallery(File.createTempFile("clip", ".mp4").apply { writeBytes(ByteArray(2048) { 5 }) })

        screen.findViewById<View>(R.id.btCommit).performClick()
        confirmDialog()
        idle()
        val requests = server!!.requests()
        // Keeps only object-storage requests and reduces each to its method and sorted query
        // parameters, so parameter order doesn't matter. The replace then turns "uploads=" into
        // "uploads" whichever way the client wrote it.
        val oss = requests.filter { it.path.contains("oss-video") }.map { it.method + " " + it.path.substringAfter('?').split('&').sorted() }
        // Each of the two videos is expected as a multipart upload of init, one part (uploadId U1
        // from servesOss), then complete.
        assertEquals(List(2) { listOf("POST [uploads]", "PUT [partNumber=1, uploadId=U1]", "POST [uploadId=U1]") }.flatten(),
            oss.map { it.replace("uploads=", "uploads") })
        val body = requests.single { it.method == "POST" && it.path.endsWith("myTaskCourse/pratice") }.body.readUtf8()
        // Splitting on "oss-video/7_" gives three pieces only when the body names exactly two such
        // object keys, one per video.
        assertTrue(body, body.contains("\"lesson_id\":\"601\"") && body.split("oss-video/7_").size == 3)
        assertEquals("提交成功", lastToast())
        assertTrue(screen.isFinishing)
    }

    // The picker tops up to three videos, and is offered only when local upload is allowed
    @Test
    fun trainPickerLimitAndLocalUploadSwitch() {
        // No routes are given; these checks only open the add sheet and the picker.
        server = TestServer.start()
        val closed = launch<TrainActivity> { TrainActivity.start(it, "602", "三年级数学", "第3讲", 0) }
        closed.findViewById<RecyclerView>(R.id.recycleView).tapRow(0, R.id.rlAddPic)
        // With local upload 0 the gallery choice is hidden.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvChoice).visibility)

        val open = launch<TrainActivity> { TrainActivity.start(it, "603", "三年级数学", "第3讲", 1) }
        open.findViewById<RecyclerView>(R.id.recycleView).tapRow(0, R.id.rlAddPic)
        pickFromGallery()
        // The picker allows three videos when none is chosen yet. After one is picked, the next
        // add cell allows two.
        assertEquals(3, PictureSelectionConfig.getInstance().maxSelectNum)
        open.pickInGallery(File.createTempFile("clip", ".mp4"))
        open.findViewById<RecyclerView>(R.id.recycleView).tapRow(1, R.id.rlAddPic)
        pickFromGallery()
        assertEquals(2, PictureSelectionConfig.getInstance().maxSelectNum)
    }

    @Test
    fun lessonLogShowsHistoryAndRedoesPreparation() {
        // Two log entries for lesson 701. The status 2 entry with a reviewer comment comes first
        // in the response but is expected at adapter position 1.
        val log = ok("""[{"teacher_prepare_pratice_lessons_id":"701","created_at":"2024-03-01 10:00","status":2,"type":1,"score":"",
            "comments":"图片不清晰","file_url":["http://img.test/1.png","http://img.test/2.png"]},
            {"teacher_prepare_pratice_lessons_id":"701","created_at":"2024-02-20 10:00","status":0,"type":1,"score":"",
            "comments":null,"file_url":["http://img.test/0.png"]}]""")
        server = TestServer.start("myTaskCourse/lessonLog" to log)
        // Opened with status 2 and canNotPrepare false, the case whose bottom action is "重新备课".
        val screen = launch<LessonLogActivity> { LessonLogActivity.start(it, "701", "三年级数学", "第1讲", 2, 1, false) }
        // Opening the log makes exactly one request, keyed by the lesson id.
        assertTrue(server!!.requests().single().path.contains("lessonLog?teacher_prepare_pratice_lessons_id=701"))
        val list = screen.findViewById<RecyclerView>(R.id.recycleView)
        list.layOut()
        assertEquals(2, list.rows)
        assertEquals("未通过", list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.tvResult).text)
        assertEquals("图片不清晰", list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.tvComment).text)
        val action = screen.findViewById<TextView>(R.id.btAction)
        assertEquals("重新备课", action.text)
        // The redo action opens PrepareActivity again for the same lesson id.
        action.performClick()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(PrepareActivity::class.java.name, next.target())
        assertEquals("701", next.getStringExtra("lesson_id"))
    }

    // The bottom action by status, hidden when the course can no longer be prepared
    @Test
    fun lessonLogActionByStatus() {
        // An empty log, since only the bottom action is checked here.
        server = TestServer.start("myTaskCourse/lessonLog" to ok("[]"))
        fun open(status: Int, canNotPrepare: Boolean = false) =
            launch<LessonLogActivity> { LessonLogActivity.start(it, "702", "三年级数学", "第2讲", status, 1, canNotPrepare) }
        // Status 3 offers "去验课", which opens TrainActivity. Status 5 offers "重新验课", and status 1
        // hides the bottom bar. Status 2 with canNotPrepare set also hides it, though without that
        // flag it offers "重新备课".
        val check = open(3)
        assertEquals("去验课", check.findViewById<TextView>(R.id.btAction).text)
        check.findViewById<View>(R.id.btAction).performClick()
        assertEquals(TrainActivity::class.java.name, shadowOf(check).nextStartedActivity.target())
        assertEquals("重新验课", open(5).findViewById<TextView>(R.id.btAction).text)
        assertEquals(View.GONE, open(1).findViewById<View>(R.id.rlBottom).visibility)
        assertEquals(View.GONE, open(2, canNotPrepare = true).findViewById<View>(R.id.rlBottom).visibility)
    }
}
