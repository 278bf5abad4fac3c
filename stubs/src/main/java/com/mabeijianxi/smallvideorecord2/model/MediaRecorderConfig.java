// Stand-in for com.mabeijianxi.smallvideorecord2.model.MediaRecorderConfig (small-video-record2, not served by
// any registry here). No camera is driven here, so the recording settings are accepted and have no effect.
package com.mabeijianxi.smallvideorecord2.model;

public class MediaRecorderConfig {
    private MediaRecorderConfig() {
    }

    /** The library's own spelling. */
    public static class Buidler {
        public Buidler fullScreen(boolean fullScreen) {
            return this;
        }

        public Buidler smallVideoWidth(int width) {
            return this;
        }

        public Buidler smallVideoHeight(int height) {
            return this;
        }

        public Buidler recordTimeMax(int ms) {
            return this;
        }

        public Buidler recordTimeMin(int ms) {
            return this;
        }

        public Buidler maxFrameRate(int rate) {
            return this;
        }

        public Buidler videoBitrate(int bitrate) {
            return this;
        }

        public Buidler captureThumbnailsTime(int time) {
            return this;
        }

        public MediaRecorderConfig build() {
            return new MediaRecorderConfig();
        }
    }
}
