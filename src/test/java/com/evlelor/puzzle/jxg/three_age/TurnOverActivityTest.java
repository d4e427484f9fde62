/*
 * Robolectric tests that drive the memory game screen through real card taps on its recycler view
 * and check the results the player sees. The checks cover pass flags in the stored turn-over
 * levels, the level list, the error background on a wrong pair, the re-deal, and the locked-level
 * and final dialogs. Each test starts a level with `level` and `start`. It then plays through
 * `flip` or `playAllPairs`, which idle the main looper after each step so delayed turns and deals
 * run. The tests share the `levels` list loaded before each test and the "isShowTurnOverGuid"
 * preference, which `playAllPairs` and the wrong-pair test switch on.
 */
package com.evlelor.puzzle.jxg.three_age;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import app.common.game.core.bean.TurnOverLevel;
import app.common.game.core.util.GameUtils;

import com.blankj.utilcode.util.SPUtils;
import com.talterex.ho0tp.jxg.ProVipActivity;
import com.talterex.ho0tp.jxg.R;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TurnOverActivityTest extends PuzzleGameTestBase {
    /**
     * Stored turn-over levels, taken through the base class's `keep` with the guide preference
     * key; the tests read index 3 as the level after level 3.
     */
    private List<TurnOverLevel> levels;

    @Before
    public void keepLevels() {
        levels = keep(GameUtils.getTurnOverConfig(), TurnOverLevel.class, "isShowTurnOverGuid");
    }

    @Test
    public void openedFromTileAndListPlaysToPassAndListShowsIt() throws Exception {
        // Opens the first level the way a user does, from the tile of home type 1, and waits for
        // the deal.
        TurnOverActivity activity = start(openFirstLevelFromTile(R.id.ivTurnOverGame, 1, TurnOverActivity.class));
        playAllPairs(activity);
        // Passing level 1 must set the first stored level's pass flag and the first row of the
        // level list.
        assertTrue(levels.get(0).isHasPass());
        assertTrue(list.get().levelItems.get(0).status);
        click(R.id.tvNextLevel);
        // Next level moves the screen to level 2 and deals that level's stored cards into the same
        // adapter.
        assertEquals(2, activity.currentLevel);
        assertEquals(levels.get(1).getCards(), activity.adapter.items);
    }

    @Test
    public void wrongPairShowsErrorAndTurnsBackTryAgainRedeals() throws Exception {
        TurnOverActivity activity = start(level(1));
        // Finds a card with the hinted value and one without it; both loops assume the deal holds
        // at least one of each.
        int hint = activity.adapter.hintId, first = 0, other = 0;
        while (activity.adapter.items.get(first).getValue() != hint) first++;
        while (activity.adapter.items.get(other).getValue() == hint) other++;
        flip(activity, other);
        // With the guide preference not yet set, a tap on any card but the hinted one leaves it
        // face down.
        assertFalse("before the guide pair only the hinted card turns", activity.adapter.faceUp.get(other));

        // Once the guide preference is true, any card can be turned, so a wrong pair can be built.
        SPUtils.getInstance().put("isShowTurnOverGuid", true);
        flip(activity, first);
        flip(activity, other);
        // The second card of a mismatched pair shows the error background until the pair is turned
        // back.
        View bg = activity.rvContent.findViewHolderForAdapterPosition(other).itemView.findViewById(R.id.viewBg);
        assertEquals(R.mipmap.ic_bg_turn_over_error, shadowOf(bg.getBackground()).getCreatedFromResId());
        // Idling 1600 ms lets the delayed turn-back run, after which neither card is face up.
        idle(1600);
        assertFalse(activity.adapter.faceUp.get(first) || activity.adapter.faceUp.get(other));

        // Try Again after a pass keeps level 1 and re-deals: nothing matched and position 5 reads
        // face up again.
        playAllPairs(activity);
        click(R.id.tvTryAgain);
        assertEquals(1, activity.currentLevel);
        assertTrue(activity.adapter.faceUp.get(5) && activity.adapter.matched.isEmpty());
    }

    @Test
    public void lockedNextLevelOffersVipAndAdThenLastLevelPassesAll() throws Exception {
        // Marks only levels 1 and 2 as passed, so finishing level 3 leads to a level that is still
        // locked.
        for (TurnOverLevel l : levels) l.setHasPass(l.getLevel() < 3);
        TurnOverActivity activity = start(level(3));
        playAllPairs(activity);
        click(R.id.tvNextLevel);
        assertTrue(levels.get(3).isLocked());
        // The VIP button in the locked-level dialog starts the VIP screen.
        click(R.id.tvUpdateVip);
        assertEquals(ProVipActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Watching the ad closes the dialog, and after 3100 ms the adapter holds level 4's cards.
        click(R.id.lnWatchAd);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        idle(3100);
        assertEquals(levels.get(3).getCards(), activity.adapter.items);

        playAllPairs(activity);
        // After the last level the result dialog shows the third entry of `GameUtils.groupImages`,
        // and dismissing it finishes the screen.
        ImageView type = ShadowDialog.getLatestDialog().findViewById(R.id.ivType);
        assertEquals(GameUtils.groupImages[2], shadowOf(type.getDrawable()).getCreatedFromResId());
        click(R.id.ivDismiss);
        assertTrue(activity.isFinishing());
    }

    /**
     * Game intent for group "TurnOver" at the given level, built by the base helper.
     */
    private static Intent level(int level) {
        return level("TurnOver", level);
    }

    private static TurnOverActivity start(Intent intent) {
        // Launches through the base helper with a 3100 ms wait, the same wait the ad path needs
        // before a new deal shows.
        return start(TurnOverActivity.class, intent, 3100);
    }

    /**
     * Scans only positions 0 to 5 and flips each pair (i, j) with equal values, i first. For
     * values [A,B,A,C,B,C] it plays (0,2), (1,4), (3,5) and idles 1600 ms after each pair so the
     * match settles.
     */
    private static void playAllPairs(TurnOverActivity activity) throws InterruptedException {
        // Turns the guide preference on so no card is blocked by the hint rule.
        SPUtils.getInstance().put("isShowTurnOverGuid", true);
        for (int i = 0; i < 6; i++) {
            for (int j = i + 1; j < 6; j++) {
                if (activity.adapter.items.get(i).getValue() == activity.adapter.items.get(j).getValue()) {
                    flip(activity, i);
                    flip(activity, j);
                    idle(1600);
                }
            }
        }
    }

    private static void flip(TurnOverActivity activity, int position) throws InterruptedException {
        Thread.sleep(5); // the adapter ignores a second tap within 1 ms (wall clock)
        activity.rvContent.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Lets the click's main-looper work run before the next tap.
        idle(50);
    }
}
