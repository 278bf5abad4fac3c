// Stand-in for com.shuyu.gsyvideoplayer.GSYVideoManager (GSYVideoPlayer 7.x, not served by any registry here). One
// android.media.MediaPlayer is shared by all players, as in the library: the player that started last (or its
// full-window copy) is the listener that gets the media events; starting another player resets the previous one.
// A source the MediaPlayer can't open reaches the listener as a play error.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import java.io.IOException;
import java.util.Map;

public class GSYVideoManager {
    private static MediaPlayer player;
    private static boolean prepared;
    private static GSYVideoView listener;

    public static void onPause() {
        if (listener != null) {
            listener.onVideoPause();
        }
    }

    public static void releaseAllVideos() {
        GSYVideoView last = listener;
        listener = null;
        releaseMediaPlayer();
        if (last != null) {
            last.onVideoReset();
        }
    }

    /** Closes the full-window player shown in this activity; false when there is none. */
    public static boolean backFromWindowFull(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            return false;
        }
        View content = ((Activity) context).findViewById(android.R.id.content);
        View full = content == null ? null : content.findViewById(StandardGSYVideoPlayer.FULLSCREEN_ID);
        if (full instanceof StandardGSYVideoPlayer) {
            ((StandardGSYVideoPlayer) full).clearFullscreenLayout();
            return true;
        }
        return false;
    }

    /** The player that gets the media events, or null. */
    public static GSYVideoView listener() {
        return listener;
    }

    /**
     * Static here, and the view is held strongly. The library reaches listener(), setListener()
     * and releaseMediaPlayer() through GSYVideoManager.instance(), takes a GSYMediaPlayerListener,
     * and keeps it in a WeakReference.
     */
    public static void setListener(GSYVideoView view) {
        listener = view;
    }

    /** The media player once prepared, else null. */
    public static MediaPlayer player() {
        return prepared ? player : null;
    }

    public static void prepare(Context context, GSYVideoView view, String url, Map<String, String> headers) {
        GSYVideoView previous = listener;
        releaseMediaPlayer();
        listener = view;
        if (previous != null && previous != view) {
            previous.onVideoReset();
        }
        // Each prepare plays through a new android.media.MediaPlayer here. The library's default
        // engine is IJKPlayer, and the system player is an option picked through its player
        // factory.
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer p) {
                if (p == player) {
                    prepared = true;
                    if (listener != null) {
                        listener.onPrepared();
                    }
                }
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer p) {
                if (p == player && listener != null) {
                    listener.onAutoCompletion();
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer p, int what, int extra) {
                if (p == player && listener != null) {
                    listener.onError(what, extra);
                }
                return true;
            }
        });
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer p, int what, int extra) {
                if (p == player && listener != null) {
                    listener.onInfo(what, extra);
                }
                return false;
            }
        });
        mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer p, int percent) {
                if (p == player && listener != null) {
                    listener.onBufferingUpdate(percent);
                }
            }
        });
        try {
            if (headers != null && !headers.isEmpty()) {
                mp.setDataSource(context, Uri.parse(url), headers);
            } else {
                mp.setDataSource(url);
            }
            mp.prepareAsync();
        } catch (IOException | RuntimeException e) {
            view.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public static void releaseMediaPlayer() {
        MediaPlayer p = player;
        player = null;
        prepared = false;
        if (p != null) {
            try {
                p.release();
            } catch (RuntimeException ignored) {
                // already released or never initialised
            }
        }
    }
}
