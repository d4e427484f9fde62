/*
 * Drives RecognizeLatterActivity as a user would. It opens the game from the games screen through
 * the level list, then drags option cards onto the topic with synthetic touch events on
 * dragLayout. The static helpers here are shared; RecognizeNumberActivityTest imports them
 * statically. Every controller that start builds is recorded, so closeAll can destroy them all.
 * closeAll also resets the given store: no level passed, and only level 3 locked.
 */
package com.evlelor.puzzle.jxg.three_age;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.talterex.ho0tp.jxg.LevelActivity;
import com.talterex.ho0tp.jxg.MainActivity;
import com.talterex.ho0tp.jxg.ProVipActivity;
import com.talterex.ho0tp.jxg.R;
import com.talterex.ho0tp.jxg.adapter.LevelAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.common.game.core.bean.BasicLevel;
import app.common.game.core.util.GameUtils;
import io.realm.Realm;
import io.realm.RealmConfiguration;

@RunWith(RobolectricTestRunner.class)
public class RecognizeLatterActivityTest {
    /**
     * Static and shared with the importing test class. closeAll empties it after each test.
     */
    static final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * Set by open. item and assertPassed read rows from it, so they need open to have run first.
     */
    static LevelActivity list;
    private RecognizeLatterActivity game;

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Added at the front, so closeAll destroys the newest activity first: game, then list,
        // then main screen.
        started.add(0, controller);
        // Runs the main looper's pending work before the activity is handed back.
        idle();
        return controller.get();
    }

    /** As a user: the game's tile on the game page, then the level at this list position. */
    static <T extends Activity> T open(int tile, int position, Class<T> type) {
        // Gives every shadow media player a 100 s duration so sounds the games play have media
        // info.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100_000, 0));
        SPUtils.getInstance().clear(); // utilcode keeps its preferences between tests
        // A null intent starts the main screen as a launcher would.
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(tile).performClick();
        list = start(LevelActivity.class, shadowOf(main).getNextStartedActivity());
        // Taps the row's root view in the level list, as a user would.
        item(position).clRootView.performClick();
        return start(type, shadowOf(list).getNextStartedActivity());
    }

    static void closeAll(RealmConfiguration store) {
        // Each controller goes through pause, stop and destroy, as leaving the screen would.
        for (ActivityController<?> controller : started) controller.pause().stop().destroy();
        started.clear();
        Realm.getInstance(store).executeTransaction(r -> {
            for (BasicLevel l : r.where(BasicLevel.class).findAll()) {
                l.setHasPass(false);
                // Only level 3 is locked again, which is the state the locked-level tests expect.
                l.setLocked(l.getLevel() == 3);
            }
        });
    }

    static LevelAdapter.ViewHolder item(int position) {
        // Returns null if the row at that position has not been laid out.
        return (LevelAdapter.ViewHolder) list.rvContent.findViewHolderForAdapterPosition(position);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static BasicLevel level(RealmConfiguration store, int level) {
        // Matches on the stored level number rather than on list order. findFirst gives null if
        // there is none.
        return Realm.getInstance(store).where(BasicLevel.class).equalTo("level", level).findFirst();
    }

    /** Clicks the view of the shown dialog. */
    static Dialog click(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails here if no dialog is up, rather than clicking a view in a dialog that is already
        // gone.
        assertTrue(dialog.isShowing());
        dialog.findViewById(id).performClick();
        idle();
        return dialog;
    }

    /** The level is stored as passed and the list shows it so. */
    static void assertPassed(RealmConfiguration store, int level) {
        assertTrue(level(store, level).isHasPass());
        // List rows start at 0, so level n is row n - 1.
        assertEquals(View.VISIBLE, item(level - 1).ivPass.getVisibility());
    }

    @After
    public void tearDown() {
        // Destroys every activity and resets the letter store, so each test starts from the same
        // levels.
        closeAll(GameUtils.getLatterConfig());
    }

    /** Drags the asked card (or another one) onto the topic. */
    private void drag(boolean right) {
        // Slot i is taken to hold options.get(i), so the index found below also picks the view to
        // drag.
        View[] slots = {game.clOptionTopLeft, game.clOptionTopRight, game.clOptionCenter, game.clOptionBottomLeft, game.clOptionBottomRight};
        int target = game.dragLayout.targetCode;
        int i = 0;
        while ((game.options.get(i).getCode() == target) != right) i++;
        // Down on the card's centre, then a move and an up over the topic's centre: one complete
        // drag.
        touch(MotionEvent.ACTION_DOWN, slots[i]);
        touch(MotionEvent.ACTION_MOVE, game.clTopic);
        touch(MotionEvent.ACTION_UP, game.clTopic);
        idle();
    }

    private void touch(int action, View at) {
        // getX, getY and the sizes give the view's centre in its parent. All three events carry
        // time 0.
        game.dragLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                at.getX() + at.getWidth() / 2f, at.getY() + at.getHeight() / 2f, 0));
    }

    private String topic() {
        return game.tvLatterTopic.getText().toString();
    }

    @Test
    public void passedLevelIsStoredListedAndOffersTryAgainAndNext() {
        game = open(R.id.ivLatterGame, 0, RecognizeLatterActivity.class);
        assertEquals("找到红色的 A", topic());
        // Each right drag moves to the next topic; level 1 passes after two.
        drag(true);
        assertEquals("找到绿色的 C", topic());
        drag(true);
        assertPassed(GameUtils.getLatterConfig(), 1);
        click(R.id.tvTryAgain);
        // Try again restarts level 1 at its first topic.
        assertEquals("找到红色的 A", topic());
        drag(true);
        drag(true);
        click(R.id.tvNextLevel);
        // Next level shows level 2's first topic.
        assertEquals("找到蓝色的 G", topic());
    }

    @Test
    public void wrongCardVibratesGoesBackAndEndsTheGuide() {
        game = open(R.id.ivLatterGame, 0, RecognizeLatterActivity.class);
        // The guide is shown when level 1 opens.
        assertEquals(View.VISIBLE, game.ivGuideTopLeft.getVisibility());
        drag(false);
        // A wrong drop vibrates for 100 ms and keeps the same topic.
        assertEquals(100, shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals("找到红色的 A", topic());
        assertEquals(0f, game.clOptionTopRight.getTranslationX(), 0f);
        // The wrong card returns to translation 0, and the guide view is taken out of the layout
        // altogether.
        assertNull(game.ivGuideTopLeft.getParent());
    }

    @Test
    public void dropAfterAnUnpaidBuyIsIgnored() {
        // Row 1 opens level 2, so its next level is the locked level 3.
        game = open(R.id.ivLatterGame, 1, RecognizeLatterActivity.class);
        drag(true);
        drag(true);
        click(R.id.tvNextLevel);
        click(R.id.tvDoWork);
        drag(true);
        // A drag after the unpaid buy neither stores a pass for level 3 nor shows one in the list.
        assertFalse(level(GameUtils.getLatterConfig(), 3).isHasPass());
        assertEquals(View.GONE, item(2).ivPass.getVisibility());
    }

    @Test
    public void lockedNextLevelOffersVipAndAdThenLastPassShowsPassAll() {
        game = open(R.id.ivLatterGame, 1, RecognizeLatterActivity.class);
        // Marks level 1 as passed, so passing levels 2 and 3 here completes the group.
        level(GameUtils.getLatterConfig(), 1).setHasPass(true); // passed before
        drag(true);
        drag(true);
        click(R.id.tvNextLevel);
        click(R.id.tvUpdateVip);
        assertEquals(ProVipActivity.class.getName(),
                shadowOf(game).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // Watching the ad closes the dialog and opens level 3 at once.
        assertFalse(click(R.id.lnWatchAd).isShowing());
        assertEquals("找到橙色的 D", topic());
        drag(true);
        drag(true);
        // Passing the last level stores it, and the pass-all dialog is shown.
        assertPassed(GameUtils.getLatterConfig(), 3);
        click(R.id.ivDismiss);
        assertTrue(game.isFinishing());
    }
}
