/*
 * MainActivity is the home screen of a set of children's games. initView reads an entry type from
 * preferences and shows two of the six game icons, then opens one Realm store per game and fills
 * any empty store from a JSON asset. It also starts background music and creates the
 * LevelPresenter. Tapping a game icon opens LevelActivity with a game group, and the presenter
 * calls back into openLevel or unlockLevel. Both callbacks use levelName, and openLevel also
 * passes currentLevel to the matching game activity. A successful ProVipActivity result informs
 * the presenter and then shows a pay-success dialog that starts the chosen game.
 */
package com.talterex.ho0tp.jxg;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.evlelor.puzzle.jxg.three_age.BumperActivity;
import com.evlelor.puzzle.jxg.three_age.FindDifferentActivity;
import com.evlelor.puzzle.jxg.three_age.RecognizeLatterActivity;
import com.evlelor.puzzle.jxg.three_age.RecognizeNumberActivity;
import com.evlelor.puzzle.jxg.three_age.SudokuActivity;
import com.evlelor.puzzle.jxg.three_age.TurnOverActivity;

import com.blankj.utilcode.util.SPUtils;
import app.common.game.core.bean.BumperLevel;
import app.common.game.core.bean.BasicLevel;
import app.common.game.core.bean.SudokuLevel;
import app.common.game.core.bean.TurnOverLevel;
import app.common.game.core.util.LevelPresenter;
import app.common.game.core.util.GameUtils;

import com.blankj.utilcode.util.ActivityUtils;
import io.realm.Realm;

import java.io.IOException;
import java.io.InputStream;

/**
 * The LevelPresenter.Callback methods rely on levelName, and for starting a game on currentLevel,
 * being set before the presenter calls them.
 */
public class MainActivity extends BaseActivity implements LevelPresenter.Callback {
    @BindView(R.id.ivProCenter)
    public ImageView ivProCenter;
    @BindView(R.id.ivLatterGame)
    public ImageView ivLatterGame;
    @BindView(R.id.ivNumberGame)
    public ImageView ivNumberGame;
    @BindView(R.id.ivTurnOverGame)
    public ImageView ivTurnOverGame;
    @BindView(R.id.ivSudokuGame)
    public ImageView ivSudokuGame;
    @BindView(R.id.ivBumperGame)
    public ImageView ivBumperGame;
    @BindView(R.id.ivDifferentGame)
    public ImageView ivDifferentGame;
    @BindView(R.id.clRootView)
    public ConstraintLayout clRootView;
    @BindView(R.id.ivGuideBtn)
    public ImageView ivGuideBtn;

    /**
     * Read from the "intoMainType" preference in initView, default 0, and used only by
     * updateLevelVisibility.
     */
    public int entryType;

    @BindArray(R.array.level_res)
    public String[] level_res;

    /**
     * Null until the end of initView.
     */
    public LevelPresenter levelPresenter;

    public int currentLevel;
    /**
     * Expected values are "Latter", "Number", "TurnOver", "Sudoku", "Bumper" and "Different".
     * unlockLevel and startGameActivity each switch on this string to pick a store or an activity.
     */
    public String levelName;
    /**
     * One store per game, each opened in initView with its own configuration from GameUtils. The
     * load methods and unlockLevel write through these fields.
     */
    public Realm latterRealm, numberRealm, turnOverRealm, sudokuRealm, bumperRealm, differentRealm;
    /**
     * unlockLevel changes these level objects inside a transaction on the Realm of the same game.
     */
    public BasicLevel latterGame, numberGame, differentGame;
    public TurnOverLevel turnOverGame;
    public SudokuLevel sudokuGame;
    public BumperLevel bumperGame;
    /**
     * Set to false in the constructor. When it is true, the first four icons in onClick open a
     * different game group than their own.
     */
    public boolean vipUnlocked;

    public MainActivity() {
        SPUtils.getInstance();
        vipUnlocked = false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * 更新关卡开关状态。
     */
    public final void updateLevelVisibility() {
        // Each case hides four of the six icons, so two stay visible. With entryType 1, TurnOver
        // and Sudoku stay visible; with 2, Bumper and Different stay. Any other value, including
        // the default 0, leaves Latter and Number.
        switch (entryType) {
            case 1:
                ivLatterGame.setVisibility(View.GONE);
                ivNumberGame.setVisibility(View.GONE);
                ivBumperGame.setVisibility(View.GONE);
                ivDifferentGame.setVisibility(View.GONE);
                break;
            case 2:
                ivLatterGame.setVisibility(View.GONE);
                ivNumberGame.setVisibility(View.GONE);
                ivTurnOverGame.setVisibility(View.GONE);
                ivSudokuGame.setVisibility(View.GONE);
                break;
            default:
                ivTurnOverGame.setVisibility(View.GONE);
                ivSudokuGame.setVisibility(View.GONE);
                ivBumperGame.setVisibility(View.GONE);
                ivDifferentGame.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void openLevel() {
        startGameActivity();
    }

    @Override
    public void unlockLevel() {
        // Switching on a String throws NullPointerException when levelName is null, so a game must
        // have been chosen first. A name matching no case writes nothing.
        switch (levelName) {
            case "Latter":
                // executeTransaction commits the change as one write and cancels the transaction
                // if the lambda throws.
                latterRealm.executeTransaction(realm -> {
                    latterGame.setLocked(false);
                });
                break;
            case "Number":
                numberRealm.executeTransaction(realm -> {
                    numberGame.setLocked(false);
                });
                break;
            case "TurnOver":
                turnOverRealm.executeTransaction(realm -> {
                    turnOverGame.setLocked(false);
                });
                break;
            case "Sudoku":
                sudokuRealm.executeTransaction(realm -> {
                    sudokuGame.setLocked(false);
                });
                break;
            case "Bumper":
                bumperRealm.executeTransaction(realm -> {
                    bumperGame.setLocked(false);
                });
                break;
            case "Different":
                differentRealm.executeTransaction(realm -> {
                    differentGame.setLocked(false);
                });
                break;
        }

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Crash reporting is set up first, so any failure later in this method can be reported.
        // The third argument is false.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        // Turns off the swipe-back gesture of the base layout, so this screen cannot be swiped
        // away.
        getSwipeBackLayout().setEnableGesture(false);
        // This must run before updateLevelVisibility, which reads entryType.
        entryType = PreferenceUtil.getInt("intoMainType", 0);
        updateLevelVisibility();
        // All six stores are opened before the emptiness checks below, because those checks and
        // the load methods use these fields.
        latterRealm = Realm.getInstance(GameUtils.getLatterConfig());
        differentRealm = Realm.getInstance(GameUtils.getDifferentConfig());
        numberRealm = Realm.getInstance(GameUtils.getNumberConfig());
        turnOverRealm = Realm.getInstance(GameUtils.getTurnOverConfig());
        sudokuRealm = Realm.getInstance(GameUtils.getSudokuConfig());
        bumperRealm = Realm.getInstance(GameUtils.getBumperConfig());
        if (latterRealm.where(BasicLevel.class).findAll().isEmpty()) {//剧本库为空时，加载剧本。
            loadLatterData();
        }
        if (numberRealm.where(BasicLevel.class).findAll().isEmpty()) {//剧本库为空时，加载剧本。
            loadNumberData();
        }
        if (turnOverRealm.where(TurnOverLevel.class).findAll().isEmpty()) {//剧本库为空时，加载剧本。
            loadTurnOverData();
        }
        if (sudokuRealm.where(SudokuLevel.class).findAll().isEmpty()) {//剧本库为空时，加载剧本。
            loadSudokuData();
        }
        if (bumperRealm.where(BumperLevel.class).findAll().isEmpty()) {//剧本库为空时，加载剧本。
            loadBumperData();
        }
        if (differentRealm.where(BasicLevel.class).findAll().isEmpty()) {//剧本库为空时，加载剧本。
            loadDifferentData();
        }
        playBackgroundMusic("home_level_bg.mp3");
        // levelPresenter is created last, after every store has its data. onStop calls stop() on it
        // without a null check, so it must exist by then.
        levelPresenter = new LevelPresenter(this, this);
        levelPresenter.init(true);
    }

    public final void loadLatterData() {
        // The stream is closed by try-with-resources on every path. If the asset cannot be opened,
        // the error is only printed and nothing is written, so the empty check in initView
        // tries again on the next start.
        try (InputStream is = this.getAssets().open("recognize_latter.json")) {
            // createAllFromJson needs an open write transaction. It reads the JSON from the stream
            // and creates one BasicLevel row for each object in the array.
            latterRealm.beginTransaction();
            latterRealm.createAllFromJson(BasicLevel.class, is);
            latterRealm.commitTransaction();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as loadLatterData, filling the number store from recognize_number.json as
     * BasicLevel rows.
     */
    public final void loadNumberData() {
        try (InputStream is = this.getAssets().open("recognize_number.json")) {
            numberRealm.beginTransaction();
            numberRealm.createAllFromJson(BasicLevel.class, is);
            numberRealm.commitTransaction();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as loadLatterData, filling the turn-over store from turn_over.json as
     * TurnOverLevel rows.
     */
    public final void loadTurnOverData() {
        try (InputStream is = this.getAssets().open("turn_over.json")) {
            turnOverRealm.beginTransaction();
            turnOverRealm.createAllFromJson(TurnOverLevel.class, is);
            turnOverRealm.commitTransaction();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as loadLatterData, filling the sudoku store from sudoku.json as SudokuLevel rows.
     */
    public final void loadSudokuData() {
        try (InputStream is = this.getAssets().open("sudoku.json")) {
            sudokuRealm.beginTransaction();
            sudokuRealm.createAllFromJson(SudokuLevel.class, is);
            sudokuRealm.commitTransaction();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as loadLatterData, filling the bumper store from bumper.json as BumperLevel rows.
     */
    public final void loadBumperData() {
        try (InputStream is = this.getAssets().open("bumper.json")) {
            bumperRealm.beginTransaction();
            bumperRealm.createAllFromJson(BumperLevel.class, is);
            bumperRealm.commitTransaction();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as loadLatterData, filling the different store from different.json as BasicLevel
     * rows.
     */
    public final void loadDifferentData() {
        try (InputStream is = this.getAssets().open("different.json")) {
            differentRealm.beginTransaction();
            differentRealm.createAllFromJson(BasicLevel.class, is);
            differentRealm.commitTransaction();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result is handled, and of those only the ProVipActivity request code.
        // Any other result is ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case ProVipActivity.REQUEST_CODE:
                // The guard covers a result that arrives while levelPresenter is still null.
                if (levelPresenter != null)
                    levelPresenter.onVipSuccess();
                // After refreshing, showPaySuccess runs 300 ms later on this thread's looper, and
                // its callback starts the selected game.
                new Handler().postDelayed(() -> GameUtils.showPaySuccess(this, this::startGameActivity), 300);
                break;
        }
    }

    /**
     * ButterKnife wires every listed id to this method through MainActivity_ViewBinding. The first
     * switch handles non-game views and returns, so only game icons reach the second.
     */
    @OnClick({R.id.ivProCenter, R.id.ivLatterGame, R.id.ivNumberGame, R.id.ivTurnOverGame, R.id.ivSudokuGame, R.id.ivBumperGame, R.id.ivDifferentGame, R.id.ivMoreGame, R.id.ivBack, R.id.clRootView})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivProCenter:
                // Skips the launch when ProVipActivity is already on top, so repeated taps open
                // only one instance.
                if (ActivityUtils.getTopActivity() instanceof ProVipActivity) {
                    return;
                }
                reportEvent("1.0.0_function7");
                ProVipActivity.start(this, "1.0.0_paid1");
                return;
            case R.id.ivBack:
                finish();
                return;
            case R.id.clRootView:
                clRootView.setVisibility(View.GONE);
                return;
            case R.id.ivMoreGame:
                GameUtils.showToast(this, "更多内容开发中...");
                return;
        }
        // Each game icon reports its own event key, then opens LevelActivity. When vipUnlocked is
        // true, the first four icons swap their group: Latter opens Different, Number opens
        // Bumper, TurnOver opens Sudoku, and Sudoku opens TurnOver. The Bumper and Different icons
        // ignore vipUnlocked.
        switch (view.getId()) {
            case R.id.ivLatterGame:
                reportEvent("1.0.0_function1");
                if (vipUnlocked) {
                    openLevelActivity("Different", "click_buy_different_level");
                    return;
                }
                openLevelActivity("Latter", "click_buy_latter_level");
                return;
            case R.id.ivNumberGame:
                reportEvent("1.0.0_function2");
                if (vipUnlocked) {
                    openLevelActivity("Bumper", "click_buy_bumper_level");
                    return;
                }
                openLevelActivity("Number", "click_buy_number_level");
                return;
            case R.id.ivTurnOverGame:
                reportEvent("1.0.0_function3");
                if (vipUnlocked) {
                    openLevelActivity("Sudoku", "click_buy_bumper_level");
                    return;
                }
                openLevelActivity("TurnOver", "click_buy_turn_over_level");
                return;
            case R.id.ivSudokuGame:
                reportEvent("1.0.0_function4");
                if (vipUnlocked) {
                    openLevelActivity("TurnOver", "click_buy_bumper_level");
                    return;
                }
                openLevelActivity("Sudoku", "click_buy_sudoku_level");
                return;
            case R.id.ivBumperGame:
                reportEvent("1.0.0_function5");
                openLevelActivity("Bumper", "click_buy_bumper_level");
                return;
            case R.id.ivDifferentGame:
                reportEvent("1.0.0_function6");
                openLevelActivity("Different", "click_buy_different_level");
                return;
        }
    }

    public final void openLevelActivity(String gameGroup, String property) {
        // Nothing is started when ActivityUtils.getTopActivity() already yields a LevelActivity.
        if (ActivityUtils.getTopActivity() instanceof LevelActivity) {
            return;
        }
        // The extras carry a fixed age group of "3", the game group string and the property key
        // passed in by onClick.
        Intent intent = new Intent(this, LevelActivity.class);
        intent.putExtra("age_group", "3");
        intent.putExtra("game_group", gameGroup);
        intent.putExtra("property", property);
        startActivity(intent);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The dialog is posted 300 ms later with a null callback, so unlike onActivityResult no
        // game is started here.
        if (intent.getBooleanExtra("isVip", false)) {//当前已经是Pro会员。
            new Handler().postDelayed(() -> GameUtils.showPaySuccess(this, null), 300);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is re-evaluated on every resume, so the entry disappears as soon as isVip() turns
        // true.
        ivProCenter.setVisibility(GameUtils.isVip() ? View.GONE : View.VISIBLE);//根据是否为pro界面显示pre入口

        // Resumes the music that onStop paused. The null check covers the case where no player
        // exists.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses only a player that is playing, so onResume can start it again from the same
        // position.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        levelPresenter.stop();
    }

    /**
     * Called from openLevel and from the pay-success callback posted in onActivityResult.
     */
    public final void startGameActivity() {
        Intent intent = new Intent();
        if (levelName == null) {
            return; // no game chosen on this screen (a VIP bought from the pro centre): nothing to start
        }
        // Each case returns without starting anything when ActivityUtils.getTopActivity()
        // already yields an instance of the target activity.
        switch (levelName) {
            case "Latter":
                if (ActivityUtils.getTopActivity() instanceof RecognizeLatterActivity) {
                    return;
                }
                intent.setClass(this, RecognizeLatterActivity.class);
                break;
            case "Number":
                if (ActivityUtils.getTopActivity() instanceof RecognizeNumberActivity) {
                    return;
                }
                intent.setClass(this, RecognizeNumberActivity.class);
                break;
            case "TurnOver":
                if (ActivityUtils.getTopActivity() instanceof TurnOverActivity) {
                    return;
                }
                intent.setClass(this, TurnOverActivity.class);
                break;
            case "Sudoku":
                if (ActivityUtils.getTopActivity() instanceof SudokuActivity) {
                    return;
                }
                intent.setClass(this, SudokuActivity.class);
                break;
            case "Bumper":
                if (ActivityUtils.getTopActivity() instanceof BumperActivity) {
                    return;
                }
                intent.setClass(this, BumperActivity.class);
                break;
            case "Different":
                if (ActivityUtils.getTopActivity() instanceof FindDifferentActivity) {
                    return;
                }
                intent.setClass(this, FindDifferentActivity.class);
                break;
        }
        // For example, levelName "Sudoku" with currentLevel 3 starts SudokuActivity with
        // currentLevel=3 and game_group="Sudoku".
        intent.putExtra("currentLevel", currentLevel);
        intent.putExtra("game_group", levelName);
        startActivity(intent);
    }
}
