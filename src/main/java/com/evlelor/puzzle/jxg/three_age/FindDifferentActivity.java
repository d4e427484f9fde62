/*
 * Runs a level of a pick-the-answer puzzle. It loads a BasicLevel row by its level number from a
 * Realm, shows the current question's items through FindDifferentAdapter, and checks each pick
 * against that question's answer. Correct picks advance currentIndex, which drives both the
 * indicator text and the items shown. After the last question it persists the pass, posts a
 * LevelStateEvent, and shows either a pass-level or a pass-all dialog. Locked levels route through
 * a lock dialog and LevelPresenter, and a successful VIP purchase comes back through
 * onActivityResult to restart the round.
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
import com.talterex.ho0tp.jxg.adapter.FindDifferentAdapter;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.VibrateUtils;
import app.common.game.core.bean.BasicLevel;
import app.common.game.core.bean.LevelStateEvent;
import app.common.game.core.util.LevelPresenter;
import app.common.game.core.util.GameUtils;
import app.common.game.core.widget.GridSpacingItemDecoration;

import io.realm.Realm;

import io.realm.RealmQuery;

import org.greenrobot.eventbus.EventBus;

import n.a.a.g_2;

/**
 * 查找不同
 */
public class FindDifferentActivity extends BaseActivity implements FindDifferentAdapter.OnPickListener,
    LevelPresenter.Callback {
  @BindView(R.id.rvContent)
  public RecyclerView rvContent;
  @BindView(R.id.tvIndicator)
  public TextView tvIndicator;

  public FindDifferentAdapter adapter;
  /**
   * Index of the question in play, which also equals the number answered correctly. It ranges from
   * 0 to questions.size(); reaching size means the level is complete.
   */
  public int currentIndex;
  public LevelPresenter levelPresenter;
  public BasicLevel levelData;
  public Realm realm;
  /**
   * Value matched against the "level" field, taken from the intent (default 0). The pass dialog
   * reads levelImages[currentLevel - 1], so there it is treated as 1-based.
   */
  public int currentLevel;
  /**
   * Holds the latest lock dialog so onActivityResult can act on it after a purchase returns.
   */
  public g_2 dialog;
  public String gameGroup;

  @Override
  public int getLayoutId() {
    return R.layout.activity_find_different;
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    getSwipeBackLayout().setEnableGesture(false); //禁用右滑返回

    currentLevel = getIntent().getIntExtra("currentLevel", 0);
    gameGroup = getIntent().getStringExtra("game_group");
    levelPresenter = new LevelPresenter(this, this);

    // The Realm stays open until onDestroy; levelData is read from it and is written only inside
    // its transactions.
    realm = Realm.getInstance(GameUtils.getDifferentConfig());
    RealmQuery<BasicLevel> realmQuery = realm.where(BasicLevel.class);
    realmQuery.equalTo("level", currentLevel);
    levelData = realmQuery.findFirst();
    // The early return matters because every line below dereferences levelData.
    if (levelData == null) {
      finish();
      return;
    }

    // Shows answered/total, for example "0/5" for a five-question level.
    tvIndicator.setText(String.format("%s/%s", currentIndex, levelData.getQuestions().size()));
    rvContent.addItemDecoration(new GridSpacingItemDecoration(4, SizeUtils.dp2px(21.0F), false));// item间距
    adapter = new FindDifferentAdapter(this, levelData.getQuestions().get(currentIndex).getItems(), this);
    adapter.setAnswer(levelData.getQuestions().get(currentIndex).getAnswer());
    rvContent.setAdapter(adapter);
    playBackgroundMusic("sudoku_different.mp3");

  }

  @Override
  public void onRetry() {
    super.onRetry();
    resetRound();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only successful results are handled; cancelled or failed results leave the screen as it is.
    if (resultCode != RESULT_OK) return;

    switch (requestCode) {
      case ProVipActivity.REQUEST_CODE:
        if (dialog != null && dialog.l()) {
          dialog.i();
        }
        // Tells the presenter about the VIP success, then after 300 ms shows the pay-success
        // screen, whose callback restarts the round.
        if (levelPresenter != null) {
          levelPresenter.onVipSuccess();
        }

        new Handler().postDelayed(() -> GameUtils.showPaySuccess(this, this::resetRound), 300);
        break;
    }
  }
  @OnClick(R.id.ivPageBack)
  public void onClick() {
    finish();
  }

  @Override
  public void onResume() {
    super.onResume();
    if (mediaPlayer != null && !mediaPlayer.isPlaying())
      mediaPlayer.start();
  }

  @Override
  public void onStop() {
    super.onStop();
    if (mediaPlayer != null && mediaPlayer.isPlaying())
      mediaPlayer.pause();

    levelPresenter.stop();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    realm.close();
  }

  @Override
  public void onPick(int value, int position) {
    // Once every question is answered, further picks are ignored until a reset sets currentIndex
    // back below size.
    if (currentIndex >= levelData.getQuestions().size()) return;

    // A wrong pick plays the error sound, vibrates for 100 ms and sets the item to state 2, then
    // puts it back to state 0 after 1500 ms.
    if (value != levelData.getQuestions().get(currentIndex).getAnswer()) {
      playSound("error.mp3");
      VibrateUtils.vibrate(100L);
      adapter.setItemState(position, 2);

      new Handler().postDelayed(() -> adapter.setItemState(position, 0), 1500);
      return;
    }

    playSound("correct.mp3");
    adapter.setItemState(position, 1);
    // Pre-increment, so after the third correct pick of five the indicator reads "3/5".
    tvIndicator.setText(String.format("%s/%s", ++currentIndex, levelData.getQuestions().size()));

    if (currentIndex >= levelData.getQuestions().size()) {
      // Only the first pass writes to Realm and posts the event; replaying an already-passed level
      // skips both.
      if (!levelData.isHasPass()) {
        markPassed();
        EventBus.getDefault().post(new LevelStateEvent(currentLevel, true, true, levelData.isLocked()));
      }
      // After 1000 ms, looks for any level with hasPass still false. markPassed has already
      // committed, so the current level no longer counts; if none is found, the pass-all dialog is
      // shown.
      new Handler().postDelayed(() -> {
        BasicLevel nextLevel = realm.where(BasicLevel.class)
            .equalTo("hasPass", false)
            .findFirst();
        if (nextLevel == null) {
          showPassAllDialog();
        } else {
          showPassLevelDialog();
        }
      }, 1000);
      return;
    }

    // The lambda reads currentIndex when it runs 1200 ms later, which is already the next
    // question's index.
    new Handler().postDelayed(() -> {
      adapter.setItemState(position, 0);
      adapter.setItems(levelData.getQuestions().get(currentIndex).getItems());
    }, 1200);
  }

  @Override
  public void openLevel() {
    resetRound();
  }

  @Override
  public void unlockLevel() {
    // Posts the unlocked state first, then persists locked=false.
    EventBus.getDefault().post(new LevelStateEvent(currentLevel, true, levelData.isHasPass(), false));
    realm.executeTransaction(r -> levelData.setLocked(false));
  }

  private void markPassed() {
    // Realm only accepts writes to a managed object inside a transaction.
    realm.executeTransaction(r -> levelData.setHasPass(true));
  }

  /**
   * 通关本轮
   */
  private void showPassLevelDialog() {
    playSound("pass_level.wav");
    g_2 passLevelDialog = g_2.t(this)
        .g(R.layout.dialog_pass_level)
        .e(false)
        .d(false)
        .b(R.color.bg_90000)
        .c(dlg -> {
          ImageView ivLevel = dlg.j(R.id.ivLevel);
          ivLevel.setImageResource(GameUtils.levelImages[currentLevel - 1]);
        })
        .n((dlg, view) -> {
          dlg.i();

          // Advances to the next level number and queries again. If no such level exists, the
          // activity ends. A locked level shows the lock dialog unless the user is VIP; otherwise
          // resetRound loads the new level into the same adapter.
          currentLevel += 1;
          levelData = realm.where(BasicLevel.class)
              .equalTo("level", currentLevel)
              .findFirst();
          if (levelData == null) {
            finish();
            return;
          }

          if (!GameUtils.isVip() && levelData.isLocked()) {
            showLockLevelDialog();
          } else {
            resetRound();
          }
        }, R.id.tvNextLevel)
        .n((dlg, view) -> {
          // Replays the same level with the steps resetRound performs.
          currentIndex = 0;
          adapter.resetStates();
          adapter.setItems(levelData.getQuestions().get(currentIndex).getItems());
          tvIndicator.setText(String.format("%s/%s", currentIndex, levelData.getQuestions().size()));
          dlg.i();
        }, R.id.tvTryAgain)
        .n((dlg, view) -> {
          dlg.i();
          finish();
        }, R.id.ivDismiss);

    passLevelDialog.s();
  }

  /**
   * 重置本轮
   */
  private void resetRound() {
    // Rewinds to the first question, clears item states and reloads items. Retry, openLevel, pay
    // success and next level all use it.
    currentIndex = 0;
    tvIndicator.setText(String.format("%s/%s", currentIndex, levelData.getQuestions().size()));

    adapter.resetStates();
    adapter.setItems(levelData.getQuestions().get(currentIndex).getItems());
  }

  /**
   * 锁关弹窗
   */
  private void showLockLevelDialog() {
    // Offers three routes to unlock: a presenter task, a rewarded ad, or the VIP page, whose
    // result comes back in onActivityResult.
    reportEvent("1.0.0_function8");
    g_2 doWorkDialog = g_2.t(this)
        .g(R.layout.dialog_lock_level)
        .e(false)
        .d(false)
        .b(R.color.bg_90000)
        .c(dlg -> {
          TextView tvUpdateVip = dlg.j(R.id.tvUpdateVip);
          tvUpdateVip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
          tvUpdateVip.getPaint().setAntiAlias(true);
        })
        .n((dlg, view) -> {
          reportEvent("1.0.0_function9");
          // The presenter needs the group and level before startTask runs.
          levelPresenter.setLevel(gameGroup, currentLevel);
          levelPresenter.startTask("click_buy_different_level");
          dlg.i();
        }, R.id.tvDoWork)
        .n((dlg, view) -> showRewardAd(dlg), R.id.lnWatchAd)
        .m(R.id.tvUpdateVip, (dlg, view) -> {
          reportEvent("1.0.0_function15");
          ProVipActivity.start(this, "1.0.0_paid7");
        })
        .o(R.id.ivDismiss, (dlg, view) -> finish());

    dialog = doWorkDialog;
    doWorkDialog.s();
  }

  /**
   * 全部通关弹窗
   */
  private void showPassAllDialog() {
    playSound("pass_level.wav");
    g_2 passAllLevelDialog = g_2.t(this)
        .g(R.layout.dialog_pass_all_level)
        .e(false)
        .d(false)
        .b(R.color.bg_90000)
        .c(dlg -> {
          ImageView ivType = dlg.j(R.id.ivType);
          // Maps the six known group names to groupImages indexes 0 to 5; any other name leaves
          // the image unset.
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

            default:
              break;
          }
        })
        .n((dlg, view) -> {
          dlg.i();
          finish();
        }, R.id.ivDismiss);

    passAllLevelDialog.s();
  }
}
