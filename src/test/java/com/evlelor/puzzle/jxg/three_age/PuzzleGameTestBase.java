package com.evlelor.puzzle.jxg.three_age;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.talterex.ho0tp.jxg.LevelActivity;
import com.talterex.ho0tp.jxg.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.List;

import app.common.game.core.bean.LevelRecord;
import com.blankj.utilcode.util.SPUtils;
import io.realm.Realm;
import io.realm.RealmConfiguration;

/** Shared steps of the game tests; the first start of MainActivity imports the levels. */
abstract class PuzzleGameTestBase {
    ActivityController<LevelActivity> list;
    boolean[][] saved = new boolean[0][];
    List<? extends LevelRecord> kept;
    String guideKey;

    @Before
    public void startApp() {
        // Longer than any test: each loop of a looping shadow player doubles its pending events.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100_000, 0));
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** The group's stored levels; their pass and lock flags and the guide flag are put back after the test. */
    <T extends LevelRecord> List<T> keep(RealmConfiguration config, Class<T> type, String guide) {
        List<T> levels = Realm.getInstance(config).where(type).findAll();
        kept = levels;
        guideKey = guide;
        saved = new boolean[levels.size()][];
        for (int i = 0; i < saved.length; i++) saved[i] = new boolean[]{levels.get(i).hasPass, levels.get(i).locked};
        return levels;
    }

    @After
    public void restoreLevels() {
        for (int i = 0; i < saved.length; i++) {
            kept.get(i).setHasPass(saved[i][0]);
            kept.get(i).setLocked(saved[i][1]);
        }
        if (guideKey != null) SPUtils.getInstance().remove(guideKey);
    }

    /** Taps the tile on the games screen of the given intoMainType, then level 1 in the list; returns the game's intent. */
    Intent openFirstLevelFromTile(int tileId, int type, Class<?> game) {
        PreferenceUtil.put("intoMainType", type);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tileId).performClick();
        list = Robolectric.buildActivity(LevelActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        idle(100);
        list.get().rvContent.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(game.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static Intent level(String group, int level) {
        return new Intent().putExtra("currentLevel", level).putExtra("game_group", group);
    }

    static <T extends Activity> T start(Class<T> game, Intent intent, long ms) {
        T activity = Robolectric.buildActivity(game, intent).setup().get();
        idle(ms);
        return activity;
    }

    static void click(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle(400);
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
