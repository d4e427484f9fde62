/*
 * Runs one card-flip level: a grid of TurnOverLevel cards from Realm, sized from the
 * RecyclerView's measured height and shown through TurnOverAdapter, which receives this activity
 * as its FlipListener. Completion marks the record passed and opens a pass-level or pass-all
 * dialog at once. Next Level, onRetry, openLevel and a VIP purchase all reload the grid through
 * refreshCards, which resets the adapter, loads the current record's cards and calls clearFaceUp
 * after 3000 ms. A locked next level for a non-VIP user opens a lock dialog that hands purchase to
 * LevelPresenter or starts ProVipActivity.
 */
package com.evlelor.puzzle.jxg.three_age;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talterex.ho0tp.jxg.BaseActivity;
import com.talterex.ho0tp.jxg.ProVipActivity;
import com.talterex.ho0tp.jxg.R;
import com.talterex.ho0tp.jxg.adapter.TurnOverAdapter;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.VibrateUtils;

import app.common.game.core.bean.LevelStateEvent;
import app.common.game.core.bean.TurnOverLevel;
import app.common.game.core.util.GameUtils;
import app.common.game.core.util.LevelPresenter;
import app.common.game.core.widget.GridSpacingItemDecoration;

import io.realm.Realm;
import io.realm.RealmQuery;

import org.greenrobot.eventbus.EventBus;

import n.a.a.g_2;

/**
 * <p>翻牌页的Activity</p>
 */
public class TurnOverActivity extends BaseActivity implements LevelPresenter.Callback, TurnOverAdapter.FlipListener {

    @BindView(R.id.rvContent)
    public RecyclerView rvContent;

    /**
     * 1-based where used as an image index (level 2 shows levelImages[1]); 0 when the intent has
     * no "currentLevel" extra, and increased by the next-level callback.
     */
    public int currentLevel;
    /**
     * Opened in initView with the TurnOver config and closed in onDestroy; currentLevelRecord is a
     * live object of this instance.
     */
    public Realm realm;
    public TurnOverLevel currentLevelRecord;
    /**
     * Stays null until the rvContent post in initView runs. refreshCards, Try Again and openLevel
     * all need it set.
     */
    public TurnOverAdapter adapter;
    public g_2 dialog;
    public LevelPresenter buyHelper;
    public String gameGroup;

    @Override
    public int getLayoutId() {
        return R.layout.activity_turn_over;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getSwipeBackLayout().setEnableGesture(false);

        currentLevel = getIntent().getIntExtra("currentLevel", 0);
        gameGroup = getIntent().getStringExtra("game_group");
        // buyHelper and realm are set before the missing-record check, so onStop and onDestroy can
        // use them after the early finish.
        buyHelper = new LevelPresenter(this, this);

        realm = io.realm.Realm.getInstance(GameUtils.getTurnOverConfig());
        currentLevelRecord = realm.where(TurnOverLevel.class).equalTo("level", currentLevel).findFirst();
        // 未查询到当前关卡的数据，直接关闭页面
        if (currentLevelRecord == null) {
            finish();
            return;
        }

        // 为了计算卡牌的尺寸，需要在RecyclerView加载完毕后再加载数据
        rvContent.addItemDecoration(new GridSpacingItemDecoration(3, SizeUtils.dp2px(1.0F), SizeUtils.dp2px(20.0F)));
        // Posted so getHeight returns the laid-out height of the grid, which the adapter receives;
        // before layout it is 0.
        rvContent.post(() -> {
            int containerHeight = rvContent.getHeight();
            adapter = new TurnOverAdapter(this, containerHeight, currentLevelRecord.getCards(), this);
            rvContent.setAdapter(adapter);

            // 3000 ms after the adapter is set the flip sound plays, the guide is switched on and
            // clearFaceUp runs; refreshCards and Try Again reuse the same 3000 ms delay.
            rvContent.postDelayed(() -> {
                playSound("turn_over_card.mp3");
                adapter.setGuideActive(true);
                adapter.clearFaceUp();
            }, 3000);
        });

        playBackgroundMusic("turn_over_bumper.mp3");
    }

    @OnClick({R.id.ivPageBack})
    public void onClick() {
        finish();
    }

    @Override
    public void openLevel() {
        refreshCards();
    }

    @Override
    public void onFirstFlip() {
        playSound("turn_over_card.mp3");
    }

    @Override
    public void onPairChecked(boolean match) {
        // A mismatch vibrates for 100 ms before its sound; a match only plays its sound.
        if (!match) {
            VibrateUtils.vibrate(100L);
        }
        playSound(match ? "correct.mp3" : "error.mp3");
    }

    @Override
    public void onComplete() {
        checkLevelPassed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // mediaPlayer is inherited and null when no background music was started; it is paused in
        // onStop and resumed here.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        buyHelper.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    private void checkLevelPassed() {
        // Only the first completion writes hasPass and posts the event; replays go straight to the
        // search below.
        if (!currentLevelRecord.isHasPass()) {
            //更新当前关卡的通关状态
            updateLevelState();
            EventBus.getDefault().post(new LevelStateEvent(currentLevel, true, true, currentLevelRecord.isLocked()));
        }

        //查询是否还有未通关的关卡
        RealmQuery<TurnOverLevel> nextQuery = realm.where(TurnOverLevel.class);
        nextQuery.equalTo("hasPass", Boolean.FALSE);
        TurnOverLevel nextRecord = nextQuery.findFirst();

        // The query runs after updateLevelState, so the current level no longer counts; unlike the
        // Sudoku screen the dialog opens at once, without a delay.
        if (nextRecord == null) {
            showPassAllDialog();
        } else {
            showPassLevelDialog();
        }
    }

    public final void showPassLevelDialog() {
        playSound("pass_level.wav");
        g_2
                .t(this)
                .g(R.layout.dialog_pass_level)
                .e(false)
                .d(false)
                .b(R.color.bg_90000)
                // 在一些View显示前想对其进行操作。(设置某个控件的值)
                .c(holder -> {
                    ImageView ivLevel = holder.j(R.id.ivLevel);
                    ivLevel.setImageResource(GameUtils.levelImages[currentLevel - 1]);
                })
                // 获取相对应id的控件 对其设置点击监听
                .n((holder, v) -> {
                    // 开启下一关
                    holder.i();
                    // currentLevel moves on before the query and lock check, so showLockDialog and
                    // buyHelper.setLevel refer to the locked level.
                    currentLevel++;
                    currentLevelRecord = realm.where(TurnOverLevel.class).equalTo("level", currentLevel).findFirst();
                    if (currentLevelRecord != null) {
                        if (GameUtils.isVip() || !currentLevelRecord.isLocked()) {
                            // refreshCards swaps in the new record's cards on the existing
                            // adapter.
                            refreshCards();
                        } else {
                            showLockDialog();
                        }
                    } else {
                        // No record for the incremented number closes the screen.
                        finish();
                    }
                }, R.id.tvNextLevel)
                // 获取相对应id的控件 对其设置点击监听
                .n((holder, v) -> {
                    // 再玩一次
                    adapter.reset();
                    // Try Again keeps the current cards: reset alone, then clearFaceUp after the
                    // usual 3000 ms, without setItems.
                    rvContent.postDelayed(() -> adapter.clearFaceUp(), 3000);
                    holder.i();
                }, R.id.tvTryAgain)
                // 获取相对应id的控件 对其设置点击监听
                .n((holder, v) -> {
                    holder.i();
                    finish();
                }, R.id.ivDismiss)
                .s();
    }

    public final void showLockDialog() {
        reportEvent("1.0.0_function8");

        // Kept in a field so onActivityResult can close it after a VIP purchase.
        dialog = g_2
                .t(this)
                .g(R.layout.dialog_lock_level)
                .e(false)
                .d(false)
                .b(R.color.bg_90000)
                .c(holder -> {
                    TextView tvUpdateVip = holder.j(R.id.tvUpdateVip);
                    // setFlags replaces all paint flags, anti-aliasing included, so anti-aliasing
                    // is switched on again on the next line.
                    tvUpdateVip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
                    tvUpdateVip.getPaint().setAntiAlias(true);//抗锯齿
                })
                .n((holder, v) -> {
                    reportEvent("1.0.0_function9");

                    buyHelper.setLevel(gameGroup, currentLevel);
                    buyHelper.startTask("click_buy_turn_over_level");
                    holder.i();
                }, R.id.tvDoWork)
                .n((holder, v) -> showRewardAd(holder), R.id.lnWatchAd)
                .m(R.id.tvUpdateVip, (holder, v) -> {
                    reportEvent("1.0.0_function15");
                    ProVipActivity.start(this, "1.0.0_paid7");
                })
                .o(R.id.ivDismiss, (holder, v) -> finish());
        dialog.s();

    }

    public final void showPassAllDialog() {
        playSound("pass_level.wav");
        g_2
                .t(this)
                .g(R.layout.dialog_pass_all_level)
                .e(false)
                .d(false)
                .b(R.color.bg_90000)
                .c(holder -> {
                    ImageView ivType = holder.j(R.id.ivType);
                    // Group names map to groupImages indices 0 to 5 in this order; any other name
                    // leaves the image unset.
                    switch (gameGroup) {
                        case "Latter":
                            ivType.setImageResource(GameUtils.groupImages[0]);
                            break;
                        case "Number":
                            ivType.setImageResource(GameUtils.groupImages[1]);
                            break;
                        case "TurnOver":
                            ivType.setImageResource(GameUtils.groupImages[2]);
                            break;
                        case "Sudoku":
                            ivType.setImageResource(GameUtils.groupImages[3]);
                            break;
                        case "Bumper":
                            ivType.setImageResource(GameUtils.groupImages[4]);
                            break;
                        case "Different":
                            ivType.setImageResource(GameUtils.groupImages[5]);
                            break;
                    }

                })
                .n((holder, v) -> {
                    holder.i();
                    finish();
                }, R.id.ivDismiss)
                .s();
    }

    public final void updateLevelState() {
        // Realm only allows changes to a managed object inside a write transaction.
        realm.executeTransaction(realm1 -> currentLevelRecord.setHasPass(true));
    }

    @Override
    public void unlockLevel() {
        // The event reports the level unlocked before the write below commits that.
        EventBus.getDefault().post(new LevelStateEvent(currentLevel, true, currentLevelRecord.isHasPass(), false));
        realm.executeTransaction(realm1 -> currentLevelRecord.setLocked(false));
    }

    /**
     * 加载卡牌
     */
    public final void refreshCards() {
        // reset comes before setItems, and clearFaceUp follows 3000 ms later, the same delay
        // initView uses.
        adapter.reset();
        adapter.setItems(currentLevelRecord.getCards());
        rvContent.postDelayed(() -> adapter.clearFaceUp(), 3000);
    }

    @Override
    public void onRetry() {
        super.onRetry();
        refreshCards();
    }


    /**
     * 处理Buy或VIP后的结果
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        返回值
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for ProVipActivity.REQUEST_CODE continues; any other result is
        // ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode != ProVipActivity.REQUEST_CODE) {
            return;
        }

        // 关闭Buy弹框
        if (dialog != null && dialog.l()) {
            dialog.i();
        }

        if (buyHelper != null) {
            buyHelper.onVipSuccess();
        }

        // The success message follows 300 ms later, with refreshCards passed along to reload the
        // current level's cards.
        new Handler().postDelayed(() -> GameUtils.showPaySuccess(this, this::refreshCards), 300);

    }
}
