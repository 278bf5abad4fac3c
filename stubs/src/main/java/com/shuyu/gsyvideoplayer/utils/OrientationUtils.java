// Stand-in for com.shuyu.gsyvideoplayer.utils.OrientationUtils (GSYVideoPlayer 7.x, not served by any registry
// here). The orientation sensor is not followed (setEnable, setIsPause and releaseListener have nothing to act
// on); the screen type is read from, and set as, the activity's requested orientation.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

public class OrientationUtils {
    private final Activity activity;

    public OrientationUtils(Activity activity, GSYVideoView player) {
        this.activity = activity;
    }

    public void setEnable(boolean enable) {
    }

    public void setIsPause(boolean isPause) {
    }

    public void releaseListener() {
    }

    /** SCREEN_ORIENTATION_LANDSCAPE or _REVERSE_LANDSCAPE when one is requested, else SCREEN_ORIENTATION_PORTRAIT. */
    public int getScreenType() {
        int requested = activity.getRequestedOrientation();
        if (requested == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || requested == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            return requested;
        }
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /** Turns a portrait screen to landscape and any other back to portrait. */
    public void resolveByClick() {
        activity.setRequestedOrientation(getScreenType() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void backToProtVideo() {
        if (getScreenType() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
