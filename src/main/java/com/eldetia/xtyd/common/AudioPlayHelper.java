package com.eldetia.xtyd.common;

import android.media.MediaPlayer;

/**
 * Plays one audio clip at a time with MediaPlayer. Each clip belongs to a holder (a row's view
 * holder or binding), which the listener gets back when the clip starts, stops or fails.
 */
public class AudioPlayHelper<T> {

    public interface RecordPlayListener<T> {
        void onPlayStart(T holder);

        void onPlayStop(T holder);

        void onPlayError(T holder);
    }

    private final RecordPlayListener<T> listener;
    private MediaPlayer player;
    private T currentHolder;
    private String currentUrl;

    public AudioPlayHelper(RecordPlayListener<T> listener) {
        this.listener = listener;
    }

    /**
     * Stops the clip if url is the one playing; otherwise stops any other clip and plays url, a
     * local path or a network address. onPlayStart comes once the clip has been prepared.
     */
    public void trigger(T holder, String url) {
        if (player != null && url != null && url.equals(currentUrl)) {
            stop();
            return;
        }
        stop();
        play(holder, url);
    }

    private void play(final T holder, String url) {
        final MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        currentHolder = holder;
        currentUrl = url;
        mediaPlayer.setOnPreparedListener(mp -> {
            if (mp == player) {
                mp.start();
                listener.onPlayStart(holder);
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            if (mp == player) {
                stop();
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            if (mp == player) {
                fail();
            }
            return true;
        });
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            fail();
        }
    }

    /**
     * Ends the current clip, if any, and reports onPlayStop for its holder.
     */
    public void stop() {
        if (player == null) {
            return;
        }
        T holder = currentHolder;
        release();
        listener.onPlayStop(holder);
    }

    /**
     * Releases the player without calling the listener.
     */
    public void destroy() {
        release();
    }

    /**
     * True from trigger until the clip ends, is stopped or fails, including while it is still
     * being prepared.
     */
    public boolean isPlaying() {
        return player != null;
    }

    public boolean isPlaying(String url) {
        return player != null && url != null && url.equals(currentUrl);
    }

    /**
     * The holder is reset to its stopped look before the error is reported.
     */
    private void fail() {
        T holder = currentHolder;
        release();
        listener.onPlayStop(holder);
        listener.onPlayError(holder);
    }

    private void release() {
        if (player != null) {
            MediaPlayer mediaPlayer = player;
            player = null;
            try {
                mediaPlayer.reset();
            } catch (Exception ignored) {
            }
            mediaPlayer.release();
        }
        currentHolder = null;
        currentUrl = null;
    }
}
