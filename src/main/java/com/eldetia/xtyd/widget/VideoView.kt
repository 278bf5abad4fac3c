/*
 * A GSY standard video player subclass with its own layouts, a custom loading indicator, a
 * play/pause icon and a drag-seek dialog. It registers itself as its own VideoAllCallBack in init,
 * and only onPrepared of those callbacks does any work. setFullscreen(activity) must be called
 * before playback is prepared, because it creates the OrientationUtils that onPrepared,
 * onBackPressed and onConfiguration depend on. setProgress stores a resume percentage that
 * onPrepared turns into a seek. Its annotated pause, resume and destroy methods run only once it
 * is added as an observer to a Lifecycle.
 */
package com.eldetia.xtyd.widget

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Handler
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import com.eldetia.xtyd.R
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setImageLeft
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setImageRight
import com.eldetia.xtyd.ui.techmananermodule.good_teacher.extension.setVisibility

open class VideoView : StandardGSYVideoPlayer, VideoAllCallBack, LifecycleObserver {

    /**
     * Hidden while the XLoadingView animation runs and shown again when it stops; looked up from
     * the custom layout in init.
     */
    private var loadText: TextView? = null

    /**
     * Set only by setFullscreen.
     */
    private var activity: Activity? = null
    /**
     * Null until setFullscreen runs; onPrepared throws and onBackPressed fails on !! while it is
     * null.
     */
    private var orientationUtils: OrientationUtils? = null
    private var startImage: ImageView? = null
    /**
     * Becomes true in onPrepared and is never reset in this class.
     */
    protected var isPlay = false
    /**
     * Follows the host lifecycle: true after ON_PAUSE, false after ON_RESUME.
     */
    protected var isPause = false
    /**
     * Percentage of the duration to resume from, written by setProgress and read only in
     * onPrepared, so it must be set before preparation finishes.
     */
    private var time: Int = 0

    constructor(context: Context) : super(context)
    constructor(context: Context, fullFlag: Boolean?) : super(context, fullFlag)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getLayoutId(): Int {
        return R.layout.layout_video_view
    }


    override fun getProgressDialogLayoutId(): Int {
        return R.layout.layout_video_dialog
    }


    /**
     * The view lookups depend on getLayoutId having supplied layout_video_view, which super.init
     * inflates, so they must come after the super call.
     */
    override fun init(context: Context?) {
        super.init(context)
        startImage = findViewById(R.id.video_start)
        loadText = findViewById(R.id.loadText)
        startImage?.setOnClickListener { clickStartIcon() }
        // Registering this view as its own callback is what makes the library call onPrepared
        // below.
        setVideoAllCallBack(this)

        // The progress and thumb drawables are applied 200 ms after init, not right away, on a
        // Handler bound to the calling thread's looper.
        Handler().postDelayed({
            setBottomShowProgressBarDrawable(
                resources.getDrawable(R.drawable.teacher_view_pro),
                resources.getDrawable(R.drawable.video_thumb)
            )
        }, 200)
    }


    /**
     * Empty body: when the library calls this, no dialog appears.
     */
    override fun showWifiDialog() {}

    override fun updateStartImage() {
        super.updateStartImage()

        // Any state other than playing, including paused, error and complete, shows the play icon.
        if (mCurrentState == GSYVideoView.CURRENT_STATE_PLAYING) {
            startImage?.setImageResource(R.drawable.ic_video_stop)
        } else {
            startImage?.setImageResource(R.drawable.ic_video_play)
        }
    }

    fun setHideBottom() {
    }

    fun setHideBlack() {
        getBackButton().visibility = View.GONE
        getStartButton()
    }

    /**
     * Hides and disables the fullscreen button, and a transparent color is set as its shrink
     * image.
     */
    fun setHideSerrn() {
        getFullscreenButton().visibility = View.GONE
        getFullscreenButton().isEnabled = false
        setShrinkImageRes(R.color.space_transparent)

    }

    fun setThumbView(coverView: View) {
        setThumbImageView(coverView)
    }

    fun setFullscreen(activity: Activity) {
        this.activity = activity
        // OrientationUtils is created with automatic rotation off, so entering fullscreen happens
        // only through the button listener below.
        orientationUtils = OrientationUtils(activity, this)
        orientationUtils?.setEnable(false)
        setShowFullAnimation(false)
        // The fullscreen button's enlarge icon is set through the library's protected field.
        mEnlargeImageRes = R.drawable.ic_quanping
        getFullscreenButton().setOnClickListener {
            // Both true flags are passed to startWindowFullscreen, showing the fullscreen player
            // over the given activity's window.
            startWindowFullscreen(activity, true, true)
        }
        getBackButton().setOnClickListener {
            activity.onBackPressed()
        }
        setNeedShowWifiTip(true)
    }

    /**
     * The changeUiTo overrides all follow one rule: for preparing and for buffering, both shown
     * and cleared, the XLoadingView starts a 400 ms animation and loadText is hidden; every other
     * state stops the animation and shows loadText. With any other loading view, only the base
     * behavior runs.
     */
    override fun changeUiToNormal() {
        super.changeUiToNormal()

        if (mLoadingProgressBar is XLoadingView) {
            (mLoadingProgressBar as XLoadingView).stopAnimation()
            loadText?.apply {
                setVisibility(true)
            }
        }
    }

    /**
     * Preparing: the loading animation starts and the text overlay is hidden until playback or an
     * error stops it.
     */
    override fun changeUiToPreparingShow() {
        super.changeUiToPreparingShow()
        if (mLoadingProgressBar is XLoadingView) {
            (mLoadingProgressBar as XLoadingView).startAnimation(400)
            loadText?.apply {
                setVisibility(false)
            }
        }
    }


    override fun changeUiToPlayingShow() {
        super.changeUiToPlayingShow()
        if (mLoadingProgressBar is XLoadingView) {
            (mLoadingProgressBar as XLoadingView).stopAnimation()
            loadText?.apply {
                setVisibility(true)
            }
        }
    }

    override fun changeUiToPauseShow() {
        super.changeUiToPauseShow()
        if (mLoadingProgressBar is XLoadingView) {
            (mLoadingProgressBar as XLoadingView).stopAnimation()
            loadText?.apply {
                setVisibility(true)
            }
        }
    }

    /**
     * Buffering mid-playback uses the same 400 ms animation as preparing.
     */
    override fun changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow()
        if (mLoadingProgressBar is XLoadingView) {
            (mLoadingProgressBar as XLoadingView).startAnimation(400)
            loadText?.apply {
                setVisibility(false)
            }
        }
    }

    override fun changeUiToCompleteShow() {
        super.changeUiToCompleteShow()
        if (mLoadingProgressBar is XLoadingView) {
            (mLoadingProgressBar as XLoadingView).stopAnimation()
            loadText?.apply {
                setVisibility(true)
            }
        }
    }


    override fun changeUiToError() {
        super.changeUiToError()
        if (mLoadingProgressBar is XLoadingView) {
            (mLoadingProgressBar as XLoadingView).stopAnimation()
            loadText?.apply {
                setVisibility(true)
            }
        }
    }


    override fun changeUiToPrepareingClear() {
        super.changeUiToPrepareingClear()

        if (mLoadingProgressBar is XLoadingView) {
            (mLoadingProgressBar as XLoadingView).stopAnimation()
            loadText?.apply {
                setVisibility(true)
            }
        }
    }

    /**
     * Buffering with the controls cleared still shows the animation, like the shown variant.
     */
    override fun changeUiToPlayingBufferingClear() {
        super.changeUiToPlayingBufferingClear()
        if (mLoadingProgressBar is XLoadingView) {
            (mLoadingProgressBar as XLoadingView).startAnimation(400)
            loadText?.apply {
                setVisibility(false)
            }
        }
    }

    override fun changeUiToClear() {
        super.changeUiToClear()
        if (mLoadingProgressBar is XLoadingView) {
            (mLoadingProgressBar as XLoadingView).stopAnimation()
            loadText?.apply {
                setVisibility(true)
            }
        }
    }

    override fun changeUiToCompleteClear() {
        super.changeUiToCompleteClear()
        if (mLoadingProgressBar is XLoadingView) {
            (mLoadingProgressBar as XLoadingView).stopAnimation()
            loadText?.apply {
                setVisibility(true)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // getCurrentPlayer() is used, not this, so the call reaches whatever player the library
        // reports as current.
        getCurrentPlayer().onVideoPause()
        orientationUtils?.setIsPause(true)
        isPause = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        getCurrentPlayer().onVideoResume()
        orientationUtils?.setIsPause(false)
        isPause = false
    }


    /**
     * Releases the player and the orientation listener; nothing resets isPlay or the stored
     * progress.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        Log.e("onDestroy", "ON_DESTROY")
        // Release runs whether or not onPrepared has run.
        getCurrentPlayer().release()
        orientationUtils?.releaseListener()
    }

    /**
     * Returns false after clicking the fullscreen button when the orientation is landscape,
     * signaling that the back press was consumed; returns true otherwise so the caller can handle
     * it.
     */
    fun onBackPressed(): Boolean {
        if (orientationUtils!!.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            getFullscreenButton().performClick()
            return false
        }
        return true
    }

    /**
     * Forwards orientationUtils as it stands, which is null if setFullscreen was never called.
     */
    fun onConfiguration(activity: Activity, newConfig: Configuration) {
        onConfigurationChanged(activity, newConfig, orientationUtils, true, false)
    }

    override fun onClickStartIcon(url: String?, vararg objects: Any?) {}
    override fun onClickStartError(url: String?, vararg objects: Any?) {}
    override fun onClickStop(url: String?, vararg objects: Any?) {}
    override fun onClickStopFullscreen(url: String?, vararg objects: Any?) {}
    override fun onClickResume(url: String?, vararg objects: Any?) {}
    override fun onClickResumeFullscreen(url: String?, vararg objects: Any?) {}
    override fun onClickSeekbar(url: String?, vararg objects: Any?) {}
    override fun onClickSeekbarFullscreen(url: String?, vararg objects: Any?) {}
    override fun onClickStartThumb(url: String?, vararg objects: Any?) {}
    override fun onClickBlank(url: String?, vararg objects: Any?) {}
    override fun onClickBlankFullscreen(url: String?, vararg objects: Any?) {}
    override fun onTouchScreenSeekVolume(url: String?, vararg objects: Any?) {}
    override fun onTouchScreenSeekPosition(url: String?, vararg objects: Any?) {}
    override fun onTouchScreenSeekLight(url: String?, vararg objects: Any?) {}
    override fun onPlayError(url: String?, vararg objects: Any?) {}
    override fun onEnterFullscreen(url: String?, vararg objects: Any?) {}
    override fun onQuitFullscreen(url: String?, vararg objects: Any?) {}
    override fun onEnterSmallWidget(url: String?, vararg objects: Any?) {}
    override fun onQuitSmallWidget(url: String?, vararg objects: Any?) {}
    override fun onStartPrepared(url: String?, vararg objects: Any?) {}
    override fun onAutoComplete(url: String?, vararg objects: Any?) {}

    //滑动进度条得到的进度
    //拖动后的当前位置
    //拖动后的进度
    //拖动后的总时间
    //手指拖动时使用
    override fun showProgressDialog(
        deltaX: Float,
        seekTime: String?,
        seekTimePosition: Int,
        totalTime: String?,
        totalTimeDuration: Int
    ) {
        // Only fullscreen drags get a dialog; in the inline player this method logs and returns.
        Log.e("videoView", "视频拖动" + deltaX + ", " + seekTime + ", " + seekTimePosition + ", " + totalTime + ", " + totalTimeDuration)
        if (mIfCurrentIsFullscreen) {
            // The dialog is built once and reused for each move event of a drag;
            // dismissProgressDialog nulls it, so the next drag rebuilds it.
            if (mProgressDialog == null) {
                val localView = LayoutInflater.from(activityContext).inflate(progressDialogLayoutId, null)
                mDialogSeekTime = localView.findViewById<TextView>(R.id.proText)
                mDialogTotalTime = localView.findViewById<TextView>(R.id.toalText)

                mProgressDialog = Dialog(activityContext, R.style.video_style_dialog_progress)
                mProgressDialog.setContentView(localView)

                // The dialog window is given this view's width, height and on-screen position, so
                // it lies exactly over the player.
                val localLayoutParams = mProgressDialog.getWindow().getAttributes()
                localLayoutParams.gravity = 48
                localLayoutParams.width = getWidth()
                localLayoutParams.height = getHeight()

                val location = IntArray(2)
                getLocationOnScreen(location)
                localLayoutParams.x = location[0]
                localLayoutParams.y = location[1]

                mProgressDialog.getWindow().setAttributes(localLayoutParams)
            }

            // Called repeatedly while dragging, so show() only runs the first time the dialog is
            // not yet visible.
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show()
            }
            mDialogSeekTime?.apply {
                setText(seekTime);
            }
            mDialogTotalTime?.apply {
                setText(" / " + totalTime);
            }

            // Direction icons: a positive deltaX puts the forward icon right of the total time,
            // and zero or negative puts the back icon left of the seek time. Passing 0 clears the
            // icon on the other text, so switching direction mid-drag leaves only one icon.
            if (deltaX > 0) {
                mDialogSeekTime?.apply {
                    setImageLeft(0)
                }
                mDialogTotalTime?.apply {
                    setImageRight(R.drawable.ic_speed)
                }
            } else {
                mDialogSeekTime?.apply {
                    setImageLeft(R.drawable.ic_fallback)
                }
                mDialogTotalTime?.apply {
                    setImageRight(0)
                }
            }

        }
    }

    //手指拖动抬起时使用
    override fun dismissProgressDialog() {
        // Safe to call repeatedly; after the first call the null check skips it.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss()
            mProgressDialog = null
        }
    }

    /**
     * Stores the value only; nothing seeks until the next onPrepared.
     */
    fun  setProgress(time:Int){
        this.time = time
    }

    /**
     * Throws if setFullscreen was never called. isPlay becomes true only here.
     */
    override fun onPrepared(url: String?, vararg objects: Any?) {
        if (orientationUtils == null) {
            throw NullPointerException("initVideo() or initVideoBuilderMode() first")
        }
        Log.e("setProgress", this.time.toString())
        // time is a percentage of the duration, as VideoClassActivity saves it.
        if(this.time>0){
            Log.e("进度",  (duration.toDouble()*this.time/100).toLong().toString())
            seekTo((duration.toDouble()*this.time/100).toLong())
        }
        isPlay = true
    }

    /**
     * Reads the library's fullscreen flag for this player instance.
     */
    val currentIsFullscreen get() = isIfCurrentIsFullscreen


}
