/*
 * Shows a level's picture grid with one cell hidden and three draggable option pictures, backed by
 * SudokuLevel records in Realm. initView loads the record for the intent's level and feeds the
 * grid adapter; loadOptionImages fills the options and gives the drag layout the hidden item's
 * code as target, and a drag start hands it the dragged option's code. A finished drag reveals the
 * grid, marks the record passed and, 800 ms later, opens a pass-level or pass-all dialog. Moving
 * to the next level replaces currentLevel, currentLevelRecord and optionItems in place and reloads
 * the same views, or opens a lock dialog for a locked level when the user is not VIP.
 */
package com.evlelor.puzzle.jxg.three_age;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talterex.ho0tp.jxg.BaseActivity;
import com.talterex.ho0tp.jxg.ProVipActivity;
import com.talterex.ho0tp.jxg.R;
import com.talterex.ho0tp.jxg.adapter.SudokuAdapter;
import com.talterex.ho0tp.jxg.view.CustomSudokuDragLayout;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.VibrateUtils;
import com.bumptech.glide.Glide;

import app.common.game.core.bean.LevelStateEvent;
import app.common.game.core.bean.CardItem;
import app.common.game.core.bean.SudokuLevel;
import app.common.game.core.util.GameUtils;
import app.common.game.core.util.LevelPresenter;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import n.a.a.g_2;

/**
 * <p>数独布局的Activity</p>
 */
public class SudokuActivity extends BaseActivity implements LevelPresenter.Callback, CustomSudokuDragLayout.DragCallback {

    @BindView(R.id.rvContent)
    public RecyclerView rvContent;
    @BindView(R.id.ivOptionTop)
    public ImageView ivOptionTop;
    @BindView(R.id.ivOptionBottomLeft)
    public ImageView ivOptionBottomLeft;
    @BindView(R.id.ivOptionBottomRight)
    public ImageView ivOptionBottomRight;
    @BindView(R.id.dragLayout)
    public CustomSudokuDragLayout dragLayout;
    @BindView(R.id.ivGuideHandTop)
    public ImageView ivGuideHandTop;
    @BindView(R.id.ivGuideHandLeft)
    public ImageView ivGuideHandLeft;
    @BindView(R.id.ivGuideHandRight)
    public ImageView ivGuideHandRight;
    @BindView(R.id.clContent)
    public ConstraintLayout clContent;

    /**
     * Level number from the "currentLevel" extra, 0 when the extra is absent; it is 1-based where
     * used as an image index, so level 3 shows levelImages[2], and the next-level callback
     * increments it before querying the new record.
     */
    public int currentLevel;
    /**
     * Opened in initView with the Sudoku config and closed in onDestroy; currentLevelRecord and
     * optionItems are live objects of this instance and cannot be read after it closes.
     */
    public Realm realm;
    public SudokuLevel currentLevelRecord;
    public SudokuAdapter adapter;
    public g_2 dialog;
    public LevelPresenter buyHelper;
    public String gameGroup;
    // 当前关卡的操作项
    public RealmList<CardItem> optionItems;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sudoku;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getSwipeBackLayout().setEnableGesture(false);

        currentLevel = getIntent().getIntExtra("currentLevel", 0);
        gameGroup = getIntent().getStringExtra("game_group");
        // The presenter and the Realm instance are created before the missing-record check below,
        // so onStop and onDestroy can still call buyHelper.stop() and realm.close() after the
        // early finish.
        buyHelper = new LevelPresenter(this, this);

        realm = io.realm.Realm.getInstance(GameUtils.getSudokuConfig());
        currentLevelRecord = realm.where(SudokuLevel.class).equalTo("level", currentLevel).findFirst();
        // 未查询到当前关卡的数据，直接关闭页面
        if (currentLevelRecord == null) {
            finish();
            return;
        }

        adapter = new SudokuAdapter(this, currentLevelRecord.getItems());
        adapter.setHiddenPosition(currentLevelRecord.getBlankPosition());
        rvContent.setAdapter(adapter);

        // 加载关卡的操作
        loadOptionImages();

        dragLayout.setDragCallback(this);

        playBackgroundMusic("sudoku_different.mp3");

        // Must run after loadOptionImages: the posted check in showGuideHand reads optionItems,
        // which is null until that method assigns it.
        showGuideHand();
    }

    /**
     * Reloads the board for whatever currentLevelRecord now holds; it is called after moving to
     * the next level, from onRetry, from openLevel and after a VIP purchase.
     */
    public final void showOptions() {
        // Re-applied because currentLevelRecord may now be a different level with a different
        // blank cell; onFinishDrag hid the dropped option, so all three are shown again below.
        adapter.setHiddenPosition(currentLevelRecord.getBlankPosition());
        loadOptionImages();
        ivOptionTop.setVisibility(View.VISIBLE);
        ivOptionBottomLeft.setVisibility(View.VISIBLE);
        ivOptionBottomRight.setVisibility(View.VISIBLE);
    }

    /**
     * Takes the options of currentLevelRecord, swaps the grid to that record's items and loads one
     * picture per option view, then sets the drag target from the hidden cell.
     */
    public final void loadOptionImages() {
        optionItems = currentLevelRecord.getOptions();
        // With no options the method returns before updating the adapter, the pictures or the
        // target code, leaving optionItems as the empty list.
        if (optionItems.isEmpty()) {
            return;
        }
        // 加载当前关卡操作项的图片
        adapter.setItems(currentLevelRecord.getItems());
        // Option index 0 is the top view, 1 the bottom-left and 2 the bottom-right; showGuideHand
        // and onStartDrag use the same mapping, so change all three together.
        Glide.with(this).load(Objects.requireNonNull(optionItems.get(0)).getImageUrl()).into(ivOptionTop);
        Glide.with(this).load(Objects.requireNonNull(optionItems.get(1)).getImageUrl()).into(ivOptionBottomLeft);
        Glide.with(this).load(Objects.requireNonNull(optionItems.get(2)).getImageUrl()).into(ivOptionBottomRight);

        // 默认目标显示正确答案
        int needPic = currentLevelRecord.getBlankPosition() - 1;
        // The blank position is 1-based: a blank position of 5 gives needPic 4, the fifth grid
        // item, whose code becomes the target; a position of 0 or below gives a negative index and
        // no target is set.
        if (needPic < 0) {
            return;
        }
        dragLayout.setTargetCode(Objects.requireNonNull(currentLevelRecord.getItems().get(needPic)).getCode());
    }

    public final void showGuideHand() {
        // The flag is written in onStartDrag, so once the player has started any drag the hands
        // stay hidden on later openings.
        if (SPUtils.getInstance().getBoolean("isShowSudokuGuid", false)) {
            ivGuideHandTop.setVisibility(View.GONE);
            ivGuideHandLeft.setVisibility(View.GONE);
            ivGuideHandRight.setVisibility(View.GONE);
            return;
        }

        // Posted so the check and the position maths run after layout; before the first layout
        // pass getLeft and getRight return 0.
        clContent.post(() -> {
            // A level with no blank or no options has no answer to point at.
            if (currentLevelRecord.getBlankPosition() < 1 || optionItems.isEmpty()) {
                return;
            }
            // 正确答案的项
            int correct = Objects.requireNonNull(currentLevelRecord.getItems().get(currentLevelRecord.getBlankPosition() - 1)).getCode();
            // 在正确答案所在的选项上显示引导手势
            if (correct == Objects.requireNonNull(optionItems.get(0)).getCode()) {
                // Only the first option whose code matches the correct item gets a hand; if none
                // matches, no hand is shown.
                ivGuideHandTop.setVisibility(View.VISIBLE);
                // Posted again so the hand's left edge is read on a later main-thread pass, after
                // the visibility change.
                ivGuideHandTop.post(() -> {
                    // maxLeft is the distance from the hand's left edge to the container's
                    // horizontal midpoint: a hand at left 600 in a container whose right is 1000
                    // gives 600 - 500 = 100, passed as -100.
                    int maxLeft = ivGuideHandTop.getLeft() - clContent.getRight() / 2;
                    GameUtils.playTranslateAnimation(ivGuideHandTop, 0F, -maxLeft, 0F, 0F);
                });
            } else if (correct == Objects.requireNonNull(optionItems.get(1)).getCode()) {
                ivGuideHandLeft.setVisibility(View.VISIBLE);
                ivGuideHandLeft.post(() -> {
                    int maxLeft = ivGuideHandLeft.getLeft() - clContent.getRight() / 2;
                    GameUtils.playTranslateAnimation(ivGuideHandLeft, 0F, -maxLeft, 0F, 0F);
                });
            } else if (correct == Objects.requireNonNull(optionItems.get(2)).getCode()) {
                ivGuideHandRight.setVisibility(View.VISIBLE);
                ivGuideHandRight.post(() -> {
                    int maxLeft = ivGuideHandRight.getLeft() - clContent.getRight() / 2;
                    GameUtils.playTranslateAnimation(ivGuideHandRight, 0F, -maxLeft, 0F, 0F);
                });
            }

        });
    }

    @OnClick({R.id.ivPageBack})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ivPageBack) {
            finish();
        }
    }

    @Override
    public void onStartDrag(View view) {
        // The dragged view is matched by identity to its option; a drag from any other view sets
        // no option code.
        if (view == ivOptionTop) {
            dragLayout.setOptionCode(Objects.requireNonNull(optionItems.get(0)).getCode());
        } else if (view == ivOptionBottomLeft) {
            dragLayout.setOptionCode(Objects.requireNonNull(optionItems.get(1)).getCode());
        } else if (view == ivOptionBottomRight) {
            dragLayout.setOptionCode(Objects.requireNonNull(optionItems.get(2)).getCode());
        }
        ivGuideHandLeft.setVisibility(View.GONE);
        ivGuideHandTop.setVisibility(View.GONE);
        ivGuideHandRight.setVisibility(View.GONE);
        dragLayout.removeView(ivGuideHandLeft);
        dragLayout.removeView(ivGuideHandTop);
        dragLayout.removeView(ivGuideHandRight);

        SPUtils.getInstance().put("isShowSudokuGuid", true);
    }

    @Override
    public void openLevel() {
        showOptions();
    }

    @Override
    public void onFinishDrag(View view) {
        adapter.setRevealed(true);
        // The dropped picture has gone into the board; showOptions and Try Again bring it back.
        view.setVisibility(View.INVISIBLE);
        checkLevelPassed();
    }

    @Override
    public void onAnswerResult(boolean right) {
        playSound(right ? "correct.mp3" : "error.wav");
        if (!right) {
            VibrateUtils.vibrate(100L);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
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

    public final void checkLevelPassed() {
        // Only the first completion writes hasPass and posts the event; replaying a passed level
        // goes straight to the search for an unpassed level.
        if (!currentLevelRecord.isHasPass()) {
            // 更新当前关卡的通关状态
            updateLevelState();
            // The third argument is true to match the hasPass value just written, and the fourth
            // carries the record's current lock state, the slot unlockLevel fills with false.
            EventBus.getDefault().post(new LevelStateEvent(currentLevel, true, true, currentLevelRecord.isLocked()));
        }

        // 查询是否还有未通关的关卡
        SudokuLevel nextRecord = realm.where(SudokuLevel.class).equalTo("hasPass", Boolean.FALSE).findFirst();
        // nextRecord is queried before the delay and after updateLevelState, so the current level
        // no longer counts as unpassed; the Handler uses the calling thread's looper and shows the
        // dialog 800 ms later.
        new Handler().postDelayed(() -> {
            if (nextRecord == null) {
                showPassAllDialog();
            } else {
                showPassLevelDialog();
            }
        }, 800);
    }

    public final void showPassLevelDialog() {
        playSound("pass_level.wav");
        g_2
                .t(this)
                .g(R.layout.dialog_pass_level)
                .e(false)
                .d(false)
                .b(R.color.bg_90000)
                .c(holder -> {
                    ImageView ivLevel = holder.j(R.id.ivLevel);
                    ivLevel.setImageResource(GameUtils.levelImages[currentLevel - 1]);
                })
                .n((holder, v) -> {
                    // 开启下一关
                    holder.i();
                    adapter.setRevealed(false);
                    // currentLevel is increased before the query and the lock check, so a locked
                    // next level is what showLockDialog and buyHelper.setLevel then refer to.
                    currentLevel++;
                    currentLevelRecord = realm.where(SudokuLevel.class).equalTo("level", currentLevel).findFirst();
                    if (currentLevelRecord != null) {
                        if (GameUtils.isVip() || !currentLevelRecord.isLocked()) {
                            showOptions();
                        } else {
                            showLockDialog();
                        }
                    } else {
                        finish();
                    }
                }, R.id.tvNextLevel)
                .n((holder, v) -> {
                    // 再玩一次
                    loadOptionImages();
                    // Try Again replays the same record, so unlike showOptions it does not
                    // re-apply the hidden position.
                    adapter.setRevealed(false);
                    ivOptionTop.setVisibility(View.VISIBLE);
                    ivOptionBottomLeft.setVisibility(View.VISIBLE);
                    ivOptionBottomRight.setVisibility(View.VISIBLE);
                    holder.i();
                }, R.id.tvTryAgain)
                .n((holder, v) -> {
                    holder.i();
                    finish();
                }, R.id.ivDismiss)
                .s();
    }

    public final void showLockDialog() {
        reportEvent("1.0.0_function8");

        // Kept in a field so onActivityResult can close this dialog after a successful VIP
        // purchase.
        dialog = g_2
                .t(this)
                .g(R.layout.dialog_lock_level)
                .e(false)
                .d(false)
                .b(R.color.bg_90000)
                .c(holder -> {
                    TextView tvUpdateVip = holder.j(R.id.tvUpdateVip);
                    // setFlags replaces every paint flag, anti-aliasing included, which is why
                    // anti-aliasing is switched back on right after.
                    tvUpdateVip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
                    tvUpdateVip.getPaint().setAntiAlias(true);//抗锯齿
                })
                .n((holder, v) -> {
                    reportEvent("1.0.0_function9");

                    buyHelper.setLevel(gameGroup, currentLevel);
                    buyHelper.startTask("click_buy_sudoku_level");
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
        // Realm only allows changes to a managed object inside a write transaction, hence
        // executeTransaction.
        realm.executeTransaction(realm1 -> currentLevelRecord.setHasPass(true));
    }

    @Override
    public void unlockLevel() {
        EventBus.getDefault().post(new LevelStateEvent(currentLevel, true, currentLevelRecord.isHasPass(), false));
        realm.executeTransaction(realm1 -> currentLevelRecord.setLocked(false));
    }

    @Override
    public void onRetry() {
        super.onRetry();
        showOptions();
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

        // The success message is shown 300 ms later, with showOptions passed along to reload the
        // current level.
        new Handler().postDelayed(() -> GameUtils.showPaySuccess(this, this::showOptions), 300);

    }
}
