package com.evlelor.puzzle.jxg.three_age;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.talterex.ho0tp.jxg.LevelActivity;
import com.talterex.ho0tp.jxg.MainActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** Shared steps of the TurnOver and Sudoku tests; the first start of MainActivity imports the levels. */
abstract class PuzzleGameTestBase {
    LevelActivity list;
    boolean[][] saved;

    @Before
    public void startApp() {
        // Longer than any test: each loop of a looping shadow player doubles its pending events.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100_000, 0));
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Taps the tile on the games screen, then level 1 in the list; returns the game's intent. */
    Intent openFirstLevelFromTile(int tileId, Class<?> game) {
        PreferenceUtil.put("intoMainType", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tileId).performClick();
        list = Robolectric.buildActivity(LevelActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle(100);
        list.rvContent.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(game.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void click(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle(400);
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
