// Stand-in for com.shuyu.gsyvideoplayer.video.base.GSYVideoView (GSYVideoPlayer 7.x, not served by any registry
// here): the playing state of a player view, driven through the MediaPlayer that GSYVideoManager shares, and the
// callbacks the app listens to. Nothing is rendered: there is no video surface.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.io.File;
import java.util.Map;

/**
 * Keeps a player view's playback state in step with the one MediaPlayer that GSYVideoManager hands
 * out, and only the view registered as its listener may pause, resume, seek or release it. Setup
 * stores the source, startPlayLogic requests audio focus and prepares, and the manager's callbacks
 * move the state and drive a one-second progress tick.
 */
public abstract class GSYVideoView extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    private static final int PROGRESS_INTERVAL_MS = 1000;

    private static final AudioManager.OnAudioFocusChangeListener FOCUS_LISTENER =
            new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    GSYVideoView view = GSYVideoManager.listener();
                    if (view == null) {
                        return;
                    }
                    if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                        if (view.mReleaseWhenLossAudio) {
                            view.release();
                        } else {
                            view.onVideoPause();
                        }
                    } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                        view.onVideoPause();
                    }
                }
            };

    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    protected int mCurrentState = -1;
    protected boolean mIfCurrentIsFullscreen;
    protected String mOriginUrl;
    protected String mTitle;
    protected Map<String, String> mMapHeadData;
    protected VideoAllCallBack mVideoAllCallBack;
    protected GSYVideoProgressListener mGSYVideoProgressListener;
    protected boolean mReleaseWhenLossAudio = true;
    protected boolean mPauseBeforePrepared;
    private int mStateBeforeBuffering;
    private int mBufferPercent;

    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState != CURRENT_STATE_PLAYING) {
                return;
            }
            int position = getCurrentPositionWhenPlaying();
            int duration = getDuration();
            int progress = duration > 0 ? (int) (position * 100L / duration) : 0;
            onProgressUpdate(progress, mBufferPercent, position, duration);
            if (mGSYVideoProgressListener != null) {
                mGSYVideoProgressListener.onProgress(progress, mBufferPercent, position, duration);
            }
            mHandler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    public GSYVideoView(Context context) {
        super(context);
    }

    public GSYVideoView(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
    }

    public GSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** cacheWithPlay is accepted; there is no caching proxy here. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        return setUpSource(url, null, title);
    }

    /** cacheWithPlay and cachePath are accepted; there is no caching proxy here. */
    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title) {
        return setUpSource(url, null, title);
    }

    /** Nothing is opened until playback starts. cacheWithPlay and cachePath are accepted; there is no caching proxy. */
    public boolean setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData,
                             String title) {
        return setUpSource(url, mapHeadData, title);
    }

    private boolean setUpSource(String url, Map<String, String> headers, String title) {
        if (GSYVideoManager.listener() == this) {
            release();
        }
        mOriginUrl = url;
        mMapHeadData = headers;
        mTitle = title;
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        mGSYVideoProgressListener = listener;
    }

    /** On a lasting loss of audio focus: true releases the video, false pauses it. */
    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
        mReleaseWhenLossAudio = releaseWhenLossAudio;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    /** The player now showing this video: this one, or a subclass's full-window copy. */
    public GSYVideoView getCurrentPlayer() {
        return this;
    }

    public void startPlayLogic() {
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onStartPrepared(mOriginUrl, mTitle, this);
        }
        prepareVideo();
    }

    protected void prepareVideo() {
        mPauseBeforePrepared = false;
        setStateAndUi(CURRENT_STATE_PREPAREING);
        if (TextUtils.isEmpty(mOriginUrl)) {
            onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return;
        }
        audioManager().requestAudioFocus(FOCUS_LISTENER, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        GSYVideoManager.prepare(getContext(), this, mOriginUrl, mMapHeadData);
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            mPauseBeforePrepared = true;
            return;
        }
        MediaPlayer player = GSYVideoManager.player();
        if ((mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START)
                && GSYVideoManager.listener() == this && player != null) {
            player.pause();
            mHandler.removeCallbacks(mProgressTask);
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            mPauseBeforePrepared = false;
            return;
        }
        MediaPlayer player = GSYVideoManager.player();
        if (mCurrentState == CURRENT_STATE_PAUSE && GSYVideoManager.listener() == this && player != null) {
            player.start();
            setStateAndUi(CURRENT_STATE_PLAYING);
            startProgressTimer();
        }
    }

    /** Releases the media when this player holds it. */
    public void release() {
        if (GSYVideoManager.listener() != this) {
            return;
        }
        GSYVideoManager.setListener(null);
        GSYVideoManager.releaseMediaPlayer();
        audioManager().abandonAudioFocus(FOCUS_LISTENER);
        onVideoReset();
    }

    /** Back to the normal state, after the media was released or given to another player. */
    public void onVideoReset() {
        mHandler.removeCallbacks(mProgressTask);
        mPauseBeforePrepared = false;
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    public void onPrepared() {
        MediaPlayer player = GSYVideoManager.player();
        if (mCurrentState != CURRENT_STATE_PREPAREING || player == null) {
            return;
        }
        if (mPauseBeforePrepared) {
            mPauseBeforePrepared = false;
            setStateAndUi(CURRENT_STATE_PAUSE);
        } else {
            player.start();
            setStateAndUi(CURRENT_STATE_PLAYING);
            startProgressTimer();
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepared(mOriginUrl, mTitle, this);
        }
    }

    public void onAutoCompletion() {
        mHandler.removeCallbacks(mProgressTask);
        audioManager().abandonAudioFocus(FOCUS_LISTENER);
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onAutoComplete(mOriginUrl, mTitle, this);
        }
    }

    public void onError(int what, int extra) {
        mHandler.removeCallbacks(mProgressTask);
        if (GSYVideoManager.listener() == this) {
            GSYVideoManager.releaseMediaPlayer();
            audioManager().abandonAudioFocus(FOCUS_LISTENER);
        }
        setStateAndUi(CURRENT_STATE_ERROR);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPlayError(mOriginUrl, mTitle, this);
        }
    }

    public void onInfo(int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START
                && (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE)) {
            mStateBeforeBuffering = mCurrentState;
            setStateAndUi(CURRENT_STATE_PLAYING_BUFFERING_START);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END
                && mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            setStateAndUi(mStateBeforeBuffering);
            if (mStateBeforeBuffering == CURRENT_STATE_PLAYING) {
                startProgressTimer();
            }
        }
    }

    public void onBufferingUpdate(int percent) {
        mBufferPercent = percent;
    }

    /** Duration in ms once the video is prepared, else 0. */
    public int getDuration() {
        MediaPlayer player = mediaOfThisVideo();
        return player != null ? player.getDuration() : 0;
    }

    public int getCurrentPositionWhenPlaying() {
        MediaPlayer player = mediaOfThisVideo();
        if (player == null || (mCurrentState != CURRENT_STATE_PLAYING && mCurrentState != CURRENT_STATE_PAUSE
                && mCurrentState != CURRENT_STATE_PLAYING_BUFFERING_START)) {
            return 0;
        }
        return player.getCurrentPosition();
    }

    public void seekTo(long position) {
        MediaPlayer player = mediaOfThisVideo();
        if (player != null) {
            player.seekTo((int) position);
        }
    }

    public int getCurrentVideoWidth() {
        MediaPlayer player = mediaOfThisVideo();
        return player != null ? player.getVideoWidth() : 0;
    }

    public int getCurrentVideoHeight() {
        MediaPlayer player = mediaOfThisVideo();
        return player != null ? player.getVideoHeight() : 0;
    }

    /**
     * What reports the playing video's size; here the view itself.
     */
    public GSYVideoView getGSYVideoManager() {
        return this;
    }

    private MediaPlayer mediaOfThisVideo() {
        GSYVideoView listener = GSYVideoManager.listener();
        return listener == this || listener == getCurrentPlayer() ? GSYVideoManager.player() : null;
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
    }

    /** Called with each progress tick while playing, before the progress listener. */
    protected void onProgressUpdate(int progress, int secProgress, int position, int duration) {
    }

    protected void startProgressTimer() {
        mHandler.removeCallbacks(mProgressTask);
        mHandler.post(mProgressTask);
    }

    protected void stopProgressTimer() {
        mHandler.removeCallbacks(mProgressTask);
    }

    /** Takes over the video of another player (its full-window copy or origin), media and state included. */
    protected void takeOverFrom(GSYVideoView from) {
        mOriginUrl = from.mOriginUrl;
        mTitle = from.mTitle;
        mMapHeadData = from.mMapHeadData;
        mVideoAllCallBack = from.mVideoAllCallBack;
        mGSYVideoProgressListener = from.mGSYVideoProgressListener;
        mReleaseWhenLossAudio = from.mReleaseWhenLossAudio;
        mPauseBeforePrepared = from.mPauseBeforePrepared;
        mStateBeforeBuffering = from.mStateBeforeBuffering;
        mBufferPercent = from.mBufferPercent;
        from.stopProgressTimer();
        if (GSYVideoManager.listener() == from) {
            GSYVideoManager.setListener(this);
        }
        setStateAndUi(from.mCurrentState);
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            startProgressTimer();
        }
    }

    private AudioManager audioManager() {
        return (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }
}
