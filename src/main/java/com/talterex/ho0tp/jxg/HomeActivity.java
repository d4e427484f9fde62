/*
 * Hosts four tab fragments in one container and switches between them when a tab row is tapped,
 * keeping the matching radio button checked. At start-up it compares the update and app version
 * codes to decide whether to show an update marker. It then builds the fragment list and opens on
 * the music tab, checks for a pending payment order, and shows a full-screen ad unless ads are
 * off. fragments, fragmentManager and currentTab are shared by initDefaultFragment and
 * switchFragment, so initDefaultFragment must run before any tab click.
 */
package com.talterex.ho0tp.jxg;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyipaylib.PayUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.FullScreenVideoAdCallback;
import com.blankj.utilcode.util.ToastUtils;
import com.talterex.ho0tp.jxg.app.MyApplication;
import com.talterex.ho0tp.jxg.fragment.EduFragment;
import com.talterex.ho0tp.jxg.fragment.HomeFragment;
import com.talterex.ho0tp.jxg.fragment.MusicFragment;
import com.talterex.ho0tp.jxg.fragment.SettingFragment;

import app.common.game.core.bean.PayEvent;
import app.common.game.core.util.GameUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class HomeActivity extends BaseActivity {
    /**
     * Time in milliseconds of the last back press that did not exit. It starts at 0, so the first
     * press only shows the toast.
     */
    public long lastBackPressTime;
    @BindView(R.id.rbt_main_home)
    public RadioButton rbt_main_home;
    @BindView(R.id.rbt_main_music)
    public RadioButton rbt_main_music;
    @BindView(R.id.rbt_main_edu)
    public RadioButton rbt_main_edu;
    @BindView(R.id.rbt_main_setting)
    public RadioButton rbt_main_setting;
    @BindView(R.id.viewPoint)
    public View viewPoint;
    @BindView(R.id.iv_new_update)
    public ImageView iv_new_update;


    /**
     * List order is the tab index used by switchFragment and currentTab: 0 home, 1 music, 2 edu, 3
     * setting.
     */
    public ArrayList<Fragment> fragments;
    public FragmentManager fragmentManager;

    public final HomeFragment homeFragment = new HomeFragment();
    public final MusicFragment musicFragment = new MusicFragment();
    public final EduFragment eduFragment = new EduFragment();
    public final SettingFragment settingFragment = new SettingFragment();


    /**
     * Index of the visible fragment. switchFragment hides fragments.get(currentTab) before showing
     * another, so this must match what is on screen.
     */
    public int currentTab = 0;

    @Override
    public void initView(Bundle savedInstanceState) {
        getSwipeBackLayout().setEnableGesture(false);
        // parseInt throws NumberFormatException if either string is not a whole number. A higher
        // update code shows the marker and sets appLaunched, which onResume reads.
        if (Integer.parseInt(BFYConfig.getUpdateVersion()) > Integer.parseInt(BFYConfig.getAppVersionCode())) {
            showNewUpdate();
        } else {
            MyApplication.appLaunched = false;
        }
        initDefaultFragment();
        checkPayOrder();
        showFullScreenAd();
    }
    @Override
    public void onBackPressed() {
        // Example: a press at 5000 ms records the time and toasts. A press at 5600 ms is 600 ms
        // later and finishes. A press at 6200 ms is 1200 ms later and toasts again.
        if (System.currentTimeMillis() - lastBackPressTime < 1000) {
            finish();
        } else {
            lastBackPressTime = System.currentTimeMillis();
            ToastUtils.showShort(R.string.toast_exist_app);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // While appLaunched is set the dot stays hidden; otherwise privacyPolicyShowState decides
        // it.
        if (MyApplication.appLaunched)
            viewPoint.setVisibility(View.INVISIBLE);
        else
            privacyPolicyShowState(viewPoint);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @OnClick({R.id.rl_main_home, R.id.rl_main_music, R.id.rl_main_edu, R.id.rl_main_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_main_home:
                switchFragment(0);
                setTabChecked(true, false, false, false);
                currentTab = 0;
                break;
            case R.id.rl_main_music:
                switchFragment(1);
                setTabChecked(false, true, false, false);
                currentTab = 1;
                break;
            case R.id.rl_main_edu:
                switchFragment(2);
                setTabChecked(false, false, true, false);
                currentTab = 2;
                break;
            case R.id.rl_main_setting:
                switchFragment(3);
                setTabChecked(false, false, false, true);
                currentTab = 3;
                break;
            default:
                break;
        }
    }

    public final void checkPayOrder() {
        // The amount comes from the config key money, defaulting to 38. On a confirmed order the
        // callback marks the user VIP and posts PayEvent(true) so subscribers such as
        // LevelActivity refresh, then shows the success screen.
        PayUtil.checkOrderForHome(MyApplication.getAppInstance(), this, BFYConfig.getStaticticalAppid(), BFYConfig.getStatisticalAppSecret(), payHost, payPath, BFYConfig.getOtherParamsForKey("money", "38"), true, () -> {
            GameUtils.setVip(true);
            EventBus.getDefault().post(new PayEvent(true));
            GameUtils.showPaySuccess(this, null);
        });
    }

    public ArrayList<Fragment> createFragmentList() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(homeFragment);
        fragments.add(musicFragment);
        fragments.add(eduFragment);
        fragments.add(settingFragment);
        return fragments;
    }

    public final void initDefaultFragment() {
        // The opening tab is music, index 1, not home.
        currentTab = 1;
        setTabChecked(false, true, false, false);
        fragments = createFragmentList();
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // replace adds the music fragment, so later switchFragment calls find it already added and
        // show it instead of adding it.
        ft.replace(R.id.tb, fragments.get(currentTab));
        ft.commit();
    }


    public final void showFullScreenAd() {
        if (!GameUtils.isAdFree()) {
            // Skipped when GameUtils.isAdFree is true. Ad settings come from the config key
            // adJson, which defaults to empty.
            BFYAdMethod.showFullScreenVideoAd(this, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), new FullScreenVideoAdCallback() {
                @Override
                public void OnClose() {

                }

                @Override
                public void error(boolean hasShow, String message, int code) {

                }

                @Override
                public void onRewardSuccessShow() {

                }
            });

        }
    }

    public final void showNewUpdate() {
        MyApplication.appLaunched = true;
        viewPoint.setVisibility(View.INVISIBLE);
        iv_new_update.setVisibility(View.VISIBLE);
    }


    public final void switchFragment(int newTab) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment newFragment = fragments.get(newTab);
        // A fragment added earlier is shown again with its state kept, while a first visit adds
        // it. The current fragment is hidden, not removed. Tapping the current tab hides and
        // re-shows the same fragment, so it stays visible.
        if (newFragment.isAdded()) {
            transaction.hide(fragments.get(currentTab)).show(newFragment);
        } else {
            transaction.hide(fragments.get(currentTab)).add(R.id.tb, newFragment);
        }
        // commitAllowingStateLoss lets a tap after the state is saved still switch tabs instead of
        // throwing, though that change may not be restored.
        transaction.commitAllowingStateLoss();
        currentTab = newTab;
    }

    public final void setTabChecked(boolean isHomeChecked, boolean isMusicChecked, boolean isEduChecked, boolean isSettingChecked) {
        // All four buttons are set on every call, so exactly one is checked when exactly one
        // argument is true.
        rbt_main_home.setChecked(isHomeChecked);
        rbt_main_music.setChecked(isMusicChecked);
        rbt_main_edu.setChecked(isEduChecked);
        rbt_main_setting.setChecked(isSettingChecked);
    }

}
