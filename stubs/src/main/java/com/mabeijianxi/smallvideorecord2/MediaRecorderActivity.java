// Stand-in for com.mabeijianxi.smallvideorecord2.MediaRecorderActivity (small-video-record2 camera recorder, not
// served by any registry here). No camera is driven: the activity makes an empty .mp4 file in the video folder
// (JianXiCamera.setVideoCachePath, else the app's cache folder) and returns its path as the "video_uri" extra
// with RESULT_OK; if the file can't be made it returns RESULT_CANCELED.
package com.mabeijianxi.smallvideorecord2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mabeijianxi.smallvideorecord2.model.MediaRecorderConfig;

import java.io.File;
import java.io.IOException;

public class MediaRecorderActivity extends Activity {
    private static final String VIDEO_URI = "video_uri";

    public static void goSmallVideoRecorder(Activity activity, MediaRecorderConfig config, int requestCode) {
        activity.startActivityForResult(new Intent(activity, MediaRecorderActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = JianXiCamera.getVideoCachePath();
        File dir = path != null ? new File(path) : getCacheDir();
        File video = new File(dir, System.currentTimeMillis() + ".mp4");
        try {
            dir.mkdirs();
            if (video.exists() || video.createNewFile()) {
                setResult(RESULT_OK, new Intent().putExtra(VIDEO_URI, video.getAbsolutePath()));
            } else {
                setResult(RESULT_CANCELED);
            }
        } catch (IOException | SecurityException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
