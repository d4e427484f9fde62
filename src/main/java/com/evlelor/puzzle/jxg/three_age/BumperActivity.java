/*
 * Runs one round of the bumper game. The card at currentIndex is shown in the topic frame while
 * rvContent scrolls a strip of options by itself. Tapping ivAnswer passes the option index at the
 * middle of the visible span, together with that card's name, to adapter.checkAnswer, and
 * onAnswered receives a right or wrong result. Levels come from a Realm opened in initView and
 * closed in onDestroy, and the managed BumperLevel's locked and passed flags are written back
 * inside transactions. Scroll offsets summed in onScrolled keep currentPosition, which onClick
 * uses to pick that index. After the last card the level is marked passed and announced on
 * EventBus, and a dialog then leads to the next level, a replay or closing the screen, with locked
 * levels behind a lock dialog.
 */
package com.evlelor.puzzle.jxg.three_age;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talterex.ho0tp.jxg.BaseActivity;
import com.talterex.ho0tp.jxg.ProVipActivity;
import com.talterex.ho0tp.jxg.R;
import com.talterex.ho0tp.jxg.adapter.BumperAdapter;
import com.talterex.ho0tp.jxg.view.AutoRecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.VibrateUtils;
import com.bumptech.glide.Glide;
import app.common.game.core.bean.CardItem;
import app.common.game.core.bean.BumperLevel;
import app.common.game.core.bean.LevelStateEvent;
import app.common.game.core.util.LevelPresenter;
import app.common.game.core.util.GameUtils;

import io.realm.Realm;

import java.math.BigDecimal;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import n.a.a.g_2;

public class BumperActivity extends BaseActivity
        implements LevelPresenter.Callback, BumperAdapter.Listener {

    @BindView(R.id.ivBgTopic)
    public ImageView ivBgTopic;
    @BindView(R.id.ivTopic)
    public ImageView ivTopic;
    @BindView(R.id.tvIndicator)
    public TextView tvIndicator;
    @BindView(R.id.rvContent)
    public AutoRecyclerView rvContent;
    @BindView(R.id.ivAnswer)
    public ImageView ivAnswer;
    @BindView(R.id.ivPlusOne)
    public ImageView ivPlusOne;
    @BindView(R.id.clTopic)
    public ConstraintLayout clTopic;
    @BindView(R.id.ivGuideHand)
    public ImageView ivGuideHand;
    /**
     * Horizontal distance rvContent has scrolled since the last reset, summed from onScrolled dx
     * values. It starts at minus 20 dp, and while it is negative the position update is skipped.
     */
    public int scrollX = -SizeUtils.dp2px(20);
    public Realm realm;
    public int currentLevel;
    public int currentIndex; /*填充到主题上的位置*/
    public BumperLevel level;
    public BumperAdapter adapter;
    public LevelPresenter presenter;
    /**
     * Index of the first option shown, counted within one pass over the adapter's items. It is
     * written only by the scroll listener and zeroed on reset.
     */
    public int currentPosition;
    /**
     * Last visible item index, read once 100 ms after initView. Half of it is added to
     * currentPosition when an answer is picked.
     */
    public int lastVisiblePosition;
    /**
     * Pixel width of one option as the scroll math assumes it, also given to clTopic as its width.
     * It is set only once rvContent has a height.
     */
    public int topicSize;

    /**
     * Shows the animated guide hand until the isShowBumperGuid flag is saved, which the first
     * ivAnswer tap does.
     */
    public final void showGuideHand() {
        if (SPUtils.getInstance().getBoolean("isShowBumperGuid", false)) {
            ivGuideHand.setVisibility(View.GONE);
            return;
        }
        ivGuideHand.setVisibility(View.VISIBLE);
        GameUtils.startGuideAnimation(ivGuideHand);
    }

    /**
     * Assigned only by showLockDialog, so onActivityResult can reach the lock dialog when a VIP
     * purchase returns.
     */
    public g_2 dialog;
    public String gameGroup;

    /**
     * Builds the prompt for a locked level. The tvDoWork handler hands gameGroup and currentLevel
     * to the presenter and starts its task, lnWatchAd goes to showRewardAd, tvUpdateVip opens
     * ProVipActivity, and ivDismiss closes the screen.
     */
    public final void showLockDialog() {
        reportEvent("1.0.0_function8");
        g_2 builder = g_2.t(this);
        builder.g(R.layout.dialog_lock_level);
        builder.e(false);
        builder.d(false);
        builder.b(R.color.bg_90000);
        builder.c(helper -> {
            TextView tvUpdateVip = helper.j(R.id.tvUpdateVip);
            // setFlags replaces the whole flag set, so anti-aliasing is switched back on after the
            // underline is set.
            tvUpdateVip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvUpdateVip.getPaint().setAntiAlias(true);
        });
        builder.n((helper, view) -> {
            //去做题
            reportEvent("1.0.0_function9");
            presenter.setLevel(gameGroup, currentLevel);
            presenter.startTask("click_buy_different_level");
            helper.i();
        }, R.id.tvDoWork);
        builder.n((helper, view) -> {
            showRewardAd(helper);
        }, R.id.lnWatchAd);
        builder.m(R.id.tvUpdateVip, (helper, view) -> {
            reportEvent("1.0.0_function15");
            ProVipActivity.start(this, "1.0.0_paid7");
        });

        builder.o(R.id.ivDismiss, (helper, view) -> finish());
        dialog = builder;
        builder.s();
    }

    /**
     * Restarts the current level from its first card with the indicator at 0. Called from
     * openLevel, onRetry, the next-level button and after a VIP purchase.
     */
    public final void resetTopic() {
        currentPosition = 0;
        currentIndex = 0;
        // Undoes the tracked horizontal scroll, then zeroes scrollX so the position math counts
        // again from this point.
        rvContent.scrollBy(-scrollX, 0);
        scrollX = 0;
        tvIndicator.setText(String.format("%s/%s", currentIndex, level.getCards().size()));
        Glide.with(this)
                .load(Objects.requireNonNull(level.getCards().get(currentIndex)).getImageUrl())
                .into(ivTopic);
        adapter.setData(level.getOptions());
        // Auto-scroll starts again 1200 ms later, after the options have been reloaded.
        rvContent.postDelayed(() -> rvContent.startAutoScroll(), 1200);
    }

    public final void showPassAllDialog() {
        playSound("pass_level.wav");
        g_2 builder = g_2.t(this);
        builder.g(R.layout.dialog_pass_all_level);
        builder.e(false);
        builder.d(false);
        builder.b(R.color.bg_90000);
        builder.c(helper -> {
            ImageView ivType = helper.j(R.id.ivType);
            // Maps gameGroup to one of the first six groupImages; any other value leaves ivType as
            // the layout set it.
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
        });
        builder.n((helper, view) -> {
            helper.i();
            finish();
        }, R.id.ivDismiss);
        builder.s();
    }

    public final void showPassLevelDialog() {
        playSound("pass_level.wav");

        g_2 builder = g_2.t(this);
        builder.g(R.layout.dialog_pass_level);
        builder.e(false);
        builder.d(false);
        builder.b(R.color.bg_90000);
        builder.c(helper -> {
            ImageView ivLevel = helper.j(R.id.ivLevel);
            // Level numbers count from one and the image array from zero, so level 3 shows
            // levelImages[2].
            ivLevel.setImageResource(GameUtils.levelImages[currentLevel - 1]);
        });
        builder.n((helper, view) -> {
            helper.i();
            // Moves to the next level number. A missing row closes the screen, a locked level for
            // a non-VIP user opens the lock dialog, and otherwise resetTopic restarts play.
            currentLevel++;
            level = realm.where(BumperLevel.class).equalTo("level", currentLevel).findFirst();
            if (null == level) {
                finish();
                return;
            }
            if (!GameUtils.isVip() && level.isLocked()) {
                showLockDialog();
                return;
            }
            resetTopic();
        }, R.id.tvNextLevel);
        builder.n((helper, view) -> {
            // Replays the same level: the state resetTopic clears is cleared here too, with
            // currentLevel unchanged.
            currentPosition = 0;
            currentIndex = 0;
            tvIndicator.setText(String.format("%s/%s", currentIndex, level.getCards().size()));
            Glide.with(this)
                    .load(Objects.requireNonNull(level.getCards().get(currentIndex)).getImageUrl())
                    .into(ivTopic);
            adapter.setData(level.getOptions());
            rvContent.scrollBy(-scrollX, 0);
            scrollX = 0;
            rvContent.postDelayed(() -> rvContent.startAutoScroll(), 1200);
            helper.i();
        }, R.id.tvTryAgain);
        builder.n((helper, view) -> {
            helper.i();
            finish();
        }, R.id.ivDismiss);
        builder.s();
    }

    /**
     * Sizes the topic frame from rvContent's measured height and installs the scroll tracker. It
     * needs a laid-out view, which is why initView posts it.
     */
    public final void setupRecyclerView() {
        rvContent.startAutoScroll();
        int height = (rvContent.getHeight()) - 2 * SizeUtils.dp2px(10);
        // Integer math: with a 256 px list and 1 px per dp, height is 236 and topicSize is 90 *
        // 236 / 118 + 11 = 191, so the frame gets 87 * 191 / 103 = 161 px of height.
        topicSize = 90 * height / 118 + SizeUtils.dp2px(11);

        ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) clTopic.getLayoutParams();
        constraintLayoutParams.width = topicSize;
        constraintLayoutParams.height = 87 * topicSize / 103;
        clTopic.setLayoutParams(constraintLayoutParams);

        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //累计横向滚动距离
                scrollX += dx;
                // While scrollX is still below zero, currentPosition keeps its last value.
                if (scrollX < 0) {
                    return;
                }
                // Folds the total scroll into one pass over the items, then divides by item width.
                // With 5 items of 191 px, scrollX 1200 gives 1200 % 955 = 245 and position 1. The
                // long cast keeps count times width from overflowing int.
                long a = scrollX % ((long) adapter.getItemCount() * topicSize);
                //a 余数 除以  1个item宽度
                long position = a / topicSize;//获取当前显示第一项的角标

                // Only a change of position is stored and logged.
                if (currentPosition != position) {
                    currentPosition = (int) position;
                    Log.i("BumperActivity", "w:" + topicSize + "   position: " +
                            currentPosition + "  count:"
                            + adapter.getItemCount());
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bumper;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getSwipeBackLayout().setEnableGesture(false);
        //根据传递的等级获取一个组卡片
        currentLevel = getIntent().getIntExtra("currentLevel", 0);
        gameGroup = getIntent().getStringExtra("game_group");
        presenter = new LevelPresenter(this, this);
        // Every query and write on this screen uses this Realm. onDestroy closes it, including
        // after the early finish below.
        realm = Realm.getInstance(GameUtils.getBumperConfig());
        // A missing currentLevel extra means level 0. If no row matches, the activity finishes
        // before any view is filled.
        level = realm.where(BumperLevel.class).equalTo("level", currentLevel).findFirst();
        if (null == level) {
            finish();
            return;
        }
        tvIndicator.setText(String.format("%s/%s", currentIndex, level.getCards().size()));
        Glide.with(this).load(Objects.requireNonNull(level.getCards().get(currentIndex)).getImageUrl()).into(ivTopic);
        adapter = new BumperAdapter(this, level.getOptions(), this);
        rvContent.setAdapter(adapter);

        // Posted so that setupRecyclerView sees rvContent's measured height. lastVisiblePosition
        // stays 0 if the layout manager is not a LinearLayoutManager, and is -1 if no item is
        // visible.
        rvContent.post(this::setupRecyclerView);
        rvContent.postDelayed(() -> {
            RecyclerView.LayoutManager layoutManager = rvContent.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
        }, 100);
        //禁止所有手动滑动
        rvContent.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // Claiming every touch sends the whole gesture to the empty onTouchEvent, so
                // neither the list nor its item views react to touch, and only auto-scroll moves
                // it.
                return true;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        playBackgroundMusic("turn_over_bumper.mp3");
        showGuideHand();
    }

    @OnClick({R.id.ivPageBack, R.id.ivAnswer})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivPageBack:
                finish();
                break;
            case R.id.ivAnswer:
                // The flag is saved before the debounce check, so even a dropped tap retires the
                // guide hand.
                SPUtils.getInstance().put("isShowBumperGuid", true);
                ivGuideHand.setVisibility(View.GONE);

                // Taps within 1000 ms of the last accepted tap are dropped.
                if (System.currentTimeMillis() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                // Taps after the last card are ignored, keeping getCards().get(currentIndex) in range.
                if (currentIndex >= level.getCards().size()) {
                    return;
                }
                // Picks the middle of the visible span. currentPosition 2 with lastVisiblePosition
                // 3 gives 3.5, which rounds half up to 4; with lastVisiblePosition 4 the sum is
                // exactly 4.
                BigDecimal decimal = new BigDecimal((currentPosition + lastVisiblePosition / 2.0f));
                int failIndex = decimal.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                adapter.checkAnswer(failIndex, Objects.requireNonNull(level.getCards().get(currentIndex)).getName());
                // The strip stops for one second after each accepted tap, then scrolls again.
                rvContent.stopAutoScroll();
                rvContent.postDelayed(() -> rvContent.startAutoScroll(), 1000);
                slideTopicUp();
                break;
        }
    }

    /**
     * Attaches a 300 ms upward move of 40 dp to clTopic. Without fillAfter, the view returns to
     * its layout position when the move ends.
     */
    public final void slideTopicUp() {
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -SizeUtils.dp2px(40));
        animation.setDuration(300);
        clTopic.setAnimation(animation);
    }

    /**
     * Shows the +1 image rising 63 dp into place over 600 ms, then hides it 500 ms after the move
     * ends.
     */
    public final void playPlusOneAnimation() {
        ivPlusOne.setVisibility(View.VISIBLE);
        TranslateAnimation animation = new TranslateAnimation(0, 0, SizeUtils.dp2px(63), 0);
        animation.setDuration(600);
        ivPlusOne.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivPlusOne.postDelayed(() -> ivPlusOne.setVisibility(View.GONE), 500);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void openLevel() {
        resetTopic();
    }

    /**
     * Epoch milliseconds of the last accepted answer tap. It starts at 0, so the first tap passes
     * the debounce check.
     */
    public long lastClickTime;

    /**
     * A wrong answer only plays the error sound and vibrates for 100 ms. A right one plays the +1
     * animation and advances currentIndex, and after the last card it finishes the level.
     */
    @Override
    public void onAnswered(boolean isRight) {
        playSound(isRight ? "correct.mp3" : "error.mp3");
        if (!isRight) {
            VibrateUtils.vibrate(100L);
            return;
        }
        playPlusOneAnimation();
        currentIndex++;
        tvIndicator.setText(String.format("%s/%s", currentIndex, level.getCards().size()));
        // The next image loads after 500 ms. The guard skips it once all cards are done, because
        // get(currentIndex) would be out of range: with 5 cards, the fifth right answer makes
        // currentIndex 5 and the indicator 5/5.
        ivTopic.postDelayed(() -> {
            if (currentIndex >= level.getCards().size()) {
                return;
            }
            Glide.with(this)
                    .load(Objects.requireNonNull(level.getCards().get(currentIndex)).getImageUrl())
                    .into(ivTopic);
        }, 500);
        if (currentIndex >= level.getCards().size()) {
            // The pass flag is written and announced only the first time a level is finished;
            // replays skip both.
            if (!level.isHasPass()) {
                markLevelPassed();
                EventBus.getDefault().post(new LevelStateEvent(currentLevel, true, true, level.isLocked()));
            }
            new Handler().postDelayed(() -> {
                rvContent.stopAutoScroll();
                // Runs after markLevelPassed, so the level just finished no longer counts as
                // unpassed. Any other unpassed level leads to the next-level dialog; if none is
                // left, the all-passed dialog opens.
                BumperLevel unpassedLevel = realm.where(BumperLevel.class)
                        .equalTo("hasPass", false).findFirst();
                if (null == unpassedLevel) {
                    showPassAllDialog();
                } else {
                    showPassLevelDialog();
                }
            }, 1000)
            ;
        }
    }


    /**
     * Announces the level as unlocked with its pass state kept, then clears the locked flag in a
     * transaction, as Realm requires for writes to managed objects.
     */
    @Override
    public void unlockLevel() {
        EventBus.getDefault().post(new LevelStateEvent(currentLevel, true, level.isHasPass(), false));
        realm.executeTransaction(realmInstance -> level.setLocked(false));
    }

    public final void markLevelPassed() {
        realm.executeTransaction(realm -> level.setHasPass(true));
    }

    /**
     * Auto-scroll and the inherited mediaPlayer follow visibility: they resume here and pause in
     * onStop, which also stops the presenter.
     */
    @Override
    public void onResume() {
        super.onResume();
        rvContent.startAutoScroll();
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        rvContent.stopAutoScroll();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        presenter.stop();
    }

    @Override
    public void onDestroy() {
        // After close, the BumperLevel read from this Realm can no longer be accessed.
        super.onDestroy();
        realm.close();
    }

    @Override
    public void onRetry() {
        super.onRetry();
        resetTopic();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK leave the screen unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Only request 102 with RESULT_OK is handled. The lock dialog closes if it is showing,
            // and the topic resets after showPaySuccess, 300 ms later.
            case ProVipActivity.REQUEST_CODE:
                if (null != dialog && dialog.l()) {
                    dialog.i();
                }
                rvContent.startAutoScroll();
                if (null != presenter) {
                    presenter.onVipSuccess();
                }
                new Handler().postDelayed(() -> {
                    GameUtils.showPaySuccess(this, () -> resetTopic());
                }, 300);
                break;
        }
    }
}
