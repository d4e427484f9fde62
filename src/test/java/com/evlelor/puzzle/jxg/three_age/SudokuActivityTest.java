/*
 * Drives SudokuActivity. A board has one hidden cell, at the 1-based blankPosition, and three
 * options. The player drags the option whose code matches the hidden cell onto the board. drop
 * sends a down, move and up sequence to dragLayout, and drag then waits out the 800 ms dialog
 * delay. keep from the base class records the levels' pass and lock flags and removes the guide
 * key after each test.
 */
package com.evlelor.puzzle.jxg.three_age;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import app.common.game.core.bean.SudokuLevel;
import app.common.game.core.util.GameUtils;

import com.talterex.ho0tp.jxg.R;
import com.talterex.ho0tp.jxg.adapter.SudokuAdapter;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SudokuActivityTest extends PuzzleGameTestBase {
    private List<SudokuLevel> levels;

    @Before
    public void keepLevels() {
        // The guide key is removed after each test, so the guide hand shows again.
        levels = keep(GameUtils.getSudokuConfig(), SudokuLevel.class, "isShowSudokuGuid");
    }

    @Test
    public void openedFromTileAndListPlaysToPassAndListShowsIt() {
        // intoMainType 1 selects the games screen that has the sudoku tile.
        SudokuActivity activity = start(openFirstLevelFromTile(R.id.ivSudokuGame, 1, SudokuActivity.class));
        View right = option(activity, true);
        // Each option slot has its own guide hand: top, bottom-left, or the right one for the
        // bottom-right slot.
        View hand = right == activity.ivOptionTop ? activity.ivGuideHandTop : right == activity.ivOptionBottomLeft ? activity.ivGuideHandLeft : activity.ivGuideHandRight;
        assertEquals("the hand points at the right option", View.VISIBLE, hand.getVisibility());
        drag(activity, right, activity.rvContent);
        // The right drop takes the guide hand out of the layout, reveals the board and stores the
        // pass.
        assertNull(hand.getParent());
        assertTrue(activity.adapter.revealed && levels.get(0).isHasPass());
        // the revealed board shows every cell, not the filled one alone, on the correct background
        for (int i = 0; i < activity.adapter.getItemCount(); i++) {
            ImageView cell = ((SudokuAdapter.ViewHolder) activity.rvContent.findViewHolderForAdapterPosition(i)).ivOption;
            assertEquals(R.mipmap.ic_bg_turn_over_correct, shadowOf(cell.getBackground()).getCreatedFromResId());
        }
        // The level list's first row shows the pass too.
        assertTrue(list.get().levelItems.get(0).status);
        click(R.id.tvNextLevel);
        assertEquals(2, activity.currentLevel);
        // hiddenPosition is 0-based, so it is level 2's blankPosition minus 1.
        assertEquals(levels.get(1).getBlankPosition() - 1, activity.adapter.hiddenPosition);
    }

    @Test
    public void wrongOptionGoesBackWithFeedbackAndMissedDropDoesNothing() {
        SudokuActivity activity = start(level(1));
        View wrong = option(activity, false);
        // A drop onto another option misses the board. The wrong option is then dropped on the
        // board itself.
        drag(activity, wrong, option(activity, true));
        drag(activity, wrong, activity.rvContent);
        // Either way the option returns to its place, and the phone vibrates for 100 ms.
        assertEquals(0F, wrong.getTranslationX(), 0F);
        assertEquals(100L, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertFalse(activity.adapter.revealed);
        assertFalse(levels.get(0).isHasPass());
        idle(900);
        // A wrong drop opens no dialog even after the 900 ms wait.
        assertNull(ShadowDialog.getLatestDialog());

        drag(activity, option(activity, true), activity.rvContent);
        click(R.id.tvTryAgain);
        assertEquals(1, activity.currentLevel);
        // Try again stays on level 1 with the board hidden again.
        assertFalse(activity.adapter.revealed);
    }

    @Test
    public void rightPictureDroppedTwiceLeavesTheOptionsAndCountsOnce() {
        SudokuActivity activity = start(level(1));
        View right = option(activity, true);
        // Two drops with no idle between them, so the second comes before the first is handled.
        drop(activity, right, activity.rvContent);
        drop(activity, right, activity.rvContent);
        idle(900);
        assertEquals(View.INVISIBLE, right.getVisibility());
        click(R.id.tvNextLevel);
        assertEquals(2, activity.currentLevel);
        // Only one result dialog was opened, and next level closed it.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(Dialog::isShowing));
        // On level 2 the options show again.
        assertEquals(View.VISIBLE, right.getVisibility());
    }

    @Test
    public void lockedNextLevelBuyStaysUnpaidAndLastLevelPassesAll() {
        SudokuActivity activity = start(level(3));
        drag(activity, option(activity, true), activity.rvContent);
        click(R.id.tvNextLevel);
        // Next from level 3 reaches locked level 4. Buying while unpaid leaves it locked.
        click(R.id.tvDoWork);
        assertTrue(levels.get(3).isLocked());

        // Every level but 2 is passed, so passing level 2 completes the group.
        for (SudokuLevel l : levels) l.setHasPass(l.getLevel() != 2);
        activity = start(level(2));
        drag(activity, option(activity, true), activity.rvContent);
        ImageView type = ShadowDialog.getLatestDialog().findViewById(R.id.ivType);
        // groupImages[3] is this group's picture in the pass-all dialog.
        assertEquals(GameUtils.groupImages[3], shadowOf(type.getDrawable()).getCreatedFromResId());
        click(R.id.ivDismiss);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void levelWithNoBlankOpensWithoutAGuideHand() {
        // blankPosition 0 stands for a level with no hidden cell.
        int blank = levels.get(0).blankPosition;
        levels.get(0).blankPosition = 0;
        try {
            SudokuActivity activity = start(level(1));
            assertEquals(View.GONE, activity.ivGuideHandTop.getVisibility());
        } finally {
            // The base class puts back only pass and lock flags, so the blank is restored here,
            // even if the test fails.
            levels.get(0).blankPosition = blank;
        }
    }

    private static Intent level(int level) {
        return level("Sudoku", level);
    }

    private static SudokuActivity start(Intent intent) {
        // Idles 100 ms after setup.
        return start(SudokuActivity.class, intent, 100);
    }

    /** The option view holding the blank's code (right) or another one. */
    private static View option(SudokuActivity a, boolean right) {
        View[] views = {a.ivOptionTop, a.ivOptionBottomLeft, a.ivOptionBottomRight};
        // blankPosition counts from 1, so it is reduced by 1 to index the items and read the
        // hidden cell's code.
        int code = a.currentLevelRecord.getItems().get(a.currentLevelRecord.getBlankPosition() - 1).getCode();
        // views[i] is taken to show optionItems.get(i). With no qualifying option, get throws once
        // i passes the end.
        for (int i = 0; ; i++) if ((a.optionItems.get(i).getCode() == code) == right) return views[i];
    }

    /** Presses the centre of from, moves and lets go over the centre of to; idles past the 800 ms dialog delay. */
    private static void drag(SudokuActivity a, View from, View to) {
        drop(a, from, to);
        idle(900);
    }

    private static void drop(SudokuActivity a, View from, View to) {
        // Both points are view centres from getX, getY and the sizes, so the views must sit in the
        // same coordinate space as dragLayout's events.
        float x = from.getX() + from.getWidth() / 2F, y = from.getY() + from.getHeight() / 2F;
        float tx = to.getX() + to.getWidth() / 2F, ty = to.getY() + to.getHeight() / 2F;
        a.dragLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // The move lands halfway between the two points. Times 0, 10 and 20 keep the events in
        // order.
        a.dragLayout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, (x + tx) / 2, (y + ty) / 2, 0));
        a.dragLayout.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, tx, ty, 0));
    }
}
