// Stand-in for com.zlw.main.recorderlib.recorder.RecordHelper (ZlwAudioRecorder, not served by any registry
// here). The microphone is not driven: the time spent recording is counted, and stop() writes that much silence
// as an MP3 file (MPEG-1 Layer III, mono, 128 kbit/s; 32000, 48000 or else 44100 Hz) into the record folder,
// then gives the file to the result listener on the main thread.
package com.zlw.main.recorderlib.recorder;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecordHelper {
    private static final String TAG = "RecordHelper";
    private static final int SAMPLES_PER_FRAME = 1152;
    private static final int BITRATE = 128000;

    public enum RecordState {
        IDLE,
        RECORDING,
        PAUSE
    }

    private RecordState state = RecordState.IDLE;
    private long recordedMs;
    private long segmentStart;

    public RecordState getState() {
        return state;
    }

    public void start() {
        if (state != RecordState.IDLE) {
            return;
        }
        recordedMs = 0;
        segmentStart = SystemClock.elapsedRealtime();
        state = RecordState.RECORDING;
    }

    public void pause() {
        if (state != RecordState.RECORDING) {
            return;
        }
        recordedMs += SystemClock.elapsedRealtime() - segmentStart;
        state = RecordState.PAUSE;
    }

    public void stop(String recordDir, RecordConfig config, final RecordResultListener listener) {
        if (state == RecordState.IDLE) {
            return;
        }
        if (state == RecordState.RECORDING) {
            recordedMs += SystemClock.elapsedRealtime() - segmentStart;
        }
        state = RecordState.IDLE;
        String name = "record_" + new SimpleDateFormat("yyyyMMdd_HH_mm_ss_SSS", Locale.US).format(new Date())
                + config.getFormat().getExtension();
        final File file = new File(recordDir, name);
        try {
            writeSilentMp3(file, recordedMs, config.getSampleRate());
        } catch (IOException e) {
            Log.e(TAG, "could not write " + file, e);
            return;
        }
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onResult(file);
                }
            });
        }
    }

    private static void writeSilentMp3(File file, long durationMs, int sampleRate) throws IOException {
        int rateIndex;
        if (sampleRate == 48000) {
            rateIndex = 1;
        } else if (sampleRate == 32000) {
            rateIndex = 2;
        } else {
            rateIndex = 0;
            sampleRate = 44100;
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // One frame: a 4-byte header (sync, MPEG-1 Layer III without CRC, 128 kbit/s, the rate, mono), then
        // side information and main data all zero, which decodes to silence.
        byte[] frame = new byte[144 * BITRATE / sampleRate];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) (0x90 | (rateIndex << 2));
        frame[3] = (byte) 0xC0;
        long frames = Math.max(1, (durationMs * sampleRate / 1000 + SAMPLES_PER_FRAME - 1) / SAMPLES_PER_FRAME);
        OutputStream out = new FileOutputStream(file);
        try {
            for (long i = 0; i < frames; i++) {
                out.write(frame);
            }
        } finally {
            out.close();
        }
    }
}
