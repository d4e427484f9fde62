/*
 * Settings tab. Its cards open feedback, about, share, rating, and the VIP purchase screen. The
 * purchase card is shown only to non-VIP users, and that check is repeated on every resume.
 */
package com.talterex.ho0tp.jxg.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.common.core.base.BaseFragment;
import app.common.game.core.util.GameUtils;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.talterex.ho0tp.jxg.AboutActivity;
import com.talterex.ho0tp.jxg.BaseActivity;
import com.talterex.ho0tp.jxg.ProVipActivity;
import com.talterex.ho0tp.jxg.R;

import com.blankj.utilcode.util.ActivityUtils;

@SuppressLint("NonConstantResourceId")
public class SettingFragment extends BaseFragment {

    @BindView(R.id.iv_screen)
    public ImageView iv_screen;

    @BindView(R.id.viewTag)
    public View viewTag;

    @BindView(R.id.clOpenPro)
    public ConstraintLayout clOpenPro;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initScreenView(iv_screen);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Checked in onResume rather than initView, so coming back from the purchase screen hides
        // the card once the user is VIP.
        clOpenPro.setVisibility(
                GameUtils.isVip() ? View.GONE : View.VISIBLE
        );
        updateTagView(viewTag);
    }

    @OnClick({R.id.cardFeedback, R.id.cardAbout, R.id.cardShare, R.id.cardScore, R.id.clOpenPro})
    public void onClick(View view) {
        // Time-based guard against repeated taps, on top of the binding's debouncing.
        if(BaseFragment.isFastClick()){
            return;
        }
        switch (view.getId()) {
            case R.id.cardFeedback:
                // requireContext must be a BaseActivity or this cast throws.
                BFYMethod.openUrl((BaseActivity) requireContext(), com.raldator.zh.bafenyilib.util.Enum.UrlType.UrlTypeFeedBack);
                return;
            case R.id.cardAbout:
                Intent intent = new Intent(requireContext(), AboutActivity.class);
                startActivity(intent);
                return;
            case R.id.cardShare:
                BFYMethod.share(requireContext());
                return;
            case R.id.cardScore:
                BFYMethod.score(requireContext());
                return;
            case R.id.clOpenPro:
                // The event is reported before the top-activity check, so it fires even when
                // ProVipActivity is already showing.
                reportEvent("1.0.0_section1");
                // Avoids stacking a second purchase screen on top of an existing one.
                if (ActivityUtils.getTopActivity() instanceof ProVipActivity) {
                    return;
                }
                ProVipActivity.start(requireActivity(), "1.0.0_paid3");
                break;
        }
    }
}
