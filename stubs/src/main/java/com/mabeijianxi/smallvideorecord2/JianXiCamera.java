// Stand-in for com.mabeijianxi.smallvideorecord2.JianXiCamera (small-video-record2, not served by any registry
// here): keeps the folder recorded videos go to.
package com.mabeijianxi.smallvideorecord2;

import java.io.File;

public class JianXiCamera {
    private static String videoCachePath;

    public static void setVideoCachePath(String path) {
        videoCachePath = path;
    }

    /** Null until setVideoCachePath is called. */
    public static String getVideoCachePath() {
        return videoCachePath;
    }

    /** Creates the video folder; there is no log to set up here. */
    public static void initialize(boolean isDebug, String logPath) {
        if (videoCachePath != null) {
            new File(videoCachePath).mkdirs();
        }
    }
}
