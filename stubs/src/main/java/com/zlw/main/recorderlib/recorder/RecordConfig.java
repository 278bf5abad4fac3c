// Stand-in for com.zlw.main.recorderlib.recorder.RecordConfig (ZlwAudioRecorder, not served by any registry
// here): the output format and sample rate of a recording.
package com.zlw.main.recorderlib.recorder;

public class RecordConfig {
    private RecordFormat format = RecordFormat.MP3;
    private int sampleRate = 16000;

    public enum RecordFormat {
        MP3(".mp3");

        private final String extension;

        RecordFormat(String extension) {
            this.extension = extension;
        }

        public String getExtension() {
            return extension;
        }
    }

    public RecordFormat getFormat() {
        return format;
    }

    public RecordConfig setFormat(RecordFormat format) {
        this.format = format;
        return this;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public RecordConfig setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    /** No PCM is captured here (see RecordHelper), so the sample encoding has no effect. */
    public RecordConfig setEncodingConfig(int encoding) {
        return this;
    }
}
