// Stand-in for com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer (GSYVideoPlayer 7.x, not served by any
// registry here): the player view with its controls, UI states, drag-to-seek and full-window copy.
// A subclass's getLayoutId() layout is inflated and its controls are looked up by id name in the app's package,
// each optional: thumb, start, loading, title, back, fullscreen, layout_top, layout_bottom, progress (SeekBar),
// current, total, bottom_progressbar. With getLayoutId() 0 (the default here) those controls are built in code,
// as the library ships its own layout. There is no video surface and no drag dialog of its own
// (getProgressDialogLayoutId() is 0 here; showProgressDialog does nothing unless overridden).
package com.shuyu.gsyvideoplayer.video;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import java.util.Locale;

public class StandardGSYVideoPlayer extends GSYVideoView {
    /** Id of the full-window copy inside the activity's content view. */
    public static final int FULLSCREEN_ID = View.generateViewId();

    private static final String TAG = "StandardGSYVideoPlayer";
    private static final int HIDE_CONTROLS_DELAY_MS = 2500;

    protected View mStartButton;
    protected ImageView mFullscreenButton;
    protected ImageView mBackButton;
    protected TextView mTitleTextView;
    protected ViewGroup mThumbImageViewLayout;
    protected View mThumbImageView;
    protected View mLoadingProgressBar;
    protected View mTopContainer;
    protected View mBottomContainer;
    protected SeekBar mProgressBar;
    protected TextView mCurrentTimeTextView;
    protected TextView mTotalTimeTextView;
    protected ProgressBar mBottomProgressBar;

    protected int mEnlargeImageRes;
    protected int mShrinkImageRes;
    protected Dialog mProgressDialog;
    protected TextView mDialogSeekTime;
    protected TextView mDialogTotalTime;

    protected boolean mIsTouchWiget = true;
    protected boolean mNeedShowWifiTip;
    protected boolean mAutoFullWithSize;
    protected View.OnClickListener mBackFromFullScreenListener;

    private StandardGSYVideoPlayer mFullPlayer;
    private StandardGSYVideoPlayer mOriginPlayer;
    private OrientationUtils mFullOrientationUtils;
    private boolean mHideActionBar;
    private boolean mHideStatusBar;

    private int mTouchSlop;
    private float mDownX;
    private int mDownPosition;
    private int mSeekPosition;
    private boolean mChangingPosition;
    private boolean mTrackingSeekBar;
    private boolean mControlsShown = true;

    private final Runnable mHideControls = new Runnable() {
        @Override
        public void run() {
            hideControls();
        }
    };

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public int getLayoutId() {
        return 0;
    }

    protected int getProgressDialogLayoutId() {
        return 0;
    }

    protected void init(Context context) {
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            View.inflate(context, layoutId, this);
            mStartButton = find("start", View.class);
            mFullscreenButton = find("fullscreen", ImageView.class);
            mBackButton = find("back", ImageView.class);
            mTitleTextView = find("title", TextView.class);
            mThumbImageViewLayout = find("thumb", ViewGroup.class);
            mLoadingProgressBar = find("loading", View.class);
            mTopContainer = find("layout_top", View.class);
            mBottomContainer = find("layout_bottom", View.class);
            mProgressBar = find("progress", SeekBar.class);
            mCurrentTimeTextView = find("current", TextView.class);
            mTotalTimeTextView = find("total", TextView.class);
            mBottomProgressBar = find("bottom_progressbar", ProgressBar.class);
        } else {
            buildDefaultControls(context);
        }
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        if (mStartButton != null) {
            mStartButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickStartIcon();
                }
            });
        }
        if (mFullscreenButton != null) {
            mFullscreenButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIfCurrentIsFullscreen) {
                        clearFullscreenLayout();
                    } else {
                        startWindowFullscreen(getContext(), true, true);
                    }
                }
            });
        }
        if (mBackButton != null) {
            mBackButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mIfCurrentIsFullscreen) {
                        return;
                    }
                    if (mBackFromFullScreenListener != null) {
                        mBackFromFullScreenListener.onClick(v);
                    } else {
                        clearFullscreenLayout();
                    }
                }
            });
        }
        if (mThumbImageViewLayout != null) {
            mThumbImageViewLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCurrentState != CURRENT_STATE_NORMAL || TextUtils.isEmpty(mOriginUrl)) {
                        return;
                    }
                    if (mVideoAllCallBack != null) {
                        mVideoAllCallBack.onClickStartThumb(mOriginUrl, mTitle, StandardGSYVideoPlayer.this);
                    }
                    if (needsWifiPrompt()) {
                        showWifiDialog();
                    } else {
                        startPlayLogic();
                    }
                }
            });
        }
        if (mProgressBar != null) {
            mProgressBar.setMax(100);
            mProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    mTrackingSeekBar = true;
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    mTrackingSeekBar = false;
                    int duration = getDuration();
                    if (duration > 0) {
                        seekTo((long) duration * seekBar.getProgress() / 100);
                    }
                    if (mVideoAllCallBack != null) {
                        if (mIfCurrentIsFullscreen) {
                            mVideoAllCallBack.onClickSeekbarFullscreen(mOriginUrl, mTitle, StandardGSYVideoPlayer.this);
                        } else {
                            mVideoAllCallBack.onClickSeekbar(mOriginUrl, mTitle, StandardGSYVideoPlayer.this);
                        }
                    }
                }
            });
        }
        if (mBottomProgressBar != null) {
            mBottomProgressBar.setMax(100);
        }
    }

    private <T extends View> T find(String idName, Class<T> type) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        if (id == 0) {
            return null;
        }
        View view = findViewById(id);
        return type.isInstance(view) ? type.cast(view) : null;
    }

    private void buildDefaultControls(Context context) {
        LayoutParams match = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        FrameLayout thumb = new FrameLayout(context);
        addView(thumb, match);
        mThumbImageViewLayout = thumb;

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
        top.addView(mBackButton);
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        top.addView(mTitleTextView);
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        mTopContainer = top;

        ImageView start = new ImageView(context);
        addView(start, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mStartButton = start;
        mLoadingProgressBar = new ProgressBar(context);
        addView(mLoadingProgressBar,
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        mCurrentTimeTextView = new TextView(context);
        mCurrentTimeTextView.setTextColor(Color.WHITE);
        bottom.addView(mCurrentTimeTextView);
        mProgressBar = new SeekBar(context);
        bottom.addView(mProgressBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mTotalTimeTextView = new TextView(context);
        mTotalTimeTextView.setTextColor(Color.WHITE);
        bottom.addView(mTotalTimeTextView);
        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        bottom.addView(mFullscreenButton);
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mBottomContainer = bottom;

        mBottomProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        addView(mBottomProgressBar,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public View getStartButton() {
        return mStartButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public View getThumbImageView() {
        return mThumbImageView;
    }

    /** Shown in the thumb container while the video is not playing. */
    public void setThumbImageView(View view) {
        mThumbImageView = view;
        if (mThumbImageViewLayout != null) {
            mThumbImageViewLayout.removeAllViews();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            mThumbImageViewLayout.addView(view,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** There is no enter/leave animation here. */
    public void setShowFullAnimation(boolean showFullAnimation) {
    }

    /** When true, a video taller than wide stays in portrait in the full window. */
    public void setAutoFullWithSize(boolean autoFullWithSize) {
        mAutoFullWithSize = autoFullWithSize;
    }

    /** Drag-to-seek outside the full window. */
    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    /** When true, tapping start (or the thumb) off Wi-Fi calls showWifiDialog() instead of playing. */
    public void setNeedShowWifiTip(boolean needShowWifiTip) {
        mNeedShowWifiTip = needShowWifiTip;
    }

    public void setEnlargeImageRes(int enlargeImageRes) {
        mEnlargeImageRes = enlargeImageRes;
        updateFullscreenButton();
    }

    public void setShrinkImageRes(int shrinkImageRes) {
        mShrinkImageRes = shrinkImageRes;
        updateFullscreenButton();
    }

    /** Progress drawable and thumb of the progress SeekBar. */
    public void setBottomShowProgressBarDrawable(Drawable drawable, Drawable thumb) {
        if (mProgressBar != null) {
            if (drawable != null) {
                mProgressBar.setProgressDrawable(drawable);
            }
            if (thumb != null) {
                mProgressBar.setThumb(thumb);
            }
        }
    }

    /** What the back button does in the full window, instead of closing it. */
    public void setBackFromFullScreenListener(View.OnClickListener listener) {
        mBackFromFullScreenListener = listener;
    }

    public void initUIState() {
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    @Override
    public GSYVideoView getCurrentPlayer() {
        return mFullPlayer != null ? mFullPlayer : this;
    }

    /** True for a full-window player, and for a player whose full-window copy is showing. */
    @Override
    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen || mFullPlayer != null;
    }

    protected void clickStartIcon() {
        if (TextUtils.isEmpty(mOriginUrl)) {
            return;
        }
        switch (mCurrentState) {
            case CURRENT_STATE_PLAYING:
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                onVideoPause();
                if (mVideoAllCallBack != null) {
                    if (mIfCurrentIsFullscreen) {
                        mVideoAllCallBack.onClickStopFullscreen(mOriginUrl, mTitle, this);
                    } else {
                        mVideoAllCallBack.onClickStop(mOriginUrl, mTitle, this);
                    }
                }
                break;
            case CURRENT_STATE_PAUSE:
                if (mVideoAllCallBack != null) {
                    if (mIfCurrentIsFullscreen) {
                        mVideoAllCallBack.onClickResumeFullscreen(mOriginUrl, mTitle, this);
                    } else {
                        mVideoAllCallBack.onClickResume(mOriginUrl, mTitle, this);
                    }
                }
                onVideoResume();
                if (mCurrentState == CURRENT_STATE_PAUSE) {
                    prepareVideo();
                }
                break;
            case CURRENT_STATE_PREPAREING:
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                if (mVideoAllCallBack != null) {
                    mVideoAllCallBack.onClickStartIcon(mOriginUrl, mTitle, this);
                }
                prepareVideo();
                break;
            default:
                if (needsWifiPrompt()) {
                    showWifiDialog();
                    return;
                }
                if (mVideoAllCallBack != null) {
                    if (mCurrentState == CURRENT_STATE_ERROR) {
                        mVideoAllCallBack.onClickStartError(mOriginUrl, mTitle, this);
                    } else {
                        mVideoAllCallBack.onClickStartIcon(mOriginUrl, mTitle, this);
                    }
                }
                prepareVideo();
                break;
        }
    }

    private boolean needsWifiPrompt() {
        if (!mNeedShowWifiTip || mOriginUrl.startsWith("file") || mOriginUrl.startsWith("/")) {
            return false;
        }
        try {
            ConnectivityManager cm =
                    (ConnectivityManager) getContext().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info == null || !info.isConnected() || info.getType() != ConnectivityManager.TYPE_WIFI;
        } catch (SecurityException e) {
            return false;
        }
    }

    protected void showWifiDialog() {
        new AlertDialog.Builder(getActivityContext())
                .setMessage("您当前正在使用移动网络，继续播放将消耗流量")
                .setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startPlayLogic();
                    }
                })
                .setNegativeButton("停止播放", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /** The activity this view lives in, or its context when there is none. */
    protected Context getActivityContext() {
        Activity activity = activityOf(getContext());
        return activity != null ? activity : getContext();
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        mHandler.removeCallbacks(mHideControls);
        mControlsShown = true;
        switch (state) {
            case CURRENT_STATE_NORMAL:
                changeUiToNormal();
                break;
            case CURRENT_STATE_PREPAREING:
                changeUiToPreparingShow();
                break;
            case CURRENT_STATE_PLAYING:
                changeUiToPlayingShow();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                changeUiToPlayingBufferingShow();
                break;
            case CURRENT_STATE_PAUSE:
                changeUiToPauseShow();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                changeUiToCompleteShow();
                break;
            case CURRENT_STATE_ERROR:
                changeUiToError();
                break;
            default:
                break;
        }
        if (mTitleTextView != null && mTitle != null) {
            mTitleTextView.setText(mTitle);
        }
        updateFullscreenButton();
        if (state == CURRENT_STATE_PREPAREING || state == CURRENT_STATE_PLAYING
                || state == CURRENT_STATE_PLAYING_BUFFERING_START || state == CURRENT_STATE_AUTO_COMPLETE) {
            mHandler.postDelayed(mHideControls, HIDE_CONTROLS_DELAY_MS);
        }
    }

    private void hideControls() {
        mHandler.removeCallbacks(mHideControls);
        mControlsShown = false;
        switch (mCurrentState) {
            case CURRENT_STATE_PREPAREING:
                changeUiToPrepareingClear();
                break;
            case CURRENT_STATE_PLAYING:
                changeUiToClear();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                changeUiToPlayingBufferingClear();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                changeUiToCompleteClear();
                break;
            default:
                mControlsShown = true;
                break;
        }
    }

    private void updateFullscreenButton() {
        if (mFullscreenButton == null) {
            return;
        }
        int res = mIfCurrentIsFullscreen ? mShrinkImageRes : mEnlargeImageRes;
        if (res != 0) {
            mFullscreenButton.setImageResource(res);
        }
    }

    private void show(int top, int bottom, int start, int loading, int thumb, int bottomProgress) {
        setVisible(mTopContainer, top);
        setVisible(mBottomContainer, bottom);
        setVisible(mStartButton, start);
        setVisible(mLoadingProgressBar, loading);
        setVisible(mThumbImageViewLayout, thumb);
        setVisible(mBottomProgressBar, bottomProgress);
    }

    private static void setVisible(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    protected void changeUiToNormal() {
        show(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
        updateStartImage();
    }

    protected void changeUiToPreparingShow() {
        show(VISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
    }

    protected void changeUiToPlayingShow() {
        show(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
        updateStartImage();
    }

    protected void changeUiToPauseShow() {
        show(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
        updateStartImage();
    }

    protected void changeUiToPlayingBufferingShow() {
        show(VISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
    }

    protected void changeUiToCompleteShow() {
        show(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
        updateStartImage();
    }

    protected void changeUiToError() {
        show(INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
        updateStartImage();
    }

    protected void changeUiToClear() {
        show(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE);
    }

    protected void changeUiToPrepareingClear() {
        show(INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
    }

    protected void changeUiToPlayingBufferingClear() {
        show(INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE);
    }

    protected void changeUiToCompleteClear() {
        show(INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, VISIBLE);
        updateStartImage();
    }

    /** A pause icon while playing, a play icon otherwise, when the start control is an ImageView. */
    protected void updateStartImage() {
        if (mStartButton instanceof ImageView) {
            ((ImageView) mStartButton).setImageResource(mCurrentState == CURRENT_STATE_PLAYING
                    ? android.R.drawable.ic_media_pause
                    : android.R.drawable.ic_media_play);
        }
    }

    @Override
    protected void onProgressUpdate(int progress, int secProgress, int position, int duration) {
        if (mProgressBar != null && !mTrackingSeekBar) {
            mProgressBar.setProgress(progress);
            mProgressBar.setSecondaryProgress(secProgress);
        }
        if (mBottomProgressBar != null) {
            mBottomProgressBar.setProgress(progress);
            mBottomProgressBar.setSecondaryProgress(secProgress);
        }
        if (mCurrentTimeTextView != null) {
            mCurrentTimeTextView.setText(stringForTime(position));
        }
        if (mTotalTimeTextView != null) {
            mTotalTimeTextView.setText(stringForTime(duration));
        }
    }

    private static String stringForTime(int ms) {
        int seconds = Math.max(0, ms) / 1000;
        int hours = seconds / 3600;
        int minutes = seconds / 60 % 60;
        seconds %= 60;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * While the finger drags sideways: deltaX in px, seekTime/seekTimePosition the time it points at,
     * totalTime/totalTimeDuration the length of the video.
     */
    protected void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime,
                                      int totalTimeDuration) {
    }

    protected void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownPosition = getCurrentPositionWhenPlaying();
                mChangingPosition = false;
                return true;
            case MotionEvent.ACTION_MOVE: {
                // Only sideways drags are read here. The library also turns vertical drags in the
                // full window into volume and brightness changes, so onTouchScreenSeekVolume and
                // onTouchScreenSeekLight are never called from this class.
                float deltaX = event.getX() - mDownX;
                int duration = getDuration();
                if (!mChangingPosition && (mIfCurrentIsFullscreen || mIsTouchWiget) && duration > 0
                        && Math.abs(deltaX) > mTouchSlop
                        && (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE)) {
                    mChangingPosition = true;
                }
                if (mChangingPosition) {
                    int width = Math.max(1, getWidth());
                    mSeekPosition = (int) Math.max(0, Math.min(duration, mDownPosition + (long) (deltaX * duration / width)));
                    showProgressDialog(deltaX, stringForTime(mSeekPosition), mSeekPosition, stringForTime(duration),
                            duration);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (mChangingPosition) {
                    mChangingPosition = false;
                    dismissProgressDialog();
                    seekTo(mSeekPosition);
                    if (mVideoAllCallBack != null) {
                        mVideoAllCallBack.onTouchScreenSeekPosition(mOriginUrl, mTitle, this);
                    }
                } else {
                    if (mVideoAllCallBack != null) {
                        if (mIfCurrentIsFullscreen) {
                            mVideoAllCallBack.onClickBlankFullscreen(mOriginUrl, mTitle, this);
                        } else {
                            mVideoAllCallBack.onClickBlank(mOriginUrl, mTitle, this);
                        }
                    }
                    if (mControlsShown) {
                        hideControls();
                    } else {
                        setStateAndUi(mCurrentState);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mChangingPosition) {
                    mChangingPosition = false;
                    dismissProgressDialog();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Shows a copy of this player over the activity's content (made with the (Context, Boolean) constructor),
     * hands it the video, hides the action and/or status bar and turns the screen to landscape (kept in
     * portrait for a video taller than wide when setAutoFullWithSize(true)). Called while the copy is showing,
     * it closes the copy instead and returns null.
     */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        if (mIfCurrentIsFullscreen) {
            return this;
        }
        if (mFullPlayer != null) {
            mFullPlayer.clearFullscreenLayout();
            return null;
        }
        Activity activity = activityOf(context);
        ViewGroup content = activity == null ? null : (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null) {
            return null;
        }
        StandardGSYVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(activity, Boolean.TRUE);
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "no (Context, Boolean) constructor for the full window", e);
            return null;
        }
        full.setId(FULLSCREEN_ID);
        full.setBackgroundColor(Color.BLACK);
        full.mOriginPlayer = this;
        full.mEnlargeImageRes = mEnlargeImageRes;
        full.mShrinkImageRes = mShrinkImageRes;
        full.mIsTouchWiget = mIsTouchWiget;
        full.mNeedShowWifiTip = mNeedShowWifiTip;
        full.mAutoFullWithSize = mAutoFullWithSize;
        full.mBackFromFullScreenListener = mBackFromFullScreenListener;
        full.mHideActionBar = actionBar;
        full.mHideStatusBar = statusBar;
        content.addView(full, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mFullPlayer = full;
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (actionBar) {
            setActionBarShown(activity, false);
        }
        full.mFullOrientationUtils = new OrientationUtils(activity, full);
        if (!(mAutoFullWithSize && getCurrentVideoHeight() > getCurrentVideoWidth())) {
            full.mFullOrientationUtils.resolveByClick();
        }
        full.takeOverFrom(this);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterFullscreen(mOriginUrl, mTitle, full);
        }
        return full;
    }

    /** Closes this full-window player and gives the video back to the player it was copied from. */
    public void clearFullscreenLayout() {
        StandardGSYVideoPlayer origin = mOriginPlayer;
        if (origin == null) {
            return;
        }
        dismissProgressDialog();
        mHandler.removeCallbacks(mHideControls);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        Activity activity = activityOf(getContext());
        if (activity != null) {
            if (mHideStatusBar) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            if (mHideActionBar) {
                setActionBarShown(activity, true);
            }
        }
        if (mFullOrientationUtils != null) {
            mFullOrientationUtils.backToProtVideo();
        }
        origin.mFullPlayer = null;
        mOriginPlayer = null;
        origin.takeOverFrom(this);
        if (origin.mVideoAllCallBack != null) {
            origin.mVideoAllCallBack.onQuitFullscreen(origin.mOriginUrl, origin.mTitle, origin);
        }
    }

    private static void setActionBarShown(Activity activity, boolean shown) {
        if (activity instanceof AppCompatActivity) {
            androidx.appcompat.app.ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null) {
                if (shown) {
                    bar.show();
                } else {
                    bar.hide();
                }
            }
            return;
        }
        ActionBar bar = activity.getActionBar();
        if (bar != null) {
            if (shown) {
                bar.show();
            } else {
                bar.hide();
            }
        }
    }

    /**
     * Follows a rotation of the activity: landscape opens the full window (if not showing), portrait closes it.
     * orientationUtils is accepted; the screen type is read from the activity (see OrientationUtils).
     */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!isIfCurrentIsFullscreen()) {
                startWindowFullscreen(activity, hideActionBar, hideStatusBar);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && mFullPlayer != null) {
            mFullPlayer.clearFullscreenLayout();
        }
    }
}
