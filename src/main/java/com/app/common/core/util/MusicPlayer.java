package com.app.common.core.util;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one track at a time. listener hears onResult when a track plays to its end.
 */
public class MusicPlayer {
    public static MediaPlayer mediaPlayer;
    public static OnPlayListener listener;

    public interface OnPlayListener {
        void onResult(String path);
    }

    /** Stops the current track and plays the one in fd, which is closed here. */
    public static void play(String title, AssetFileDescriptor fd) {
        stop();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            fd.close();
            mediaPlayer.setOnCompletionListener(mp -> {
                stop();
                if (listener != null) {
                    listener.onResult(title);
                }
            });
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
            stop();
        }
    }

    public static void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
