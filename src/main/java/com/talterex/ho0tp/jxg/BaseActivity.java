/*
 * Adapts the host library's base activity: getBaseLayout and initBaseView route to getLayoutId and
 * initView, and the other hooks stay empty. Two sound paths exist: playBackgroundMusic replaces
 * the single looping player in mediaPlayer, while playSound makes a fresh player for each effect.
 * showRewardAd plays a full screen video ad and calls onRetry on reward, and onDestroy frees the
 * background player.
 */
package com.talterex.ho0tp.jxg;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;

import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.FullScreenVideoAdCallback;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.config.BFYConfig;

import java.io.IOException;

import butterknife.ButterKnife;
import n.a.a.g_2;

/**
 * Base of the app's screens: the layout comes from getLayoutId, views are bound by ButterKnife and
 * then initView runs. mediaPlayer holds the looping background music, which the subclasses pause
 * and resume.
 */
public abstract class BaseActivity extends BFYBaseActivity {
    public MediaPlayer mediaPlayer;
    /** Pay server settings on this machine. */
    public String payHost = System.getProperty("pay.host", "http://127.0.0.1");
    public String payPath = System.getProperty("pay.path", "/pay");

    public abstract int getLayoutId();

    public abstract void initView(Bundle savedInstanceState);

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public int getBaseLayout() {
        return getLayoutId();
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        // Binding comes before initView, so the bound fields are ready when it runs.
        ButterKnife.bind(this);
        initView(savedInstanceState);
    }

    @Override
    public void initAnylayerShow() {

    }

    public void playBackgroundMusic(String asset) {
        // The previous background track is freed before a new player takes its place, so only one
        // track loops at a time.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        // try-with-resources closes the asset descriptor once the data source is set; the player
        // does not need it open after setDataSource returns.
        try (AssetFileDescriptor afd = getAssets().openFd(asset)) {
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void playSound(String asset) {
        MediaPlayer player = new MediaPlayer();
        try (AssetFileDescriptor afd = getAssets().openFd(asset)) {
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // Each effect player frees itself when it ends, and on failure the catch frees it
            // instead, so overlapping effects each get their own player.
            player.setOnCompletionListener(MediaPlayer::release);
            player.prepare();
            player.start();
        } catch (IOException e) {
            player.release();
            e.printStackTrace();
        }
    }

    public void reportEvent(String id) {
        Log.i("BaseActivity", "event: " + id);
    }

    /** Shows the reward ad; once it is watched the dialog closes and onRetry runs. */
    public void showRewardAd(g_2 dialog) {
        BFYAdMethod.showFullScreenVideoAd(this, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), new FullScreenVideoAdCallback() {
            @Override
            public void OnClose() {

            }

            @Override
            public void error(boolean hasShow, String message, int code) {

            }

            @Override
            public void onRewardSuccessShow() {
                dialog.i();
                // onRetry is empty here; a subclass overrides it to restart its game after a
                // watched ad.
                onRetry();
            }
        });
    }

    public void onRetry() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
