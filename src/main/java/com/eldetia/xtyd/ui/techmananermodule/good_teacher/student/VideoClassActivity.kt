/*
 * Plays one course video whose id arrives in the intent, resumes it at the saved percentage,
 * overlays a user watermark and saves progress when the user leaves. init wires the player
 * callbacks, and each onResume calls getData, which sets up the player and starts playback only on
 * the first successful load but rebuilds the tabs every time. onPrepared seeks once to
 * percentageInt, onAutoComplete saves "100" and then offers the next content, and onBackPressed
 * saves the current percentage before finishing. The isUpload flag is shared by getData, uploadPro
 * and onBackPressed, and once it is true no further progress is sent.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.student

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.jeremyliao.liveeventbus.LiveEventBus
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseActivity
import com.eldetia.xtyd.common.WaterMarkUtil
import com.eldetia.xtyd.common.toast
import com.eldetia.xtyd.global.UserManager
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.adapter.BasePageAdapter
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.NextContent
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.navigationActivity
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setCurrentTab
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.subscribes
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.showDialog
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.to0
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.toTailPhone
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.repository.UserRepository
import kotlinx.android.synthetic.main.activity_video_class.*

class VideoClassActivity : BaseActivity() {

    private var adapter: BasePageAdapter? = null
    var isPhase = false
    var isPlan = false
    var isSeek = false
    var nextContent: NextContent? = null
    // Created on first use, so nothing is built before init reads the class id.
    private val repository: UserRepository by lazy { UserRepository() }
    private var classId = ""
    // Tab titles handed to BasePageAdapter together with the fragment list built in getData.
    private val titleList = arrayListOf("作业列表", "课程详情")
    // When true, uploadPro returns at once; getData sets it from the server percentage and a
    // successful upload sets it true.
    private var isUpload = true
    private var watermark = ""
    var percentageInt = ""
    override fun getContentViewId(): Int = R.layout.activity_video_class
    override fun init() {
        classId = intent.getStringExtra("id").toString()
        initVideo()
    }

    override fun onResume() {
        super.onResume()
        this.getData()
    }

    // Fixed id given to the fullscreen watermark container so removeView can find that container
    // again.
    private var VIEW_ID = 985601
    private fun initVideo() {
        video_play.setFullscreen(this)
        lifecycle.addObserver(video_play)
        video_play.setShrinkImageRes(R.color.transparent)
        video_play.setVideoAllCallBack(object : GSYSampleCallBack() {
            override fun onPrepared(url: String?, vararg objects: Any?) {
                super.onPrepared(url, *objects)
                Log.e("加载成共", "当前播放器" + objects[1])
                WaterMarkUtil.showWatermarkView(
                    this@VideoClassActivity,
                    UserManager.user?.realName + UserManager.user?.phone.toTailPhone(),
                    findViewById<ImageView>(R.id.bgView)
                )
                Log.e("加载成共", "当前播放器" + objects[1])
                // A zero, empty or missing percentage skips the seek, so playback starts from the
                // beginning.
                if (to0(percentageInt).toInt() > 0) {
                    if (!isSeek) {
                        isSeek = true
                        // percentageInt is a whole percentage (0..100) of the video length
                        Log.e(
                            "拖动条",
                            (video_play.duration * to0(percentageInt).toInt() / 100.0).toString()
                        )
                        // Example: with a duration of 600000 ms and percentageInt "25", 600000 *
                        // 25 / 100.0 = 150000.0, so the player seeks to 150000 ms; isSeek keeps a
                        // second onPrepared from seeking again.
                        video_play.seekTo((video_play.duration * to0(percentageInt).toInt() / 100.0).toLong())
                    }
                }
            }

            override fun onAutoComplete(url: String?, vararg objects: Any?) {
                super.onAutoComplete(url, *objects)
                // Sends full progress before any dialog; if isUpload is already true the call does
                // nothing.
                uploadPro("100")
                // With no next content nothing more happens after the upload, and no dialog
                // appears.
                nextContent?.let {
                    // The last content of a phase, but not of the plan, ends with a single confirm
                    // dialog and then closes instead of offering the next lesson.
                    if (isPhase && !isPlan) {
                        showDialog(
                            "恭喜您已完成该课程!", "", true, null, {
                                video_play.onBackPressed()
                                Handler().postDelayed({
                                    finish()
                                }, 100)
                            }, "确认"
                        )

                        return
                    }
                    //培养计划最后一个
                    if (isPlan) {
                        showDialog(
                            "恭喜您已完成该课程!", "", true, null, {
                                video_play.onBackPressed()
                                Handler().postDelayed({
                                    finish()
                                }, 100)
                            }, "确认"
                        )
                        return
                    }
                    // Not the last content, so the user chooses between staying here and opening
                    // the next item; the screen opened depends on its contentType.
                    showDialog(
                        "恭喜您已完成该课程 \n 直接进入下一课?", "", false, {
                            it.dismiss()
                        }, {
                            video_play.onBackPressed()
                            val bundle = Bundle()
                            bundle.putString("id", it.contentProgressId)
                            if (it.contentType == "graphic") {
                                navigationActivity(
                                    this@VideoClassActivity,
                                    ImageTextClassDetailsActivity::class.java,
                                    bundle
                                )
                                finish()
                            } else if (it.contentType == "video") {
                                finish()
                                navigationActivity(
                                    this@VideoClassActivity,
                                    VideoClassActivity::class.java,
                                    bundle
                                )

                            } else if (it.contentType == "homework") {
                                // Homework also needs its own id, which is added next to the
                                // shared "id" key.
                                bundle.putString("workId", it.employeeHomeworkId)
                                navigationActivity(
                                    this@VideoClassActivity,
                                    CourseJobActivity::class.java,
                                    bundle
                                )
                                finish()
                            }
                        }, "确认", "暂不"
                    )
                }

            }
        })
    }

    private fun getData() {
        repository.getClassDetails(classId).compose(bindToLifecycle()).subscribes({
            // adapter is assigned only at the end of a successful response, so a null adapter
            // means no earlier load has succeeded and the player has not been set up yet.
            val firstLoad = adapter == null
            if (adapter == null) {
                video_play.setUp(
                    it.data.planContent?.video?.videoUrl,
                    false,
                    it.data.planContent?.title
                )
                Log.e(
                    "拖动条",
                    (video_play.duration.toDouble() * "0.${to0(it.data.planContent?.percentage)}".toDouble().toLong()).toString()
                )
                // Captured only on the first load and read later in onPrepared, so a resume does
                // not change the seek target.
                percentageInt = to0(it.data.planContent?.percentage)
            }
            // The server sends these flags as strings, and only "1" counts as true.
            isPlan = it.data.planContent?.is_plan_last_content == "1"
            isPhase = it.data.planContent?.is_phase_last_content == "1"
            val jobFragmentLis = ArrayList<Fragment>()
            // The homework tab is added only when the list is present, so in that case the pager
            // has one fragment instead of two.
            it.data.homeworkList?.let {
                jobFragmentLis.add(
                    JobListFragment.newInstance(
                        it
                    )
                )
            }
            watermark = UserManager.user?.realName + UserManager.user?.phone.toTailPhone()
            // Elvis binds tighter than ==, so this compares (percentage ?: "") with "100". A
            // finished course turns later uploads into no-ops, and a null percentage leaves
            // uploads enabled.
            isUpload = it.data.planContent?.percentage ?: "" == "100"
            jobFragmentLis.add(JobDetailsFragment.newInstance(it.data.planContent))
            // Every resume builds new fragments, so the old adapter's fragments are cleared from
            // the pager before the new adapter replaces it.
            adapter?.clear(viewPager)
            adapter = BasePageAdapter(supportFragmentManager, jobFragmentLis, titleList)
            viewPager.adapter = adapter
            tabLayout.setViewPager(viewPager)
            tabLayout.setCurrentTab(viewPager)
            // Runs only on the first successful load, so a resume keeps the current playback.
            // Playback is only started from inside this method.
            if (firstLoad) showWifiDialogs()
            // Refreshed on every load and read by onAutoComplete when the video ends.
            nextContent = it.data.nextContent
            loadingDialog.dismiss()

        }, {
            // On failure the loading dialog is still dismissed, and the adapter stays null, so the
            // next resume retries the first-load setup.
            toast(it.errMsg)
            loadingDialog.dismiss()
        })
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        video_play.onConfiguration(this, newConfig)
        // Entering fullscreen puts a full-size watermark layer over the content view and hides the
        // fullscreen button; leaving it restores the button and removes that layer.
        if (video_play.currentIsFullscreen) {
            addView()
            // Posted to the player view's queue, so the visibility change runs after
            // onConfiguration has returned.
            video_play.post(Runnable { video_play.fullscreenButton.visibility = View.GONE })
        } else {
            video_play.post(Runnable {
                video_play.fullscreenButton.visibility = View.VISIBLE
                video_play.setEnlargeImageRes(R.drawable.video_enlarge)
            })
            removeView()
        }
    }

    private fun addView() {
        val contentView = findViewById<ViewGroup>(android.R.id.content)
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val containerView = FrameLayout(this)
        WaterMarkUtil.showWatermarkView(this, watermark, containerView)
        containerView.id = VIEW_ID
        contentView.addView(containerView, layoutParams)
    }


    private fun removeView() {
        val contentView = findViewById<ViewGroup>(android.R.id.content)
        val containerView = contentView.findViewById<View>(VIEW_ID)
        // If no container with VIEW_ID exists, for example before any fullscreen, nothing is
        // removed.
        containerView?.let { contentView.removeView(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun finish() {
        super.finish()
    }

    override fun onBackPressed() {
        // The refresh event, the progress save and the finish all happen only when the player's
        // onBackPressed returns true.
        if (video_play.onBackPressed()) {
            LiveEventBus.get("refresh").post(true)
            Log.e(
                "退出",
                "${video_play.duration},${video_play.duration > 0 && !isUpload},${((video_play.currentPositionWhenPlaying.toDouble() / video_play.duration) * 100).toInt()}"
            )
            // Example: a position of 90000 ms in a 600000 ms video gives 0.15 * 100 = 15, so "15"
            // is saved and the activity closes after the request. An unknown duration or a
            // finished course closes at once.
            if (video_play.duration > 0 && !isUpload) {
                uploadPro(((video_play.currentPositionWhenPlaying.toDouble() / video_play.duration) * 100).toInt().toString(),true)
            } else {
                finish()
                super.onBackPressed()
            }
        }
    }

    // Progress is a whole-percentage string. isFinish shows a saving dialog and closes the
    // activity once the request ends, whether it succeeds or fails.
    private fun uploadPro(pro: String,isFinish:Boolean=false) {
        if (isUpload) {
            return
        }
        if (isFinish){
            loadingDialog.show()
            loadingDialog.setLoadingText("保存进度....")
        }
        repository.setProgress(classId, pro).compose(bindToLifecycle()).subscribes({
            if (isFinish) {
                finish()
                loadingDialog.dismiss()
            }
            // Set only on success, so after a failed save a later call tries again.
            isUpload = true
        }, {
            if (isFinish){
                finish()
                loadingDialog.dismiss()
            }
        })
    }

    private fun showWifiDialogs() {
        // Off Wi-Fi the user must confirm before playback starts; the other dialog choice closes
        // the activity without playing.
        if (!isWifiNetConnect()) {
            showDialog(
                "您正在使用非WiFi网络，播放将产生流量费用", "", false, {
                    finish()
                }, {
                    video_play.startPlayLogic()
                }, "流量观看", "退出课程"
            )
        } else {
            video_play.startPlayLogic()
        }
    }
}
