// Stand-in for com.zlw.main.recorderlib.RecordManager (ZlwAudioRecorder, not served by any registry here): the
// recorder the app drives; see RecordHelper for what a recording yields without a microphone.
package com.zlw.main.recorderlib;

import android.app.Application;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;

import java.io.File;

public class RecordManager {
    private static final RecordManager INSTANCE = new RecordManager();

    private final RecordHelper helper = new RecordHelper();
    private RecordConfig config = new RecordConfig();
    private String recordDir;
    private RecordResultListener resultListener;

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    /** Until changeRecordDir is called, recordings go to the app's cache folder. */
    public void init(Application application, boolean showLog) {
        if (recordDir == null && application != null) {
            recordDir = new File(application.getCacheDir(), "Record").getAbsolutePath();
        }
    }

    public void changeFormat(RecordConfig.RecordFormat format) {
        config.setFormat(format);
    }

    public RecordConfig getRecordConfig() {
        return config;
    }

    public void changeRecordConfig(RecordConfig config) {
        this.config = config;
    }

    public void changeRecordDir(String recordDir) {
        this.recordDir = recordDir;
    }

    public void setRecordResultListener(RecordResultListener listener) {
        this.resultListener = listener;
    }

    public RecordHelper.RecordState getState() {
        return helper.getState();
    }

    public void start() {
        helper.start();
    }

    public void pause() {
        helper.pause();
    }

    public void stop() {
        helper.stop(recordDir, config, resultListener);
    }
}
