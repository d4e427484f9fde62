/*
 * Prepares a MediaPlayer with home_level_bg.mp3 from assets when the service is created, and
 * releases it when the service is destroyed. Binding returns a new LocalBinder, which declares no
 * members. No code here calls start on the player.
 */
package com.talterex.ho0tp.jxg.service;

import android.app.Service;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Nullable;

import java.io.IOException;

public class MusicService extends Service {

    public MediaPlayer mediaPlayer;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mediaPlayer = new MediaPlayer();
        // The offset and length from openFd make setDataSource read only that asset's bytes.
        // prepare runs synchronously before the descriptor closes, and an IOException leaves the
        // player unprepared.
        try (AssetFileDescriptor afd = this.getAssets().openFd("home_level_bg.mp3")) {
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mediaPlayer.release();
    }

    public class LocalBinder extends Binder {

    }
}
