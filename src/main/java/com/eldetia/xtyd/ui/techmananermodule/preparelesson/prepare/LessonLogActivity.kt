/*
 * Shows the log of one lesson as a list under a header that holds the course and lesson titles,
 * and offers one action button whose label and target depend on a status number passed in the
 * launch intent. The presenter fetches the log entries by lesson id during init, and hands them
 * back through getLogSuccess, which fills the adapter. Tapping an image in a row opens
 * BigPhotoActivity at that position. The activity closes itself when a true value is posted on the
 * "key_commit_success" bus key. It also forwards pause, back and destroy to GSYVideoManager so
 * video playback in the list follows its lifecycle.
 */
package com.eldetia.xtyd.ui.techmananermodule.preparelesson.prepare

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer

import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseActivity
import com.eldetia.xtyd.ui.techmananermodule.homework.corrective.BigPhotoActivity
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.adapter.CheckStatusAdapter
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.bean.LessonLogBean
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.mvp.LessonLogActivityContract
import com.eldetia.xtyd.ui.techmananermodule.preparelesson.mvp.LessonLogPresenter
import kotlinx.android.synthetic.main.activity_check_detail.*

class LessonLogActivity : BaseActivity(), LessonLogActivityContract.View {

    // Built on first use, in init, with this activity as its view, so results return through
    // getLogSuccess.
    private val mPresenter: LessonLogPresenter by lazy { LessonLogPresenter(this) }
    private var checkStatusAdapter: CheckStatusAdapter = CheckStatusAdapter()
    private var status: Int = 0
    private var lessonId = ""
    private var upLoadLocalVideo : Int = 0
    private var canNotPrepare : Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_check_detail
    }

    override fun init() {
        // All values are read from the extras that start writes, and the key constants are
        // private.
        lessonId = intent.getStringExtra(LESSON_ID)
        status = intent.getIntExtra(STATUS,0)
        upLoadLocalVideo = intent.getIntExtra(UPLOAD_LOCAL_VIDEO,0)
        canNotPrepare = intent.getBooleanExtra(CAN_NOT_PREPARE,false)
        val courseTitle = intent.getStringExtra(COURSE_TITLE)
        val lessonTitle = intent.getStringExtra(LESSON_TITLE)
        stateView.inflateStateView()
        ivBack.setOnClickListener {
            finish()
        }
        val headView = LayoutInflater.from(this).inflate(R.layout.item_header_check_detail, null)
        headView.findViewById<TextView>(R.id.tvCourse).text = courseTitle
        headView.findViewById<TextView>(R.id.tvCourseTime).text = lessonTitle
        checkStatusAdapter.addHeaderView(headView)
        checkStatusAdapter.activity = this
        recycleView.adapter = checkStatusAdapter
        checkStatusAdapter.clickListenerCallBack = object : CheckStatusAdapter.ClickListenerCallBack {
            override fun toBigImg(position: Int, lists: List<String>) {
               BigPhotoActivity.start(this@LessonLogActivity,
                       ArrayList(lists), position)
            }

        }
        // The list starts with no rows, so only the header shows until the presenter's result
        // arrives.
        checkStatusAdapter.setNewData(null)
        mPresenter.getLessonLog(lessonId)
        // Only status 2, 3 and 5 show the bottom bar, each with its own label; any other status
        // hides it.
        when (status) {
            2 -> {
                rlBottom.visibility = View.VISIBLE
                btAction.text = "重新备课"
            }
            3 -> {
               rlBottom.visibility = View.VISIBLE
                btAction.text = "去验课"
            }
            5 -> {
                rlBottom.visibility = View.VISIBLE
                btAction.text = "重新验课"
            }
            else -> {
                rlBottom.visibility = View.GONE
            }
        }
        // The canNotPrepare flag is checked after the status branch, so it hides the bar whatever
        // the status is.
        if (canNotPrepare){
            rlBottom.visibility = View.GONE
        }
        btAction.setOnClickListener {
            // This follows the same status values as the label branch above: 2 opens
            // PrepareActivity, and 3 or 5 opens TrainActivity with the upload flag. Any other
            // status does nothing, though the bar is hidden then anyway. A null course title is
            // passed on as an empty string.
            if (status==2){
                PrepareActivity.start(this, lessonId,courseTitle?:"",lessonTitle)
            }else if (status==3 || status==5){
                TrainActivity.start(this,lessonId,courseTitle?:"",lessonTitle,upLoadLocalVideo)
            }


        }
        // The observer is tied to this activity as lifecycle owner, so it stops with the activity;
        // a posted false leaves the screen open.
        LiveEventBus.get("key_commit_success", Boolean::class.java).observe(this, Observer {
            if (it){
                finish()
            }
        })
    }

    override fun getLogSuccess(list: List<LessonLogBean>) {
        checkStatusAdapter.setNewData(list)
    }

    // Releases every player held by GSYVideoManager so no playback outlives the screen.
    override fun onDestroy() {
        super.onDestroy()
        GSYVideoManager.releaseAllVideos()
    }

    override fun onBackPressed() {
        // If a player is in full-screen mode, back only leaves full screen and the activity stays
        // open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        GSYVideoManager.onPause()
    }

    override fun showMessage(message: String) {

    }

    companion object {
        /**
         * With a null context the intent is built but never started.
         */
        fun start(context: Context?, lesson_id: String,course_title: String,lesson_title: String,status :Int,upload_local_video:Int,can_not_prepare:Boolean) {
            val intent = Intent(context, LessonLogActivity::class.java)
            intent.putExtra(LESSON_ID, lesson_id)
            intent.putExtra(COURSE_TITLE, course_title)
            intent.putExtra(LESSON_TITLE, lesson_title)
            intent.putExtra(STATUS,status)
            intent.putExtra(UPLOAD_LOCAL_VIDEO,upload_local_video)
            intent.putExtra(CAN_NOT_PREPARE,can_not_prepare)
            context?.startActivity(intent)
        }
        private const val LESSON_ID: String = "lesson_id"
        private const val COURSE_TITLE:String = "course_title"
        private const val LESSON_TITLE:String = "lesson_title"
        private const val STATUS:String = "status"
        private const val UPLOAD_LOCAL_VIDEO:String = "upload_local_video"
        private const val CAN_NOT_PREPARE:String = "can_not_prepare"
    }
}
