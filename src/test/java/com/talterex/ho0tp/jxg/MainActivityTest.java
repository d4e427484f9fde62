/*
 * Tests `MainActivity`, which on start imports the level data of six game groups into six Realm
 * stores. The "intoMainType" preference picks which two of the six tiles show, and each shown tile
 * starts `LevelActivity` with its group name. `levels` and `counts` check each store's contents
 * and sum them into one comparable string. One test buys VIP from the pro centre and feeds the
 * result back into the paused main screen. `forgetPayment` clears the pay and VIP flags after each
 * test.
 */
package com.talterex.ho0tp.jxg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.raldator.zh.bafenyipaylib.PayUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.common.game.core.bean.BasicLevel;
import app.common.game.core.bean.BumperLevel;
import app.common.game.core.bean.SudokuLevel;
import app.common.game.core.bean.TurnOverLevel;
import app.common.game.core.util.GameUtils;
import io.realm.Realm;
import io.realm.RealmConfiguration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Parallel to `GROUPS`; tile i belongs to type i / 2, so type 0 shows Latter and Number, type
     * 1 TurnOver and Sudoku, and type 2 Bumper and Different.
     */
    private static final int[] TILES = {R.id.ivLatterGame, R.id.ivNumberGame, R.id.ivTurnOverGame,
            R.id.ivSudokuGame, R.id.ivBumperGame, R.id.ivDifferentGame};
    private static final String[] GROUPS = {"Latter", "Number", "TurnOver", "Sudoku", "Bumper", "Different"};

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100_000, 0));
    }

    private MainActivity start(int type) {
        PreferenceUtil.put("intoMainType", type);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Number of levels in the store; each level 1..n is found by a query on "level" and on "hasPass". */
    private static int levels(RealmConfiguration config, Class<?> cls) {
        // With n records and each of 1..n found, the level numbers are exactly 1..n, each once.
        Realm realm = Realm.getInstance(config);
        int n = realm.where(cls).findAll().size();
        assertTrue(cls.getSimpleName(), n > 0);
        for (int level = 1; level <= n; level++) {
            assertNotNull(cls.getSimpleName() + " " + level, realm.where(cls).equalTo("level", level).findFirst());
        }
        // Every record must have `hasPass` set to false or true, so the two queries together count
        // all n.
        assertEquals(n, realm.where(cls).equalTo("hasPass", false).findAll().size()
                + realm.where(cls).equalTo("hasPass", true).findAll().size());
        return n;
    }

    private static String counts() {
        // Comma-joined level counts of the six stores, each checked by `levels` first.
        return levels(GameUtils.getLatterConfig(), BasicLevel.class) + "," + levels(GameUtils.getNumberConfig(), BasicLevel.class)
                + "," + levels(GameUtils.getTurnOverConfig(), TurnOverLevel.class) + "," + levels(GameUtils.getSudokuConfig(), SudokuLevel.class)
                + "," + levels(GameUtils.getBumperConfig(), BumperLevel.class) + "," + levels(GameUtils.getDifferentConfig(), BasicLevel.class);
    }

    @Test
    public void startImportsAllSixGroupsOnlyOnce() {
        start(0);
        String first = counts();
        // A second start must leave every count the same, so the import does not add records
        // again.
        start(0);
        assertEquals(first, counts());
    }

    @Test
    public void entryTypeShowsItsTwoTilesWhichOpenTheirLevelLists() {
        for (int type = 0; type < 3; type++) {
            MainActivity activity = start(type);
            for (int i = 0; i < TILES.length; i++) {
                View tile = activity.findViewById(TILES[i]);
                // For type 1, tiles 2 and 3 (TurnOver, Sudoku) show and the other four are gone.
                boolean shown = i / 2 == type;
                assertEquals(GROUPS[i], shown ? View.VISIBLE : View.GONE, tile.getVisibility());
                if (!shown) continue;
                tile.performClick();
                // Lets the click run before the started intent is read.
                shadowOf(Looper.getMainLooper()).idle();
                Intent intent = shadowOf(activity).getNextStartedActivity();
                assertEquals(LevelActivity.class.getName(), intent.getComponent().getClassName());
                assertEquals(GROUPS[i], intent.getStringExtra("game_group"));
            }
        }
    }

    @After
    public void forgetPayment() {
        PayUtil.setPaidForTest(false);
        GameUtils.setVip(false);
    }

    @Test
    public void vipBoughtFromTheProCentreUnlocksAndStartsNoGame() {
        // Payment is marked done before the main screen and the VIP screen exist.
        PayUtil.setPaidForTest(true);
        PreferenceUtil.put("intoMainType", 0);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ShellTest.tap(activity, R.id.ivProCenter);
        Intent vip = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProVipActivity.class.getName(), vip.getComponent().getClassName());
        // The main screen is paused and stopped while the VIP screen is in front, as on a device.
        controller.pause().stop();
        ProVipActivity vipScreen = Robolectric.buildActivity(ProVipActivity.class, vip).setup().get();
        ShellTest.tap(vipScreen, R.id.btnBuy);
        // Hands the VIP screen's result code back to the main screen, then brings it to the front
        // again.
        shadowOf(activity).receiveResult(vip, shadowOf(vipScreen).getResultCode(), null);
        controller.restart().resume();
        // Idles 300 ms for the work that follows the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The user is now VIP: the pro centre hides, the toast confirms, no game starts and the
        // tiles stay.
        assertTrue(GameUtils.isVip());
        assertEquals(View.GONE, activity.findViewById(R.id.ivProCenter).getVisibility());
        assertEquals("解锁成功", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivLatterGame).getVisibility());
    }
}
