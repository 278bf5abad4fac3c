/*
 * Plays one video full screen from a URL passed in the intent, and can offer to delete it. init
 * reads the extras, sets up the player and its buttons, then starts playback directly on WiFi or
 * only after the user agrees to use mobile data. Once the player reports the video prepared, a
 * callback waits and then swaps in a centred watermark overlay sized to the video. Confirming
 * deletion posts the tag on the "delete_video" LiveEventBus channel and closes the screen.
 * onDestroy releases the player.
 */
package com.eldetia.xtyd.ui.techmananermodule.good_teacher.student

import android.os.Handler
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.eldetia.xtyd.R
import com.eldetia.xtyd.base.BaseActivity
import com.eldetia.xtyd.common.WaterMarkUtil
import com.eldetia.xtyd.global.UserManager
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.bean.BaseBus
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.showDialog
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.toTailPhone
import kotlinx.android.synthetic.main.activity_video.*

class VideoScreenActivity : BaseActivity() {
    // Whether the delete text is offered; the extra defaults to false, so the button stays hidden
    // unless the caller asks for it.
    private var isDelete = false
    private var videoUrl = ""
    private var mark = ""
    var tag: String? = ""
    // Id given to the watermark overlay so that removeView can find the previous overlay and drop
    // it before addView adds a new one.
    private var VIEW_ID: Int = 985601
    override fun init() {
        QMUIStatusBarHelper.translucent(this) //状态栏透明
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        video_view.setFullscreen(this)
        videoUrl = intent.getStringExtra("videoUrl")
        mark = intent.getStringExtra("mark")
        isDelete = intent.getBooleanExtra("isDelete", false)
        tag = intent.getStringExtra("tag")
        rightText.visibility = if (!isDelete) View.GONE else View.VISIBLE
        rightText.text = "删除"
        Log.e("视频地址", videoUrl)
        video_view.setUp(videoUrl, true, null, null)
        // Playback starts here or, on a non-WiFi connection, only after the dialog is confirmed.
        showWifiDialogs()
        video_view.setHideSerrn()
        video_view.setHideBottom()
        initClick()
        video_view.setVideoAllCallBack(object : GSYSampleCallBack() {
            override fun onStartPrepared(url: String?, vararg objects: Any?) {
                Log.e("播放回调", "ddddddd")
            }

            override fun onPrepared(url: String?, vararg objects: Any?) {
                // post waits for the view's next pass, and the further 1000 ms delay runs before
                // the video size is read.
                video_view.post {
                    Log.e("播放回调", video_view.currentVideoHeight.toString())
                    Handler().postDelayed(Runnable {
                        Log.e("播放回调", video_view.currentVideoHeight.toString())
                        // Removing first keeps repeated prepare callbacks from stacking overlays.
                        removeView()
                        addView()
                    }, 1000)

                }

            }
        })
        black.setOnClickListener { finish() }
    }

    // The overlay is centred with the video's width and a height of at least 200. A 640x120 video
    // gives a 640x200 overlay, and a 640x360 video keeps 640x360.
    fun addView() {
        val group = findViewById<View>(android.R.id.content) as ViewGroup
        val layoutParams =
            FrameLayout.LayoutParams(video_view.currentVideoWidth, Math.max(video_view.currentVideoHeight, 200))
        layoutParams.gravity = Gravity.CENTER
        Log.e("视频高度",""+video_view.height)
        val frameLayout = FrameLayout(this)
        // Watermark text is the user's realName followed by the toTailPhone result for the phone.
        WaterMarkUtil.showWatermarkView(this, UserManager.user?.realName + UserManager.user?.phone.toTailPhone(), frameLayout)
        frameLayout.setId(VIEW_ID)
        group.addView(frameLayout, layoutParams)
    }

    private fun removeView() {
        // Window.ID_ANDROID_CONTENT names the same content container that addView uses.
        val group: ViewGroup = findViewById<View>(Window.ID_ANDROID_CONTENT) as ViewGroup
        val view: View? = group.findViewById(VIEW_ID)
        if (view != null) {
            group.removeView(view)
        }
    }

    private fun initClick() {
        black.setOnClickListener {
            finish()
        }
        rightText.setOnClickListener {
            // The first lambda dismisses the dialog. The second runs on confirm.
            showDialog("", "确认删除这个附件吗?", false, { it.dismiss() },
                {
                    // Subscribers to "delete_video" receive the tag from the intent, which is null
                    // if that extra was not sent.
                    LiveEventBus.get("delete_video").post(BaseBus(tag, "delete_file"))
                    finish()
                })
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player when the screen is destroyed.
        video_view.currentPlayer.release()
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_video
    }

    private fun showWifiDialogs() {
        if (!isWifiNetConnect()) {
            // Cancel closes the screen and confirm starts playback.
            showDialog(
                "您正在使用非WiFi网络，播放将产生\n流量费用", "", false,
                { finish() },
                { video_view.startPlayLogic() },
                confirmText = "流量观看",
                cancelText = "退出课程")
        } else {
            video_view.startPlayLogic()
        }
    }
}
