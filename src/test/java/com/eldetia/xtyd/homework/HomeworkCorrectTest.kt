/*
 * Robolectric tests that drive the homework correction screens against a MockWebServer, which
 * TestServer.start fills with path-to-response routes. Most tests open a screen, idle the main
 * looper so responses reach the views, then read views, tap controls and check the requests the
 * server recorded. The corrective helper opens CorrectiveActivity through its launch call from a
 * host activity and records the controller in opened, so tearDown can destroy it before the server
 * and Glide are shut down. The request helpers take requests off the server's queue, so each check
 * sees only requests that earlier reads have not consumed.
 */
package com.eldetia.xtyd.homework

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.eldetia.xtyd.R
import com.eldetia.xtyd.TestServer
import com.eldetia.xtyd.TestServer.ok
import com.eldetia.xtyd.ui.techmananermodule.homework.HomeWorkActivity
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.BigPhotoActivity
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.CorrectiveActivity
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.CorrectiveListFragment
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.template.CommentTemplateFragment
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.template.OtherTemplateFragment
import com.eldetia.xtyd.ui.techmananermodule.homework.dialog.CommentTemplateDialog
import com.eldetia.xtyd.ui.techmananermodule.homework.dialog.CorrectFinishDialog
import com.eldetia.xtyd.ui.techmananermodule.homework.dialog.RecorderFragmentDialog
import com.eldetia.xtyd.widget.RecorderButton
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import java.util.concurrent.TimeUnit

/** Homework awaiting correction: the list, correcting one work, photos, voice and comment templates. */
@RunWith(RobolectricTestRunner::class)
class HomeworkCorrectTest {
    /**
     * Nullable because the photo test starts no server; tearDown uses a safe call for that case.
     */
    private var server: MockWebServer? = null
    private val opened = mutableListOf<ActivityController<*>>()

    /**
     * Shared studentWork reply: work id 11 matches the id passed by corrective, lesson_work_id 9
     * is what the analysis tab later asks for, and a total_score of 100 is what makes a typed 120
     * too high.
     */
    private val detail = ok("""{"id":11,"lesson_work_id":"9","student_avatar":"","student_name":"小明",
        "commit_num":"第1次","submit_at":"2021-03-01","student_content":"我的作文","student_voice_url":[],
        "student_file_url":[],"can_edit":1,"score_type":1,"task":{"total_score":100}}""")

    @Before
    fun setUp() {
        // Grants the recording and storage permissions on the shadowed application before any
        // screen is built, so checks for them in the screens find them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    @After
    fun tearDown() {
        // Screens left open would keep observing the shared work id of CorrectiveActivity.
        opened.forEach { it.pause().stop().destroy() }
        // Safe call because the photo test leaves server null.
        server?.shutdown()
        // Resets Glide's process-wide instance so the next test does not reuse its loaders or
        // caches.
        Glide.tearDown()
    }

    /**
     * Runs every task queued on Robolectric's paused main looper, including responses posted back
     * to the main thread.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Blocks up to two seconds for the next request in arrival order; the !! fails the test if
     * none came.
     */
    private fun next() = server!!.takeRequest(2, TimeUnit.SECONDS)!!

    /**
     * Drains the queue, stopping at the first 100 ms poll that returns null; drained requests are
     * gone for later next() or requests() calls.
     */
    private fun requests() = generateSequence { server!!.takeRequest(100, TimeUnit.MILLISECONDS) }.toList()

    /**
     * Reads the text of the latest toast's custom view; the !! throws if that toast has no custom
     * view.
     */
    private fun lastToast() = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.message).text.toString()

    /** Opens CorrectiveActivity the way the lists do (CorrectiveActivity.launch from an activity). */
    private fun corrective(vararg routes: Pair<String, String>): CorrectiveActivity {
        // Stored in the field so next(), requests() and tearDown all use this server.
        server = TestServer.start(*routes)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A single work id, "11", matching the id in detail.
        CorrectiveActivity.launch(host, arrayOf("11"), "第1讲 作文")
        // The intent that launch started on the host is taken from its shadow and used to build
        // the real screen.
        val controller = Robolectric.buildActivity(CorrectiveActivity::class.java, shadowOf(host).nextStartedActivity)
        opened += controller
        val activity = controller.setup().get()
        // Lets the studentWork reply reach the views before the caller reads them.
        idle()
        return activity
    }

    @Test
    fun waitingListShowsClassWorksAndOpensCorrecting() {
        // The class list has one class with class_id 5, so the study list is asked for that class,
        // and its one row carries two work ids.
        server = TestServer.start(
            "corrects/classLists" to ok("""{"class_data":[{"class_id":5,"format_title":"三年级作文班","class_date":"",
                "campus_title":"","course_type_title":"常规课","course_type_color":"#1A66FF","time_type_title":"周六",
                "time_title":"第1轮","class_time":"09:30"}],"class_count":1,"un_revise_num":3}"""),
            "corrects/studyLists" to ok("""[{"is_all_corrects":0,"lesson_work_id":9,"num_title":"第1讲","lesson_work_title":"作文",
                "content":"写一篇作文","deadline_at":"","submit_num":4,"total_submit_num":6,"un_revise_num":3,"course_id":1,
                "class_id":5,"created_at":"","student_lesson_work_ids":["11","12"]}]"""))
        val home = Robolectric.buildActivity(HomeWorkActivity::class.java).also { opened += it }.setup().get()
        idle()
        assertTrue(requests().any { it.path!!.contains("studyLists?class_id=5") })
        // A second idle binds the study list reply to the adapter after requests() has waited for
        // it.
        idle()
        val fragment = home.supportFragmentManager.fragments.filterIsInstance<CorrectiveListFragment>().single()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.contentRv)
        assertEquals(1, (list.adapter as BaseQuickAdapter<*, *>).data.size)
        val row = list.getChildAt(0)
        // The row's un_revise_num of 3 is shown as "3份待批改".
        assertEquals("3份待批改", row.findViewById<TextView>(R.id.waitCorrectNum).text.toString())
        row.findViewById<View>(R.id.btnGoCorrect).performClick()
        val next = shadowOf(home).nextStartedActivity
        assertEquals(CorrectiveActivity::class.java.name, next.component!!.className)
        // The row's student_lesson_work_ids are handed on unchanged as the student_work_ids extra.
        assertEquals(listOf("11", "12"), next.getStringArrayExtra("student_work_ids")!!.toList())
    }

    @Test
    fun correctingShowsTheWorkAndSubmitsScoreAndComment() {
        // The share route returns a raw body with statusCode 500 rather than ok(...), so the share
        // request fails.
        val activity = corrective("corrects/studentWork" to detail,
            "dt/sts" to ok("""{"access_id":"a","access_key":"k","endpoint":"http://127.0.0.1:1","access_token":"t",
                "bucket":"b","url":"","path":"img","expiration":""}"""),
            "shareSingleInfo" to """{"statusCode":500,"message":"分享失败","data":null}""")
        assertEquals("小明", activity.findViewById<TextView>(R.id.studentName).text.toString())
        assertEquals("我的作文", activity.findViewById<TextView>(R.id.studentWorkContent).text.toString())
        val shown = requests()
        // Opening the work reads it, then locks it with a form body naming the same id.
        assertEquals(listOf("/api/corrects/studentWork?student_work_id=11", "/api/after_class/dt/lock_student_work"),
            shown.map { it.path })
        assertEquals("student_work_id=11", shown[1].body.readUtf8())
        activity.findViewById<EditText>(R.id.scoreEt).setText("95")
        activity.findViewById<EditText>(R.id.analysisContent).setText("写得好")
        activity.findViewById<View>(R.id.btCorrectFinish).performClick()
        idle()
        // next() takes requests in order: the sts request comes before submit_revise, so swapping
        // these two reads would fail.
        assertTrue(next().path!!.contains("dt/sts"))
        val submit = next()
        assertTrue(submit.path!!.endsWith("submit_revise"))
        val body = submit.body.readUtf8()
        // The body is passed as the assertion message, so a failure prints what was actually sent;
        // every value is sent as a JSON string.
        assertTrue(body, body.contains("\"student_work_id\":\"11\"") && body.contains("\"score\":\"95\"")
                && body.contains("\"analysis_content\":\"写得好\"") && body.contains("\"is_reject\":\"0\""))
        // Then the "share to parents" prompt appears, with its way on and a toggle that looks ticked.
        val share = ShadowDialog.getLatestDialog()
        assertTrue(share.findViewById<View>(R.id.rlShare) != null)
        assertEquals("暂不分享", share.findViewById<TextView>(R.id.dialog_single_two_left_button).text.toString())
        val check = share.findViewById<ImageView>(R.id.imgCheck)
        // Keeps the drawable shown before the click, so the change can be checked by identity
        // afterwards.
        val unticked = check.drawable.current
        check.performClick()
        assertTrue(check.drawable.current !== unticked)
        // The label is read from the check's parent as its second child.
        assertEquals("不再提示", ((check.parent as ViewGroup).getChildAt(1) as TextView).text.toString())
        // Sharing the last work: the share request fails, and the finish dialog still comes. The
        // request runs after the tap has been handled, as it does on a device.
        val io = TestScheduler()
        RxJavaPlugins.setIoSchedulerHandler { io }
        share.findViewById<View>(R.id.rlShare).performClick()
        io.triggerActions()
        // Puts the io scheduler back to trampoline, so later io work runs inline on the calling
        // thread.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val finish = ShadowDialog.getLatestDialog()
        // Even though the share request failed, the latest dialog is the finish dialog.
        assertTrue(finish is CorrectFinishDialog)
        finish.findViewById<View>(R.id.tvCountDown).performClick()
        idle()
        // Tapping the count-down text ends the correcting screen.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun scoreAndCompletenessChecks() {
        val activity = corrective("corrects/studentWork" to detail)
        val score = activity.findViewById<EditText>(R.id.scoreEt)
        // Only two decimals are kept, so 12.345 becomes 12.34.
        score.setText("12.345")
        assertEquals("12.34", score.text.toString())
        // A leading zero is not kept before another digit, so 05 becomes 0.
        score.setText("05")
        assertEquals("0", score.text.toString())
        // A bare dot gets a zero in front of it.
        score.setText(".")
        assertEquals("0.", score.text.toString())
        // 120 is above detail's total of 100, so the over-total dialog appears; confirming it
        // clears the field.
        score.setText("120")
        assertEquals("得分超过总分", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialog_title).text.toString())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_single_button).performClick()
        assertEquals("", score.text.toString())
        // A score but no comment text and no voice: not every part is corrected.
        score.setText("90")
        activity.findViewById<View>(R.id.btCorrectFinish).performClick()
        assertEquals("未完成所有批改内容",
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialog_single_content).text.toString())
        // Two requests means only studentWork and lock_student_work reached the server, so the
        // incomplete check sent nothing.
        assertEquals(2, server!!.requestCount)
    }

    @Test
    fun recordingAVoiceCommentKeepsOnlyClipsOverTwoSecondsAndDeletesOne() {
        val activity = corrective("corrects/studentWork" to detail)
        // Records one clip that lasts realMillis of wall-clock time between the start tap and the
        // stop tap.
        fun record(realMillis: Long) {
            activity.findViewById<View>(R.id.recorderLayout).performClick()
            idle()
            val dialog = activity.supportFragmentManager.fragments.filterIsInstance<RecorderFragmentDialog>().last()
            // Robolectric leaves a dialog's window hidden, and a Chronometer ticks only in a visible one.
            dialog.dialog!!.window!!.decorView.dispatchWindowVisibilityChanged(View.VISIBLE)
            val button = dialog.dialog!!.findViewById<RecorderButton>(R.id.recorderBtn)
            button.performClick()
            // Advances the looper clock one second so the chronometer starts ticking before the
            // real wait.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
            // The dialog times the clip by the wall clock and checks it on each chronometer tick.
            Thread.sleep(realMillis)
            // Advances the looper past the real wait, so a tick runs after the elapsed wall time
            // has grown.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(realMillis + 1000))
            button.performClick()
            idle()
        }
        // A clip of about one second is under two seconds, so it is rejected with a toast and the
        // list stays empty.
        record(0)
        assertEquals("录音时间太短", lastToast())
        val voices = activity.findViewById<RecyclerView>(R.id.analysisRecorder)
        assertEquals(0, voices.adapter!!.itemCount)
        // About 3.1 s of wall time plus the first second passes the two-second limit, so one clip
        // is listed.
        record(3100)
        assertEquals(1, voices.adapter!!.itemCount)
        // The row's delete button, wired through its data binding, takes the clip off again.
        voices.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        voices.layout(0, 0, 1080, 400)
        voices.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.deleteRecorder).performClick()
        idle()
        assertEquals(0, voices.adapter!!.itemCount)
    }

    @Test
    fun commentTemplatesPickAPhraseAndAddOne() {
        // One template type, one phrase, the created phrase and one analysis entry are served for
        // the template dialog's tabs.
        val activity = corrective("corrects/studentWork" to detail,
            "templateTypeList" to ok("""[{"template_type_id":3,"template_type_name":"表扬","template_num":"5"}]"""),
            "phraseList" to ok("""[{"id":1,"teacher_id":7,"phrase_content":"很棒","template_content":""}]"""),
            "createPhrase" to ok("""{"id":2,"teacher_id":7,"phrase_content":"继续努力","template_content":""}"""),
            "LessonWorkAnalysis" to ok("""[{"analysis":"本题考查比喻"}]"""))
        activity.findViewById<View>(R.id.contentTemplateLayout).performClick()
        idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<CommentTemplateDialog>().single()
        val pager = dialog.dialog!!.findViewById<ViewPager2>(R.id.viewpager)
        // The pager has three tabs, while only one template type is served.
        assertEquals(3, pager.adapter!!.itemCount)
        val phrases = dialog.childFragmentManager.fragments.filterIsInstance<CommentTemplateFragment>().single()
        val list = phrases.requireView().findViewById<RecyclerView>(R.id.contentRv)
        val adapter = list.adapter as BaseQuickAdapter<*, *>
        assertEquals(1, adapter.data.size)
        // A new common phrase is typed in the input dialog and sent to the server.
        phrases.requireView().findViewById<View>(R.id.addTemplate).performClick()
        val input = ShadowDialog.getLatestDialog()
        input.findViewById<EditText>(R.id.inputEdit).setText("继续努力")
        input.findViewById<View>(R.id.finishTv).performClick()
        idle()
        assertEquals(2, adapter.data.size)
        val create = requests().single { it.path!!.contains("createPhrase") }
        // The new phrase is sent as a form field, so its Chinese text is percent-encoded as UTF-8.
        assertEquals("phrase_content=" + java.net.URLEncoder.encode("继续努力", "UTF-8"), create.body.readUtf8())
        // The analysis tab asks for this homework's analysis.
        pager.currentItem = 1
        idle()
        val analysis = dialog.childFragmentManager.fragments.filterIsInstance<OtherTemplateFragment>().first()
        // The one served analysis entry fills the analysis tab's list.
        assertEquals(1, (analysis.requireView().findViewById<RecyclerView>(R.id.contentRv).adapter as BaseQuickAdapter<*, *>).data.size)
        assertTrue(requests().any { it.path!!.contains("LessonWorkAnalysis?lesson_work_id=9") })
        // Picking a phrase fills the comment.
        adapter.onItemClickListener.onItemClick(adapter, list, 1)
        idle()
        assertEquals("很棒", activity.findViewById<EditText>(R.id.analysisContent).text.toString())
    }

    @Test
    fun bigPhotoShowsEveryPhotoFromTheTappedOneAndATapCloses() {
        // Writes two real 40×30 PNG files into the cache dir so the photo screen has files to
        // decode.
        val files = listOf("a.png", "b.png").map { name ->
            File(RuntimeEnvironment.getApplication().cacheDir, name).apply {
                outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            }.absolutePath
        }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Starts at index 1, the second photo.
        BigPhotoActivity.start(host, ArrayList(files), 1)
        val photo = Robolectric.buildActivity(BigPhotoActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        idle()
        val pager = photo.findViewById<ViewPager2>(R.id.viewpager)
        assertEquals(2, pager.adapter!!.itemCount)
        assertEquals(1, pager.currentItem)
        // ViewPager2's first child is its internal RecyclerView; the holder at position 1 is the
        // page that should be shown.
        val view = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(1)!!.itemView
            .findViewById<ImageView>(R.id.photoView)
        // Image loading finishes off the main thread and is then posted back, so this polls the
        // looper for up to five seconds until a drawable is set.
        val deadline = System.currentTimeMillis() + 5000
        while (view.drawable == null && System.currentTimeMillis() < deadline) {
            idle()
            Thread.sleep(20)
        }
        val time = SystemClock.uptimeMillis()
        // A down and an up 50 ms apart at the same point make a single tap.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 10f, 10f, 0))
        // Waiting 500 ms passes the double-tap timeout, so the tap counts as a single tap and the
        // screen finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue(photo.isFinishing)
    }
}
