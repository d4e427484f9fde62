/*
 * Drives BumperActivity, where option cards scroll past a topic and the player taps ivAnswer when
 * the wanted card sits under it. underTopic finds the card whose centre lines up with the topic's
 * centre. tapWhen advances the clock in 16 ms steps until that card is the wanted one, then taps.
 * play uses it to tap every card in order. keep from the base class records the level rows, so
 * their pass and lock flags and the guide flag are put back after each test.
 */
package com.evlelor.puzzle.jxg.three_age;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;

import app.common.game.core.bean.BumperLevel;
import app.common.game.core.util.GameUtils;

import com.talterex.ho0tp.jxg.R;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class BumperActivityTest extends PuzzleGameTestBase {
    /**
     * Live stored rows. Index 0 is level 1, as the assertions on get(0) and get(2) show.
     */
    private List<BumperLevel> levels;

    @Before
    public void keepLevels() {
        // The guide key is removed after the test, so each test opens with the guide again.
        levels = keep(GameUtils.getBumperConfig(), BumperLevel.class, "isShowBumperGuid");
    }

    @Test
    public void openedFromTileAndListWrongTapBuzzesThenPlaysToPassAndListShowsIt() {
        // intoMainType 2 selects the games screen that has the bumper tile. start then idles 200
        // ms.
        BumperActivity activity = start(openFirstLevelFromTile(R.id.ivBumperGame, 2, BumperActivity.class));
        assertEquals(View.VISIBLE, activity.ivGuideHand.getVisibility());

        String first = activity.level.getCards().get(0).getName();
        // Waits for any card other than the first to be centred. An empty name means no card is
        // lined up, so it is skipped.
        tapWhen(activity, name -> !name.isEmpty() && !name.equals(first));
        // A wrong tap counts nothing, vibrates for 100 ms and hides the guide hand.
        assertEquals("0/2", activity.tvIndicator.getText().toString());
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(100, shadowOf(vibrator).getMilliseconds());
        assertEquals(View.GONE, activity.ivGuideHand.getVisibility());

        play(activity);
        assertTrue(levels.get(0).isHasPass());
        // list is the level list kept by openFirstLevelFromTile. Its first row now shows the pass
        // as well.
        assertTrue(list.get().levelItems.get(0).status);
        click(R.id.tvTryAgain);
        // Try again stays on level 1 and resets the counter.
        assertEquals(1, activity.currentLevel);
        assertEquals("0/2", activity.tvIndicator.getText().toString());
        // The test owns the list controller, so it closes it here.
        list.pause().stop().destroy();
    }

    @Test
    public void nextIntoLockedLevelOpensAfterAdThenLastPassShowsPassAll() {
        // There is no level 9, so the activity finishes straight away.
        assertTrue(start(level(9)).isFinishing());
        BumperActivity activity = start(level(2));
        play(activity);
        click(R.id.tvNextLevel);
        // Passing level 2 and asking for the next one hits level 3, which is locked.
        assertTrue(levels.get(2).isLocked());
        click(R.id.lnWatchAd);
        // Watching the ad opens level 3 in the same activity, with 3 cards.
        assertEquals(3, activity.currentLevel);
        assertEquals("0/3", activity.tvIndicator.getText().toString());

        // Levels 2 and 3 are passed in this test; marking level 1 too makes the group complete
        // after the next play.
        levels.get(0).setHasPass(true);
        idle(1300);
        play(activity);
        ImageView ivType = ShadowDialog.getLatestDialog().findViewById(R.id.ivType);
        // groupImages[4] is the picture the pass-all dialog shows for this group.
        assertEquals(GameUtils.groupImages[4], shadowOf(ivType.getDrawable()).getCreatedFromResId());
        click(R.id.ivDismiss);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingClosesTheLevelStore() {
        BumperActivity missing = Robolectric.buildActivity(BumperActivity.class, level(9)).setup().destroy().get();
        BumperActivity played = Robolectric.buildActivity(BumperActivity.class, level(1)).setup().pause().stop().destroy().get();
        // The store is closed both when a missing level finishes at once and after a normal pause,
        // stop and destroy.
        assertTrue(missing.realm.isClosed() && played.realm.isClosed());
    }

    @Test
    public void tapAfterAnUnpaidBuyIsIgnored() {
        BumperActivity activity = start(level(2));
        play(activity);
        click(R.id.tvNextLevel);
        click(R.id.tvDoWork);
        // lastClickTime is cleared as in tapWhen, so the ignored tap can only come from the unpaid
        // buy. The counter still shows level 2's final 3/3.
        activity.lastClickTime = 0;
        activity.ivAnswer.performClick();
        idle(1100);
        assertEquals("3/3", activity.tvIndicator.getText().toString());
        assertFalse(levels.get(2).isHasPass());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void pictureCentredUnderTheTopicIsJudgedOnAWideScreen() {
        play(start(level(1)));
    }

    private static Intent level(int level) {
        return level("Bumper", level);
    }

    private static BumperActivity start(Intent intent) {
        // Idles 200 ms after setup before the test acts.
        return start(BumperActivity.class, intent, 200);
    }

    /** The option a player sees under the topic. */
    private static String underTopic(BumperActivity activity) {
        int middle = (activity.clTopic.getLeft() + activity.clTopic.getRight()) / 2;
        for (int i = 0; i < activity.rvContent.getChildCount(); i++) {
            View item = activity.rvContent.getChildAt(i);
            // A card counts as under the topic when its centre is within 5 px of the topic's
            // centre.
            if (Math.abs((item.getLeft() + item.getRight()) / 2 - middle) < 5) {
                int position = activity.rvContent.getChildAdapterPosition(item);
                // The adapter position is taken modulo the item count, so a position past the list
                // still maps to one of the cards.
                return activity.adapter.items.get(position % activity.adapter.items.size()).getName();
            }
        }
        return "";
    }

    private static void tapWhen(BumperActivity activity, Predicate<String> wanted) {
        // Gives up after 2000 steps of 16 ms, which is 32 s on the simulated clock, and then taps
        // whatever is showing.
        for (int i = 0; i < 2000 && !wanted.test(underTopic(activity)); i++) idle(16);
        activity.lastClickTime = 0;
        activity.ivAnswer.performClick();
        idle(20);
    }

    private static void play(BumperActivity activity) {
        // Taps the cards in the level's own order; the counter must go up by one each time.
        int cards = activity.level.getCards().size();
        for (int i = 0; i < cards; i++) {
            String name = activity.level.getCards().get(i).getName();
            tapWhen(activity, name::equals);
            assertEquals((i + 1) + "/" + cards, activity.tvIndicator.getText().toString());
        }
        // Idles 1100 ms so the result dialog after the last tap is shown before the caller clicks
        // in it.
        idle(1100);
    }
}
