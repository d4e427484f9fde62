/*
 * Builds the full-screen video ad request from the library config: the ad server, plus the
 * "adJson" parameter, which falls back to an empty string when unset. OnClose and error both call
 * finish(), so the activity closes whether the ad ends, fails to load or fails while playing.
 */
package com.talterex.ho0tp.jxg;

import android.os.Bundle;

import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.FullScreenVideoAdCallback;
import com.raldator.zh.bafenyilib.config.BFYConfig;

/**
 * The splash ad shown when the app comes back to the foreground; it closes when the ad ends.
 */
public class SplashAdActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash_ad;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        BFYAdMethod.showFullScreenVideoAd(this, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), new FullScreenVideoAdCallback() {
            @Override
            public void OnClose() {
                finish();
            }

            @Override
            public void error(boolean hasShow, String message, int code) {
                finish();
            }

            // Does nothing, so only OnClose or error closes the activity.
            @Override
            public void onRewardSuccessShow() {

            }
        });
    }
}
