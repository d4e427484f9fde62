package com.talterex.ho0tp.jxg;

import android.content.Intent;
import android.os.Bundle;

import com.talterex.ho0tp.jxg.app.MyApplication;
import com.talterex.ho0tp.jxg.service.CardSortService;

/**
 * Launcher: starts the ads and the card-sort import, then opens the home screen.
 */
public class SplashActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        MyApplication.getInstance().initAds();
        startService(new Intent(this, CardSortService.class));
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
