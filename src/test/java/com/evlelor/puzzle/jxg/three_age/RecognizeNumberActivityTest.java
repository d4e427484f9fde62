/*
 * Drives RecognizeNumberActivity with the static helpers of RecognizeLatterActivityTest. A level
 * asks three questions in turn, and each right answer is the grid card whose value equals the
 * question's code. tap moves the adapter's lastClickTime back before clicking, then advances the
 * simulated clock. The card-sort store is filled before the first test, and closeAll resets the
 * number store after each one.
 */
package com.evlelor.puzzle.jxg.three_age;

import static com.evlelor.puzzle.jxg.three_age.RecognizeLatterActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.talterex.ho0tp.jxg.R;
import com.talterex.ho0tp.jxg.adapter.RecognizeNumberAdapter;
import com.talterex.ho0tp.jxg.service.CardSortService;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.common.game.core.bean.CardSortItem;
import app.common.game.core.util.GameUtils;
import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class RecognizeNumberActivityTest {
    private RecognizeNumberActivity game;

    @Before
    public void setUp() {
        // As at start: the card-sort store gives the topics' pictures and words (filled once).
        if (Realm.getInstance(GameUtils.getCardSortConfig()).where(CardSortItem.class).findFirst() == null)
            Robolectric.buildIntentService(CardSortService.class, new Intent()).handleIntent();
    }

    @After
    public void tearDown() {
        // Destroys the activities and resets the number levels: none passed, only level 3 locked.
        closeAll(GameUtils.getNumberConfig());
    }

    private static void wait(int ms) {
        // Moves the main looper's clock forward. wait(0) only runs what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private RecognizeNumberAdapter.ViewHolder card(int value) {
        int i = 0;
        while (game.numberAdapter.items.get(i).getValue() != value) i++;
        return (RecognizeNumberAdapter.ViewHolder) game.rvContent.findViewHolderForAdapterPosition(i);
    }

    private int asked() {
        // The code of the current question is the value of the card that answers it.
        return game.levelRecord.getQuestions().get(game.questionIndex).getCode();
    }

    /** Taps the card of this value and waits (the cards ignore taps within 1.1 s by the wall clock). */
    private void tap(int value, int ms) {
        // Moving the stored time back 1100 ms lets the next tap through without waiting, whatever
        // the simulated clock shows.
        game.numberAdapter.lastClickTime -= 1100;
        card(value).clRootView.performClick();
        wait(ms);
    }

    private void answerAll() {
        // Three questions per level. Waiting 1200 ms per answer lets the next question load.
        for (int i = 0; i < 3; i++) tap(asked(), 1200);
    }

    private static int res(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private String indicator() {
        return game.tvIndicator.getText().toString();
    }

    @Test
    public void passedLevelIsStoredListedAndOffersTryAgainAndNext() {
        game = open(R.id.ivNumberGame, 0, RecognizeNumberActivity.class);
        // Level 1 opens on its first topic, and the counter starts at 0/3.
        assertEquals("一", game.getTopicSpeechText());
        assertEquals("0/3", indicator());
        answerAll();
        assertEquals("3/3", indicator());
        assertPassed(GameUtils.getNumberConfig(), 1);
        click(R.id.tvTryAgain);
        wait(0);
        assertEquals("0/3", indicator());
        // Try again brings the answered cards back to full alpha.
        assertEquals(1f, card(1).clRootView.getAlpha(), 0f);
        answerAll();
        click(R.id.tvNextLevel);
        wait(0);
        // Next level moves to level 2, whose first question asks for 4.
        assertEquals(4, asked());
        assertEquals("0/3", indicator());
    }

    @Test
    public void wrongCardShowsErrorUntilItClearsAndAnsweredCardIsDimmed() {
        game = open(R.id.ivNumberGame, 0, RecognizeNumberActivity.class);
        tap(2, 0);
        // A wrong card swaps the deer background to its error image, and the question does not
        // move on.
        assertEquals(R.mipmap.ic_bg_deer_latter_error, res(game.ivBgDeer));
        assertEquals(0, game.questionIndex);
        wait(600);
        // After 600 ms the normal background is back.
        assertEquals(R.mipmap.ic_bg_deer_latter, res(game.ivBgDeer));

        tap(1, 1200);
        // A right card is dimmed to 0.3.
        assertEquals(0.3f, card(1).clRootView.getAlpha(), 0f);
        tap(1, 1200);
        assertEquals(1, game.questionIndex);
        // After a second tap on card 1 the game is only on question 2 and shows no error, so the
        // tap on the dimmed card does nothing.
        assertEquals(R.mipmap.ic_bg_deer_latter, res(game.ivBgDeer));
    }

    @Test
    public void lockedNextLevelOpensAfterTheAdThenLastPassShowsPassAll() {
        game = open(R.id.ivNumberGame, 1, RecognizeNumberActivity.class);
        // Levels 2 and 3 are passed in this test; marking level 1 completes the group.
        level(GameUtils.getNumberConfig(), 1).setHasPass(true); // passed before
        answerAll();
        click(R.id.tvNextLevel);
        click(R.id.lnWatchAd);
        wait(0);
        // After the ad, locked level 3 opens on a question that asks for 5.
        assertEquals(5, asked());
        answerAll();
        // The pass-all dialog's type image is shown once level 3 is passed.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.ivType).isShown());
        assertPassed(GameUtils.getNumberConfig(), 3);
    }
}
