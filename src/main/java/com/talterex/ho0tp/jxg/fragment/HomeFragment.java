/*
 * Home tab with three cards, each opening MainActivity. The chosen card is passed through a stored
 * preference rather than through the intent.
 */
package com.talterex.ho0tp.jxg.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.common.core.base.BaseFragment;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.talterex.ho0tp.jxg.MainActivity;
import com.talterex.ho0tp.jxg.R;

@SuppressLint("NonConstantResourceId")
public class HomeFragment extends BaseFragment {

    @BindView(R.id.iv_screen)
    public ImageView iv_screen;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initScreenView(iv_screen);

    }

    @OnClick({R.id.cl_home_one, R.id.cl_home_three, R.id.cl_home_two})
    public void onViewClicked(View view) {
        // A time-based guard on top of the binding's debouncing, so quick repeated taps do not
        // start MainActivity twice.
        if (BaseFragment.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            // The mapping is card one to 0, card two to 1, card three to 2; the order in the
            // annotation does not matter.
            case R.id.cl_home_one:
                launchMainWithType(0);
                break;
            case R.id.cl_home_two:
                launchMainWithType(1);
                break;
            case R.id.cl_home_three:
                launchMainWithType(2);
                break;
        }
    }

    public final void launchMainWithType(int type) {
        // Stored before the launch so MainActivity can read it; the value persists until the next
        // card overwrites it.
        PreferenceUtil.put("intoMainType", type);
        Intent intent = new Intent(requireContext(), MainActivity.class);
        startActivity(intent);
    }
}
