package com.raldator.zh.bafenyilib.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

/**
 * Stand-in for the app SDK's base activity: onCreate runs onPrepareCreate(), sets the layout from
 * getBaseLayout(), then initBaseView(savedInstanceState) and initAnylayerShow().
 */
public abstract class BFYBaseActivity extends FragmentActivity {

    private final SwipeBackLayout swipeBackLayout = new SwipeBackLayout();

    public abstract void onPrepareCreate();

    public abstract int getBaseLayout();

    public abstract void initBaseView(Bundle savedInstanceState);

    public abstract void initAnylayerShow();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onPrepareCreate();
        setContentView(getBaseLayout());
        initBaseView(savedInstanceState);
        initAnylayerShow();
    }

    /** Transparent status bar with dark (black) icons. */
    public void setBarForBlack() {
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    /**
     * Shows the marker view while the privacy policy has not been read (preference
     * "privacyPolicyRead" not set), otherwise hides it.
     */
    public void privacyPolicyShowState(View view) {
        view.setVisibility(PreferenceUtil.getBoolean("privacyPolicyRead", false) ? View.INVISIBLE : View.VISIBLE);
    }
}
