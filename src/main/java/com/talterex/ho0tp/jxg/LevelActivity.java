/*
 * Lists the levels of one game group, chosen by the game_group intent extra, and starts that
 * group's game screen for a tapped level. loadLevels opens the group's Realm, copies each level
 * row into levelItems and attaches the adapter. The Realm stays open for unlockLevel and is closed
 * in onDestroy. For a non-VIP user, a locked level opens an unlock dialog offering a task through
 * LevelPresenter, a reward ad, or the VIP screen, whose result returns through onActivityResult.
 * EventBus events for level state and payment keep the list current.
 */
package com.talterex.ho0tp.jxg;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talterex.ho0tp.jxg.adapter.LevelAdapter;
import com.evlelor.puzzle.jxg.three_age.BumperActivity;
import com.evlelor.puzzle.jxg.three_age.FindDifferentActivity;
import com.evlelor.puzzle.jxg.three_age.RecognizeLatterActivity;
import com.evlelor.puzzle.jxg.three_age.RecognizeNumberActivity;
import com.evlelor.puzzle.jxg.three_age.SudokuActivity;
import com.evlelor.puzzle.jxg.three_age.TurnOverActivity;

import com.blankj.utilcode.util.ActivityUtils;
import app.common.game.core.bean.BasicLevel;
import app.common.game.core.bean.BumperLevel;
import app.common.game.core.bean.LevelItem;
import app.common.game.core.bean.LevelStateEvent;
import app.common.game.core.bean.PayEvent;
import app.common.game.core.bean.SudokuLevel;
import app.common.game.core.bean.TurnOverLevel;
import app.common.game.core.util.LevelPresenter;
import app.common.game.core.util.GameUtils;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import n.a.a.g_2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LevelActivity extends BaseActivity implements LevelAdapter.ItemClickListener, LevelPresenter.Callback {
    @BindView(R.id.rvContent)
    public RecyclerView rvContent;

    /**
     * Group name from the game_group extra. One of Latter, Number, TurnOver, Sudoku, Bumper or
     * Different selects the Realm, the table and the game screen.
     */
    public String gameGroup;
    /**
     * Passed unchanged to LevelPresenter.startTask when the task option is chosen.
     */
    public String property;
    /**
     * The item for level N is expected at index N - 1, and unlockLevel and the LevelStateEvent
     * handler rely on that.
     */
    public List<LevelItem> levelItems;
    public LevelAdapter adapter;
    /**
     * Set from onItemClick's position. It is read when starting a game, unlocking a level, or
     * setting the presenter's level.
     */
    public int currentLevel;
    public Realm realm;

    public LevelPresenter levelPresenter;
    /**
     * Kept so onActivityResult can act on the dialog after the VIP screen returns.
     */
    public g_2 unlockDialog;

    public final void startGameActivity() {
        Intent intent = new Intent();
        int type = -1;
        // Group names map to cases 0 to 5 of the switch below.
        switch (gameGroup) {
            case "Latter":
                type = 0;
                break;
            case "Number":
                type = 1;
                break;
            case "TurnOver":
                type = 2;
                break;
            case "Sudoku":
                type = 3;
                break;
            case "Bumper":
                type = 4;
                break;
            case "Different":
                type = 5;
                break;
        }
        switch (type) {
            case 0:
                // Nothing starts when ActivityUtils.getTopActivity() is already an instance of the target game activity.
                // The same check guards every case below.
                if (ActivityUtils.getTopActivity() instanceof RecognizeLatterActivity) {
                    return;
                }
                intent.setClass(this, RecognizeLatterActivity.class);
                break;
            case 1:
                if (ActivityUtils.getTopActivity() instanceof RecognizeNumberActivity) {
                    return;
                }
                intent.setClass(this, RecognizeNumberActivity.class);
                break;
            case 2:
                if (ActivityUtils.getTopActivity() instanceof TurnOverActivity) {
                    return;
                }
                intent.setClass(this, TurnOverActivity.class);
                break;
            case 3:
                if (ActivityUtils.getTopActivity() instanceof SudokuActivity) {
                    return;
                }
                intent.setClass(this, SudokuActivity.class);
                break;
            case 4:
                if (ActivityUtils.getTopActivity() instanceof BumperActivity) {
                    return;
                }
                intent.setClass(this, BumperActivity.class);
                break;
            case 5:
                if (ActivityUtils.getTopActivity() instanceof FindDifferentActivity) {
                    return;
                }
                intent.setClass(this, FindDifferentActivity.class);
                break;
        }
        // The game screen receives the level number and the group name.
        intent.putExtra("currentLevel", currentLevel);
        intent.putExtra("game_group", gameGroup);
        startActivity(intent);
    }


    @Override
    public void openLevel() {
        startGameActivity();
    }

    @Override
    public void onItemClick(int position, int level) {
        // currentLevel takes position, while the lock check indexes levelItems with level. VIP
        // users skip the lock check entirely.
        currentLevel = position;
        if (GameUtils.isVip() || !levelItems.get(level).locked) {
            startGameActivity();
        } else showUnlockDialog();
    }

    @Override
    public void unlockLevel() {
        // Runs in a Realm transaction on the Realm that loadLevels opened for this group. The
        // lambda parameter shadows the field.
        realm.executeTransaction(realm -> {
            // Latter, Number and Different share the BasicLevel table
            int type = -1;
            switch (gameGroup) {
                case "Latter":
                    type = 0;
                    break;
                case "Number":
                    type = 1;
                    break;
                case "TurnOver":
                    type = 3;
                    break;
                case "Sudoku":
                    type = 4;
                    break;
                case "Bumper":
                    type = 5;
                    break;
                case "Different":
                    type = 2;
                    break;
            }
            switch (type) {
                case 0:
                case 1:
                case 2:
                    // Rows are matched on their level column. If no row matches, the return ends
                    // the lambda before the list update below.
                    BasicLevel basicLevel = realm.where(BasicLevel.class).equalTo("level", currentLevel).findFirst();
                    if (basicLevel == null) return;
                    basicLevel.setLocked(false);
                    break;
                case 3:
                    TurnOverLevel turnOverLevel = realm.where(TurnOverLevel.class).equalTo("level", currentLevel).findFirst();
                    if (turnOverLevel == null) return;
                    turnOverLevel.setLocked(false);
                    break;
                case 4:
                    SudokuLevel sudokuLevel = realm.where(SudokuLevel.class).equalTo("level", currentLevel).findFirst();
                    if (sudokuLevel == null) return;
                    sudokuLevel.setLocked(false);
                    break;
                case 5:
                    BumperLevel bumperLevel = realm.where(BumperLevel.class).equalTo("level", currentLevel).findFirst();
                    if (bumperLevel == null) return;
                    bumperLevel.setLocked(false);
                    break;
            }
            // Example: currentLevel 3 updates levelItems index 2 and redraws that row. A
            // currentLevel of 0 leaves the list unchanged.
            int position = currentLevel - 1;
            if (position < 0) return;
            levelItems.get(position).locked = false;
            adapter.notifyItemChanged(currentLevel - 1);
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without a group there is nothing to load, so the screen closes before registering with
        // EventBus or opening a Realm.
        gameGroup = getIntent().getStringExtra("game_group");
        property = getIntent().getStringExtra("property");
        if (TextUtils.isEmpty(gameGroup)) {
            finish();
            return;
        }
        EventBus.getDefault().register(this);
        // levelItems must exist before loadLevels runs, because loadLevels appends to it.
        levelItems = new ArrayList<>();
        loadLevels();
        levelPresenter = new LevelPresenter(this, this);
        playBackgroundMusic("home_level_bg.mp3");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_level;
    }


    @Override
    public void onRetry() {
        // After the base retry logic runs, the game for currentLevel starts again.
        super.onRetry();
        startGameActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the VIP screen is handled.
        if (resultCode != RESULT_OK) return;
        if (requestCode == ProVipActivity.REQUEST_CODE) {
            if (unlockDialog != null && unlockDialog.l()) {
                unlockDialog.i();
            }
            // The presenter is told about the upgrade. After 300 ms the success screen shows, and
            // its callback then starts the game for currentLevel.
            if (levelPresenter != null)
                levelPresenter.onVipSuccess();
            new Handler().postDelayed(() -> GameUtils.showPaySuccess(this, this::startGameActivity), 300);
        }
    }

    @OnClick(R.id.ivPageBack)
    public void onClick() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView. The Realm opened by loadLevels is closed here.
        EventBus.getDefault().unregister(this);
        if (realm != null) {
            realm.close();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LevelStateEvent event) {
        // Event levels count from 1: level 1 updates index 0, and level 0 or below is ignored.
        // Nothing changes until the adapter exists.
        if (!event.changed) {
            return;
        }
        int position = event.level;
        if (position - 1 < 0) return;
        if (adapter != null) {
            levelItems.get(position - 1).status = event.status;
            levelItems.get(event.level - 1).locked = event.locked;
            adapter.notifyItemChanged(event.level - 1);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Music started by playBackgroundMusic resumes here and pauses in onStop.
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
        // The presenter is stopped whenever the screen leaves view.
        levelPresenter.stop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PayEvent payEvent) {
        // A successful payment can change how every row looks, so the whole list is redrawn.
        if (!payEvent.success) return;
        adapter.notifyDataSetChanged();
    }

    public final void loadLevels() {
        int type = -1;
        switch (gameGroup) {
            case "Latter":
                type = 0;
                break;
            case "Number":
                type = 1;
                break;
            case "TurnOver":
                type = 2;
                break;
            case "Sudoku":
                type = 3;
                break;
            case "Bumper":
                type = 4;
                break;
            case "Different":
                type = 5;
                break;
        }
        // Each group opens its own Realm configuration. Latter, Number and Different all read
        // BasicLevel rows, but from separate Realms, so their levels never mix. Each row becomes a
        // LevelItem holding the level, the passed flag and the locked flag, in the order findAll
        // returns.
        switch (type) {
            case 0:
                realm = Realm.getInstance(GameUtils.getLatterConfig());
                for (BasicLevel basicLevel : realm.where(BasicLevel.class).findAll()) {
                    levelItems.add(new LevelItem(basicLevel.getLevel(), basicLevel.isHasPass(), basicLevel.isLocked()));
                }
                adapter = new LevelAdapter(levelItems, this);
                rvContent.setAdapter(adapter);
                break;
            case 1:
                realm = Realm.getInstance(GameUtils.getNumberConfig());
                for (BasicLevel basicLevel : realm.where(BasicLevel.class).findAll()) {
                    levelItems.add(new LevelItem(basicLevel.getLevel(), basicLevel.isHasPass(), basicLevel.isLocked()));
                }
                adapter = new LevelAdapter(levelItems, this);
                rvContent.setAdapter(adapter);
                break;
            case 2:
                realm = Realm.getInstance(GameUtils.getTurnOverConfig());
                for (TurnOverLevel turnOverLevel : realm.where(TurnOverLevel.class).findAll()) {
                    levelItems.add(new LevelItem(turnOverLevel.getLevel(), turnOverLevel.isHasPass(), turnOverLevel.isLocked()));
                }
                adapter = new LevelAdapter(levelItems, this);
                rvContent.setAdapter(adapter);
                break;
            case 3:
                realm = Realm.getInstance(GameUtils.getSudokuConfig());
                for (SudokuLevel sudokuLevel : realm.where(SudokuLevel.class).findAll()) {
                    levelItems.add(new LevelItem(sudokuLevel.getLevel(), sudokuLevel.isHasPass(), sudokuLevel.isLocked()));
                }
                adapter = new LevelAdapter(levelItems, this);
                rvContent.setAdapter(adapter);
                break;
            case 4:
                realm = Realm.getInstance(GameUtils.getBumperConfig());
                for (BumperLevel bumperLevel : realm.where(BumperLevel.class).findAll()) {
                    levelItems.add(new LevelItem(bumperLevel.getLevel(), bumperLevel.isHasPass(), bumperLevel.isLocked()));
                }
                adapter = new LevelAdapter(levelItems, this);
                rvContent.setAdapter(adapter);
                break;
            case 5:
                realm = Realm.getInstance(GameUtils.getDifferentConfig());
                for (BasicLevel basicLevel : realm.where(BasicLevel.class).findAll()) {
                    levelItems.add(new LevelItem(basicLevel.getLevel(), basicLevel.isHasPass(), basicLevel.isLocked()));
                }
                adapter = new LevelAdapter(levelItems, this);
                rvContent.setAdapter(adapter);
                break;
        }

    }

    public final void showUnlockDialog() {
        // The event names passed to reportEvent tag which dialog action was taken.
        reportEvent("1.0.0_function8");
        g_2 builder = g_2.t(this);
        builder.g(R.layout.dialog_lock_level);
        builder.e(false);
        builder.d(false);
        builder.b(R.color.bg_90000);
        // The VIP link text is drawn underlined and anti-aliased.
        builder.c(dialog -> {
            TextView tvUpdateVip = dialog.j(R.id.tvUpdateVip);
            tvUpdateVip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvUpdateVip.getPaint().setAntiAlias(true);
        });
        // The task option passes the group and currentLevel to the presenter and starts the task
        // with property. It then calls i on the dialog.
        builder.n((dialog, view) -> {
            reportEvent("1.0.0_function9");
            levelPresenter.setLevel(gameGroup, currentLevel);
            levelPresenter.startTask(property);
            dialog.i();
        }, R.id.tvDoWork);
        // The ad option hands the dialog to showRewardAd.
        builder.n((dialog, v) -> {
            showRewardAd(dialog);
        }, R.id.lnWatchAd);
        // The VIP option opens ProVipActivity with a source tag, and its result arrives in
        // onActivityResult.
        builder.m(R.id.tvUpdateVip, (dialog, v) -> {
            reportEvent("1.0.0_function15");
            ProVipActivity.start(this, "1.0.0_paid7");
        });
        builder.p(R.id.ivDismiss);
        // Stored before showing so onActivityResult can reach it.
        unlockDialog = builder;
        builder.s();
    }
}
