/*
 * Fills the about screen with the installed app's name and a version line formatted through the
 * about_version string resource; the back icon closes the screen.
 */
package com.talterex.ho0tp.jxg;

import android.os.Bundle;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;

/**
 * Shows the app's name and version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tvAppName)).setText(AppUtils.getAppName());
        ((TextView) findViewById(R.id.tvVersion)).setText(getString(R.string.about_version, AppUtils.getAppVersionName()));
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
    }
}
