/*
 * Robolectric tests drive the trainee screens of the guided-training module against a local
 * TestServer whose routes return canned JSON, then check views, started intents and the requests
 * the screens sent. Each test registers only the routes it needs and builds an activity, often
 * from the intent an earlier screen started. It calls Kit.idle after each action that triggers
 * network or UI work, then reads the recorded requests back through Kit's requests, last, query
 * and json helpers. Kit.login runs before every test. The flow runs from choosing a role through
 * plan lists, plan details and lessons to homework review, draft saving and submission.
 */
package com.eldetia.xtyd.goodteacher

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.eldetia.xtyd.R
import com.eldetia.xtyd.TestServer
import com.eldetia.xtyd.goodteacher.Kit.json
import com.eldetia.xtyd.goodteacher.Kit.last
import com.eldetia.xtyd.goodteacher.Kit.query
import com.eldetia.xtyd.goodteacher.Kit.requests
import com.eldetia.xtyd.goodteacher.Kit.row
import com.eldetia.xtyd.prepare.DeviceInetAddressUtils
import com.eldetia.xtyd.prepare.pickFromGallery
import com.eldetia.xtyd.prepare.pickInGallery
import com.eldetia.xtyd.prepare.servesOss
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.InfoActivity
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.StudentsActivity
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.student.CourseJobActivity
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.student.ImageTextClassDetailsActivity
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.student.JobFragment
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.student.StudyChildFragment
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.student.TrainingDetailsActivity
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.student.VideoClassActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** The trainee's side of 启航导学. */
@RunWith(RobolectricTestRunner::class)
class TraineeTest {
    /**
     * One plan in progress, shared by the list tests. Its training_status "2" matches the value
     * the study tab's search sends later, and because it is the only plan the home list holds a
     * header plus one row.
     */
    private val plans = """{"data":[{"cover":"","employee_plan_id":"31","end_time":"2024-02-01","start_time":"2024-01-01",
        "learning_number":"3","learning_status":"2","name":"新教师培训","percentage":"40","phase_count":"2","plan_id":"3",
        "training_status":"2"}],"meta":${Kit.page(1)}}"""

    @Before
    fun setUp() = Kit.login()

    /**
     * Finds the fragment's list by the shared recycleView id. requireView throws if the fragment
     * has no view yet, so call this only after the fragment is shown.
     */
    private fun Fragment.list() = requireView().findViewById<RecyclerView>(R.id.recycleView)

    @Test
    fun pickingMyRoleOpensItsSide() {
        // Two roles are served, and tapping the first, the student symbol, must start
        // StudentsActivity.
        TestServer.start("entry/list" to TestServer.ok("""[{"id":"1","name":"学员","symbol":"student","role_logo":""},
            {"id":"2","name":"阅卷老师","symbol":"examine_teacher","role_logo":""}]"""))
        val activity = Robolectric.buildActivity(InfoActivity::class.java).setup().get()
        Kit.idle()
        val roles = activity.findViewById<RecyclerView>(R.id.recycleView)
        assertEquals(2, roles.adapter!!.itemCount)
        roles.row(0).performClick()
        // Robolectric records the started intent rather than launching it, so the target is
        // checked by its component class name.
        assertEquals(StudentsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun myTrainingPlansAreListedAndSearched() {
        // The empty my-homework/list route is registered because StudentsActivity's tabs also
        // fetch that list, as the homework test below shows.
        val server = TestServer.start("training/list" to TestServer.ok(plans), "my-homework/list" to TestServer.ok("""{"data":[],"meta":${Kit.page(0)}}"""))
        val activity = Robolectric.buildActivity(StudentsActivity::class.java).setup().get()
        Kit.idle()
        val home = activity.supportFragmentManager.fragments.first()
        assertEquals(2, home.list().adapter!!.itemCount) // header + one plan
        // The first load sends is_first_page "0". last picks the most recent training/list
        // request, so it must be read before any search is sent.
        assertEquals("0", server.requests().last("training/list").query("is_first_page"))

        // Selecting the study item swaps fragments. StudyChildFragment lives in a child fragment
        // manager, which is why each top-level fragment's children are flattened.
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.study
        Kit.idle()
        val study = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .first { it is StudyChildFragment }
        assertEquals("共1个", study.requireView().findViewById<TextView>(R.id.dataSize).text)
        // The search runs through the editor action with IME_ACTION_SEARCH, the same action the
        // keyboard's search key sends.
        study.requireView().findViewById<EditText>(R.id.searchText).apply {
            setText("新教师")
            onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
        Kit.idle()
        // The newest request carries both the typed name and training_status "2", so the study
        // tab's status filter is sent along with the search.
        val search = server.requests().last("training/list")
        assertEquals("新教师", search.query("name"))
        assertEquals("2", search.query("training_status"))
    }

    @Test
    fun aPlanShowsItsPhasesTheirScoreAndContinuesStudying() {
        // Detail with one phase holding a single video item. main_btn points at content n1 with
        // progress id c1, which is what the study button must open.
        val detail = """{"plan":{"cover":"","end_time":"2024-02-01","id":"3","name":"新教师培训","desc":"d","start_time":"2024-01-01","type":"1"},
            "phases":[{"end_time":"e","id":"p1","model_type":"1","name":"入门","label_state":"2","ranking":"1","show_view_score_btn":"1","start_time":"s",
            "phase_content":[{"content_progress_id":"c1","content_type":"video","finished_at":"","id":"n1","employee_homework_id":"",
            "name":"第一课","percentage":"50","ranking":"1","clickable":"1","training_plan_phase_id":"p1"}]}],
            "main_btn":{"btn_text":"继续学习","clickable":"1","state":"1","next_content_id":"n1","next_content_type":"video",
            "next_content_progress_id":"c1","next_employee_homework_id":"","prompt_message":""}}"""
        // Phase scores: one assessment item and one homework item, each with coefficient 1, plus 5
        // points deducted.
        val score = """{"assessment":[{"coefficient":"1","id":"a","name":"试讲","score":"50","num_score":"50"}],"assessment_total":"50",
            "homework":[{"coefficient":"1","id":"h","name":"教案","score":"40","num_score":"40"}],"homework_total":"40",
            "passing_score":"60","deduct_points_total":"5"}"""
        val server = TestServer.start("training/detail" to TestServer.ok(detail), "phase_score" to TestServer.ok(score))
        // The plan is opened by its employee plan id under the planId extra, and the request must
        // send that id as employee_plan_id.
        val activity = Robolectric.buildActivity(TrainingDetailsActivity::class.java, Intent().putExtra("planId", "31")).setup().get()
        Kit.idle()
        assertEquals("新教师培训", activity.findViewById<TextView>(R.id.trainName).text)
        assertEquals("31", server.requests().last("training/detail").query("employee_plan_id"))

        // A passed phase starts folded; its arrow unfolds the content and the score button.
        val phase = activity.findViewById<RecyclerView>(R.id.recycleView).row(0)
        // A height above zero shows the title row is laid out even while the phase is folded.
        // Ranking 1 becomes 阶段一 in front of the phase name.
        phase.findViewById<TextView>(R.id.name).apply { assertTrue(height > 0 && text.toString() == "阶段一：入门") }
        phase.findViewById<View>(R.id.imageDown).performClick()
        // Once unfolded, itemLayout holds one child per phase_content entry, so here exactly one.
        assertTrue(phase.findViewById<ViewGroup>(R.id.itemLayout).run { isShown && childCount == 1 })
        phase.findViewById<TextView>(R.id.seeGrade).apply { assertTrue(isShown && text.toString() == "查看成绩") }.performClick()
        Kit.idle()
        // The score opens in a popup window, so it is read from the application shadow's latest
        // popup rather than from the activity's views.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        assertEquals("45", popup.findViewById<TextView>(R.id.scoreCheck).text) // 50 less the 5 deducted
        // The overall figure 85 is the homework total 40 plus the assessment total 50, less the 5
        // deducted.
        assertTrue(popup.findViewById<TextView>(R.id.scoreText).text.startsWith("85分"))

        // studyText is the main button. With next_content_type video it starts VideoClassActivity
        // and passes next_content_progress_id c1 as the id extra.
        activity.findViewById<TextView>(R.id.studyText).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(VideoClassActivity::class.java.name, next.component!!.className)
        assertEquals("c1", next.getStringExtra("id"))
    }

    /**
     * Lesson detail served to both lesson types. Its stored percentage is 20, so the 100 checked
     * later is not an echo of this value.
     */
    private val lesson = """{"homework_list":[],"next_content":null,"plan_content":{"name":"第一课","title":"第一课 导入",
        "desc":"d","rich_desc":"<p>x</p>","lecturer_employee_name":"李","lecturer_employee_phone":"13900001111",
        "start_time":"s","end_time":"e","video":{"misc":"","video_url":"http://127.0.0.1/v.mp4"},"percentage":"20",
        "is_plan_last_content":"0","is_phase_last_content":"0"}}"""

    @Test
    fun aWatchedVideoLessonSavesItsProgress() {
        val server = TestServer.start("content_detail" to TestServer.ok(lesson))
        val activity = Robolectric.buildActivity(VideoClassActivity::class.java, Intent().putExtra("id", "c1")).setup().get()
        Kit.idle()
        // The id extra is sent as content_progress_id.
        assertEquals("c1", server.requests().last("content_detail").query("content_progress_id"))
        // Calling onAutoCompletion on the player runs its end-of-playback path, which must post
        // content_progress for c1 with percentage 100.
        activity.findViewById<GSYVideoView>(R.id.video_play).onAutoCompletion()
        Kit.idle()
        val saved = server.requests().last("content_progress").json()
        assertTrue(saved, saved.contains("\"percentage\":\"100\"") && saved.contains("\"content_progress_id\":\"c1\""))
    }

    @Test
    fun anImageTextLessonIsShownAndMarkedRead() {
        // Nothing is tapped between loading and the check, so opening the image-text lesson on its
        // own must send content_progress at 100.
        val server = TestServer.start("content_detail" to TestServer.ok(lesson))
        val activity = Robolectric.buildActivity(ImageTextClassDetailsActivity::class.java, Intent().putExtra("id", "c2")).setup().get()
        Kit.idle()
        assertEquals("第一课 导入", activity.findViewById<TextView>(R.id.titleText).text)
        assertTrue(server.requests().last("content_progress").json().contains("\"percentage\":\"100\""))
    }

    /**
     * Homework detail for the given status. The score 92 is filled in only for status "3", the
     * reviewed case, and is empty otherwise. Video attachments are enabled and image attachments
     * are off unless a test rewrites the JSON.
     */
    private fun work(status: String) = """{"id":"w1","status":"$status","content":"","employee_name":"张三","iphone":"13812345678",
        "end_time":"2024-02-01","score":"${if (status == "3") "92" else ""}","correct_remark":"很好","correct_audio":[],"correct_image":[],"marks":[],
        "homework":{"id":"h1","name":"教案设计","full_score":"100","rich_desc":"<p>写教案</p>","is_rel_audio":"0","is_rel_file":"0",
        "is_rel_image":"0","is_rel_video":"1","type":"1"},
        "rel_image":[{"name":"a.jpg","url":"http://127.0.0.1/a.jpg"}],"rel_audio":[],"rel_file":[],"rel_video":[]}"""

    @Test
    fun myHomeworkIsListedAndOpensWithItsReview() {
        // One reviewed homework in the list, with status "3" and score 92.
        val list = """{"data":[{"id":"w1","status":"3","homework_name":"教案设计","employee_img":[],"wait_correct_count":"0",
            "training_plan_name":"新教师培训","homework_type":"1","score":"92"}],"meta":${Kit.page(1)}}"""
        val server = TestServer.start("training/list" to TestServer.ok(plans), "my-homework/list" to TestServer.ok(list),
            "my-homework/info" to TestServer.ok(work("3")))
        val students = Robolectric.buildActivity(StudentsActivity::class.java).setup().get()
        students.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.study
        Kit.idle()
        val jobs = students.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.first { it is JobFragment }
        assertEquals(1, jobs.list().adapter!!.itemCount)
        // The homework list is requested with status "1".
        assertEquals("1", server.requests().last("my-homework/list").query("status"))
        jobs.list().row(0).performClick()
        val opened = shadowOf(students).nextStartedActivity
        // The row passes the homework id as workId, and this same intent then builds
        // CourseJobActivity, so the hand-off between the two screens is covered.
        assertEquals("w1", opened.getStringExtra("workId"))

        val activity = Robolectric.buildActivity(CourseJobActivity::class.java, opened).setup().get()
        Kit.idle()
        // The review fragment is found by its simple class name. evaluation shows correct_remark,
        // and scoreText starts with the 92 served for status "3".
        val review = activity.supportFragmentManager.fragments.first { it.javaClass.simpleName == "TeacherReviewsFragment" }
        assertEquals("很好", review.requireView().findViewById<TextView>(R.id.evaluation).text)
        assertTrue(review.requireView().findViewById<TextView>(R.id.scoreText).text.startsWith("92分"))
    }

    @Test
    @Config(shadows = [DeviceInetAddressUtils::class])
    fun homeworkIsSavedAsDraftAndSubmitted() {
        // Status "1" with is_rel_image switched to "1" makes the work station offer image upload.
        // The submit route answers with an empty string as its data.
        val server = TestServer.start("my-homework/info" to TestServer.ok(work("1").replace("\"is_rel_image\":\"0\"", "\"is_rel_image\":\"1\"")),
            "my-homework/submit" to TestServer.ok("\"\"")).servesOss("teach")
        val activity = Robolectric.buildActivity(CourseJobActivity::class.java, Intent().putExtra("workId", "w1")).setup().get()
        Kit.idle()
        val station = activity.supportFragmentManager.fragments.first { it.javaClass.simpleName == "WorkStationFragment" }.requireView()
        station.findViewById<EditText>(R.id.editText).setText("我的答案")
        // Two photos picked in the gallery (上传图片 -> 从相册选择图片) are uploaded and go with the draft.
        station.findViewById<View>(R.id.uploadImage).performClick()
        pickFromGallery(R.id.top)
        // The two temp files hold 32 and 33 bytes, so each upload can be told apart by its body
        // size.
        activity.pickInGallery(*Array(2) { File.createTempFile("photo$it", ".png").apply { writeBytes(ByteArray(32 + it)) } })
        Kit.idle()
        val puts = server.requests().filter { it.method == "PUT" }
        // Sorting removes any dependence on which upload finishes first.
        assertEquals(listOf(32L, 33L), puts.map { it.bodySize }.sorted())
        station.findViewById<View>(R.id.saveDraft).performClick()
        Kit.idle()
        val draft = server.requests().last("my-homework/submit").json()
        // The draft is sent with status "1" and keeps the typed answer together with a.jpg, which
        // was already attached in rel_image.
        assertTrue(draft, draft.contains("\"status\":\"1\"") && draft.contains("我的答案") && draft.contains("a.jpg"))
        // Each uploaded object's path, minus its leading slash, must appear in the draft body.
        puts.forEach { assertTrue(draft, draft.contains(it.path!!.drop(1))) }
        assertEquals("保存成功", Kit.lastToast())

        station.findViewById<View>(R.id.submitWork).performClick()
        Kit.idle()
        // Submitting uses the same my-homework/submit route with an empty status and then finishes
        // the activity.
        assertTrue(server.requests().last("my-homework/submit").json().contains("\"status\":\"\""))
        assertTrue(activity.isFinishing)
    }
}
