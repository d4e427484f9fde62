package app.common.game.core.util;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Speaks a question's topic: prepare loads the audio from its address, and the prepared listener
 * (the game) starts it.
 */
public class TtsPlayer {
    public MediaPlayer mediaPlayer;

    public TtsPlayer(MediaPlayer.OnCompletionListener completionListener, MediaPlayer.OnErrorListener errorListener, MediaPlayer.OnPreparedListener preparedListener) {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.setOnErrorListener(errorListener);
        mediaPlayer.setOnPreparedListener(preparedListener);
    }

    /**
     * Drops what was loaded before, so a new topic replaces the last one.
     */
    public void prepare(String url) {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void start() {
        mediaPlayer.start();
    }

    public void release() {
        mediaPlayer.release();
    }
}
