package com.app.common.core.base;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.raldator.zh.bafenyilib.config.BFYConfig;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the tab fragments: inflates getLayoutId, binds the views with ButterKnife, then runs
 * initView.
 */
public abstract class BaseFragment extends Fragment {
    public static final int FAST_CLICK_DELAY = 500;
    public static long lastClickTime;
    public Unbinder unbinder;

    public abstract int getLayoutId();

    public abstract void initView(Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initView(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /** The top strip takes the height of the status bar. */
    public void initScreenView(ImageView iv_screen) {
        ViewGroup.LayoutParams params = iv_screen.getLayoutParams();
        params.height = BarUtils.getStatusBarHeight();
        iv_screen.setLayoutParams(params);
    }

    /** True when the previous click was less than FAST_CLICK_DELAY ms ago. */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < FAST_CLICK_DELAY) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public void reportEvent(String id) {
        Log.i("BaseFragment", "event: " + id);
    }

    /** Shows the tag only when a newer version than the installed one is known. */
    public void updateTagView(View tag) {
        tag.setVisibility(Integer.parseInt(BFYConfig.getUpdateVersion()) > AppUtils.getAppVersionCode() ? View.VISIBLE : View.GONE);
    }
}
