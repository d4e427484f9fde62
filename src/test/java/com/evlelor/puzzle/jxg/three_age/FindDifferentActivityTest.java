/*
 * Drives FindDifferentActivity. Each question shows a grid of items, and the right tap is the item
 * whose value equals the question's answer. pick taps the first item that is, or is not, that one,
 * then advances the clock. play answers each question in turn. background reads the resource a
 * cell's background was made from. keep from the base class records the level rows so their flags
 * are put back after each test.
 */
package com.evlelor.puzzle.jxg.three_age;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import app.common.game.core.bean.BasicLevel;
import app.common.game.core.util.GameUtils;

import com.talterex.ho0tp.jxg.R;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FindDifferentActivityTest extends PuzzleGameTestBase {
    private List<BasicLevel> levels;

    @Before
    public void keepLevels() {
        // This game has no guide flag, so there is no key to remove.
        levels = keep(GameUtils.getDifferentConfig(), BasicLevel.class, null);
    }

    @Test
    public void openedFromTileAndListWrongPickShowsErrorThenPlaysToPassAndListShowsIt() {
        Intent intent = openFirstLevelFromTile(R.id.ivDifferentGame, 2, FindDifferentActivity.class);
        FindDifferentActivity activity = Robolectric.buildActivity(FindDifferentActivity.class, intent).setup().get();

        // A wait of 10 ms is enough to see the error background, but not to see it cleared.
        int wrong = pick(activity, false, 10);
        assertEquals(R.mipmap.ic_bg_different_error, background(activity, wrong));
        assertEquals("0/2", activity.tvIndicator.getText().toString());
        idle(1600);
        // After 1600 ms the wrong cell is back on the normal background, and the counter has not
        // moved.
        assertEquals(R.mipmap.ic_bg_different_normal, background(activity, wrong));

        play(activity);
        assertTrue(levels.get(0).isHasPass());
        assertTrue(list.get().levelItems.get(0).status);
        click(R.id.tvTryAgain);
        assertEquals("0/2", activity.tvIndicator.getText().toString());
        // Try again reloads the first question of level 1.
        assertEquals(levels.get(0).getQuestions().get(0).getItems(), activity.adapter.items);
        list.pause().stop().destroy();
    }

    @Test
    public void nextIntoLockedLevelOpensAfterVipThenLastPassShowsPassAll() {
        // There is no level 9, so the activity finishes at once.
        assertTrue(Robolectric.buildActivity(FindDifferentActivity.class, level(9)).setup().get().isFinishing());
        FindDifferentActivity activity = Robolectric.buildActivity(FindDifferentActivity.class, level(2)).setup().get();
        play(activity);
        click(R.id.tvNextLevel);
        assertTrue(levels.get(2).isLocked());
        click(R.id.tvUpdateVip);
        // tvUpdateVip started another activity. Its intent is handed back with RESULT_OK as if the
        // purchase went through.
        Intent vip = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(vip, Activity.RESULT_OK, null);
        idle(400);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The dialog closes and the first question of the locked level 3 is now on the board.
        assertEquals(levels.get(2).getQuestions().get(0).getItems(), activity.adapter.items);

        // Levels 2 and 3 are passed in this test; marking level 1 completes the group, so the
        // pass-all dialog appears.
        levels.get(0).setHasPass(true);
        play(activity);
        ImageView ivType = ShadowDialog.getLatestDialog().findViewById(R.id.ivType);
        // groupImages[5] is this group's picture in the pass-all dialog.
        assertEquals(GameUtils.groupImages[5], shadowOf(ivType.getDrawable()).getCreatedFromResId());
        click(R.id.ivDismiss);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void oddOneTappedTwiceCountsOneQuestion() {
        FindDifferentActivity activity = Robolectric.buildActivity(FindDifferentActivity.class, level(1)).setup().get();
        int odd = pick(activity, true, 0);
        // The second tap comes before the clock moves, on the same odd item.
        activity.rvContent.findViewHolderForAdapterPosition(odd).itemView.performClick();
        idle(1300);
        // After both taps the counter shows a single right answer, and the level stays unpassed.
        assertEquals("1/2", activity.tvIndicator.getText().toString());
        assertFalse(levels.get(0).isHasPass());
        assertEquals(levels.get(0).getQuestions().get(1).getItems(), activity.adapter.items);
    }

    private static Intent level(int level) {
        return level("Different", level);
    }

    private static int pick(FindDifferentActivity activity, boolean odd, long wait) {
        // The answer of the question now shown; items carry values to compare with it.
        int answer = activity.levelData.getQuestions().get(activity.currentIndex).getAnswer();
        // The loop has no bound. If no item qualifies, items.get throws once i passes the end.
        for (int i = 0; ; i++) {
            if ((activity.adapter.items.get(i).getValue() == answer) == odd) {
                activity.rvContent.findViewHolderForAdapterPosition(i).itemView.performClick();
                idle(wait);
                return i;
            }
        }
    }

    private static void play(FindDifferentActivity activity) {
        int questions = activity.levelData.getQuestions().size();
        // Counts from 1 so i matches the counter text after each right pick.
        for (int i = 1; i <= questions; i++) {
            // Waits 1300 ms per right pick so the next question or the result dialog is up before
            // the next step.
            pick(activity, true, 1300);
            assertEquals(i + "/" + questions, activity.tvIndicator.getText().toString());
        }
    }

    private static int background(FindDifferentActivity activity, int position) {
        View bg = activity.rvContent.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.viewBg);
        // The resource the drawable was created from, so a test compares resource ids rather than
        // drawables.
        return shadowOf(bg.getBackground()).getCreatedFromResId();
    }
}
