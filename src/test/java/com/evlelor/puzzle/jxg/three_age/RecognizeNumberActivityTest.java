package com.evlelor.puzzle.jxg.three_age;

import static com.evlelor.puzzle.jxg.three_age.RecognizeLatterActivityTest.click;
import static com.evlelor.puzzle.jxg.three_age.RecognizeLatterActivityTest.dialogWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.SPUtils;
import com.talterex.ho0tp.jxg.LevelActivity;
import com.talterex.ho0tp.jxg.MainActivity;
import com.talterex.ho0tp.jxg.R;
import com.talterex.ho0tp.jxg.adapter.LevelAdapter;
import com.talterex.ho0tp.jxg.adapter.RecognizeNumberAdapter;
import com.talterex.ho0tp.jxg.service.CardSortService;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.common.game.core.bean.BasicLevel;
import app.common.game.core.util.ViewAnimator;
import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class RecognizeNumberActivityTest {
    private ActivityController<MainActivity> main;
    private ActivityController<LevelActivity> list;
    private ActivityController<RecognizeNumberActivity> game;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ViewAnimator.setVip(false);
        SPUtils.getInstance().clear(); // utilcode keeps its preferences object between tests
        // As at start: the card-sort store is filled, then the numbers tile opens the level list.
        Robolectric.buildIntentService(CardSortService.class, new Intent()).handleIntent();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().ivNumberGame.performClick();
        list = Robolectric.buildActivity(LevelActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup();
        wait(0);
    }

    @After
    public void tearDown() {
        game.pause().stop().destroy();
        list.pause().stop().destroy();
        main.pause().stop().destroy();
        Realm.getInstance(ViewAnimator.getNumberConfig()).executeTransaction(r -> {
            for (BasicLevel l : r.where(BasicLevel.class).findAll()) {
                l.setHasPass(false);
                l.setLocked(l.getLevel() == 3);
            }
        });
    }

    private static void wait(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static BasicLevel level(int level) {
        return Realm.getInstance(ViewAnimator.getNumberConfig()).where(BasicLevel.class).equalTo("level", level).findFirst();
    }

    private LevelAdapter.ViewHolder item(int position) {
        return (LevelAdapter.ViewHolder) list.get().rvContent.findViewHolderForAdapterPosition(position);
    }

    private RecognizeNumberActivity open(int position) {
        item(position).clRootView.performClick();
        game = Robolectric.buildActivity(RecognizeNumberActivity.class, shadowOf(list.get()).getNextStartedActivity()).setup();
        wait(0);
        return game.get();
    }

    private RecognizeNumberAdapter.ViewHolder card(int value) {
        RecognizeNumberActivity a = game.get();
        int i = 0;
        while (a.numberAdapter.items.get(i).getValue() != value) i++;
        return (RecognizeNumberAdapter.ViewHolder) a.rvContent.findViewHolderForAdapterPosition(i);
    }

    private int asked() {
        RecognizeNumberActivity a = game.get();
        return a.levelRecord.getQuestions().get(a.questionIndex).getCode();
    }

    /** Taps the asked card, or the next one when wrong, then waits out the game's delays. */
    private void tap(boolean right, int ms) {
        // The cards ignore taps within 1.1 s by the wall clock, which idleFor does not move.
        game.get().numberAdapter.lastClickTime -= 1100;
        card(right ? asked() : asked() % 3 + 1).clRootView.performClick();
        wait(ms);
    }

    private static int res(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void passedLevelIsStoredListedAndOffersTryAgainAndNext() {
        RecognizeNumberActivity a = open(0);
        assertEquals("一", a.getTopicSpeechText());
        assertEquals("0/3", a.tvIndicator.getText().toString());
        for (int i = 0; i < 3; i++) tap(true, 1200);
        assertEquals("3/3", a.tvIndicator.getText().toString());
        Dialog pass = dialogWith(R.id.tvTryAgain);
        assertTrue(level(1).isHasPass());
        assertEquals(View.VISIBLE, item(0).ivPass.getVisibility());

        click(pass, R.id.tvTryAgain);
        wait(0);
        assertEquals("0/3", a.tvIndicator.getText().toString());
        assertEquals(1f, card(1).clRootView.getAlpha(), 0f);
        for (int i = 0; i < 3; i++) tap(true, 1200);
        click(dialogWith(R.id.tvNextLevel), R.id.tvNextLevel);
        wait(0);
        assertEquals(2, a.currentLevel);
        assertEquals(4, asked());
        assertEquals("0/3", a.tvIndicator.getText().toString());
    }

    @Test
    public void wrongCardShowsErrorUntilItClearsAndAnsweredCardIsDimmed() {
        RecognizeNumberActivity a = open(0);
        tap(false, 0);
        assertEquals(R.mipmap.ic_bg_deer_latter_error, res(a.ivBgDeer));
        assertEquals(0, a.questionIndex);
        wait(1200);
        assertEquals(R.mipmap.ic_bg_deer_latter, res(a.ivBgDeer));

        tap(true, 1200);
        assertEquals(0.3f, card(1).clRootView.getAlpha(), 0f);
        game.get().numberAdapter.lastClickTime -= 1100;
        card(1).clRootView.performClick();
        wait(1200);
        assertEquals(1, a.questionIndex);
        assertEquals(R.mipmap.ic_bg_deer_latter, res(a.ivBgDeer));
    }

    @Test
    public void lockedNextLevelOpensAfterTheAdThenLastPassShowsPassAll() {
        Realm.getInstance(ViewAnimator.getNumberConfig()).executeTransaction(r -> level(1).setHasPass(true));
        RecognizeNumberActivity a = open(1);
        for (int i = 0; i < 3; i++) tap(true, 1200);
        click(dialogWith(R.id.tvNextLevel), R.id.tvNextLevel);
        Dialog lock = dialogWith(R.id.lnWatchAd);
        click(lock, R.id.lnWatchAd);
        wait(0);
        assertEquals(3, a.currentLevel);
        assertEquals(5, asked());
        for (int i = 0; i < 3; i++) tap(true, 1200);
        dialogWith(R.id.ivType);
        assertTrue(level(3).isHasPass());
        assertEquals(View.VISIBLE, item(2).ivPass.getVisibility());
    }
}
