/*
 * Tests the turn-over level list, reached as a user does by tapping the tile on home type 1, which
 * starts `LevelActivity` with the tile's intent. They cover the list order and lock icons and
 * opening an unlocked level. They also cover a locked level's dialog (buy, ad, VIP), a paid
 * purchase, VIP from a `PayEvent`, closing the Realm on destroy, and pass icons driven by
 * `LevelStateEvent`. `tap` turns each item click into the level the game was started with.
 * `tearDown` relocks level 4 and clears the pay and VIP flags so each test starts from level 4
 * locked.
 */
package com.talterex.ho0tp.jxg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.evlelor.puzzle.jxg.three_age.TurnOverActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.raldator.zh.bafenyipaylib.PayUtil;
import com.talterex.ho0tp.jxg.adapter.LevelAdapter;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.common.game.core.bean.LevelStateEvent;
import app.common.game.core.bean.PayEvent;
import app.common.game.core.bean.TurnOverLevel;
import app.common.game.core.util.GameUtils;
import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class LevelActivityTest {
    private ActivityController<LevelActivity> controller;
    private LevelActivity activity;

    @Before
    public void setUp() {
        // Every data source reports a 100 000 ms media info, so the shadow player accepts any
        // sound the screens load.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100_000, 0));
        GameUtils.setVip(false);
        // As a user: the home tile of type 1 opens the memory game's level list (MainActivity imports the levels).
        PreferenceUtil.put("intoMainType", 1);
        // `MainActivity` imports the levels on start and its tile starts the level list, whose
        // intent is reused here.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.ivTurnOverGame.performClick();
        controller = Robolectric.buildActivity(LevelActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        activity = controller.get();
        idle();
    }

    @After
    public void tearDown() {
        // Skipped when a test already destroyed the activity.
        if (!activity.isDestroyed()) controller.pause().stop().destroy();
        PayUtil.setPaidForTest(false);
        GameUtils.setVip(false);
        // Relocks level 4 because the paid-purchase test unlocks it in the stored data.
        Realm.getInstance(GameUtils.getTurnOverConfig()).executeTransaction(r -> level(4).setLocked(true));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TurnOverLevel level(int level) {
        // First stored turn-over level whose "level" field matches, or null.
        return Realm.getInstance(GameUtils.getTurnOverConfig()).where(TurnOverLevel.class).equalTo("level", level).findFirst();
    }

    private LevelAdapter.ViewHolder item(int position) {
        return (LevelAdapter.ViewHolder) activity.rvContent.findViewHolderForAdapterPosition(position);
    }

    /** Taps the item and returns the level the game was started with, or -1 when none started. */
    private int tap(int position) {
        item(position).clRootView.performClick();
        idle();
        // Consumes the started intent, so a later check sees only what comes after.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) return -1;
        assertEquals(TurnOverActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("TurnOver", intent.getStringExtra("game_group"));
        return intent.getIntExtra("currentLevel", 0);
    }

    private void clickInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    @Test
    public void listsLevelsInOrderWithLockState() {
        // Four levels in order 1 to 4; only the last, at index 3, shows a lock.
        assertEquals(4, activity.rvContent.getAdapter().getItemCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(String.valueOf(i + 1), item(i).tvLevel.getText().toString());
            assertEquals(i == 3 ? View.VISIBLE : View.GONE, item(i).ivLock.getVisibility());
        }
    }

    @Test
    public void unlockedLevelOpensItsGame() {
        // Position 1 is level 2, which opens straight away with no dialog.
        assertEquals(2, tap(1));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void lockedLevelOffersBuyAdAndVip() {
        // A locked level starts nothing and shows the unlock dialog.
        assertEquals(-1, tap(3));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Without payment, the buy button leaves level 4 locked and starts no game.
        clickInDialog(R.id.tvDoWork);
        assertTrue(level(4).isLocked());
        assertNull(shadowOf(activity).getNextStartedActivity());

        assertEquals(-1, tap(3));
        // The ad path closes the dialog and starts level 4.
        clickInDialog(R.id.lnWatchAd);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals(4, game.getIntExtra("currentLevel", 0));

        assertEquals(-1, tap(3));
        clickInDialog(R.id.tvUpdateVip);
        ShadowActivity.IntentForResult vip = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ProVipActivity.class.getName(), vip.intent.getComponent().getClassName());
        // The VIP screen is started for a result with request code 102.
        assertEquals(102, vip.requestCode);
    }

    @Test
    public void paidPurchaseUnlocksAndOpensTheLevel() {
        // With payment marked done, the buy button unlocks level 4 in the store, hides its lock
        // and starts it.
        PayUtil.setPaidForTest(true);
        tap(3);
        clickInDialog(R.id.tvDoWork);
        assertFalse(level(4).isLocked());
        assertEquals(View.GONE, item(3).ivLock.getVisibility());
        assertEquals(4, shadowOf(activity).getNextStartedActivity().getIntExtra("currentLevel", 0));
    }

    @Test
    public void vipShowsNoLockAndOpensLockedLevel() {
        // Sets VIP and posts a successful `PayEvent`; the list then drops the lock and opens level
        // 4 directly.
        GameUtils.setVip(true);
        EventBus.getDefault().post(new PayEvent(true));
        idle();
        assertEquals(View.GONE, item(3).ivLock.getVisibility());
        assertEquals(4, tap(3));
    }

    @Test
    public void leavingTheListClosesItsStore() {
        controller.pause().stop().destroy();
        // Destroying the list must close the Realm it opened.
        assertTrue(activity.realm.isClosed());
    }

    @Test
    public void levelEventShowsNewPassState() {
        // The event for level 2 drives row index 1; the second argument false hides the pass icon
        // and true shows it.
        EventBus.getDefault().post(new LevelStateEvent(2, false, true, false));
        idle();
        assertEquals(View.GONE, item(1).ivPass.getVisibility());
        EventBus.getDefault().post(new LevelStateEvent(2, true, true, false));
        idle();
        assertEquals(View.VISIBLE, item(1).ivPass.getVisibility());
    }
}
