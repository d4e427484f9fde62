/*
 * Shows the education document view in a full-screen page with the screen kept on. It passes the
 * view the launching intent's "security" extra and the shared permission callback. With no parent
 * fragment, the view pages its tabs with this activity's support fragment manager.
 */
package com.raldator.educationofficialdoc.ui;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import officialdoc.module.core.content.PermissionRequester;
import officialdoc.module.core.content.UiHelper;

public class EducationOfficialDocActivity extends BFYBaseActivity {

    public EducationOfficialDocView docView;
    /**
     * Static and read only in initBaseView, so it must be set before this activity starts; the
     * view later calls it for every storage permission request.
     */
    public static PermissionRequester callback;

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_education_official_doc;
    }

    @Override
    public void initAnylayerShow() {

    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        UiHelper.fitStatusBar(this,findViewById(R.id.iv_screen));
        setBarForBlack();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        docView = findViewById(R.id.educationOfficialDocView);
        // Passing null as the parent fragment makes initViewPager use the activity's support
        // fragment manager.
        docView.setup(this, null, getIntent().getStringExtra("security"), callback);
        findViewById(R.id.ivBack).setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        finish();
    }
}
