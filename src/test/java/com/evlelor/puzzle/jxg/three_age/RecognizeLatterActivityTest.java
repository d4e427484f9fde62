package com.evlelor.puzzle.jxg.three_age;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.common.game.core.bean.BasicLevel;
import app.common.game.core.util.ViewAnimator;
import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class RecognizeLatterActivityTest {
    private ActivityController<MainActivity> main;
    private ActivityController<LevelActivity> list;
    private ActivityController<RecognizeLatterActivity> game;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ViewAnimator.setVip(false);
        SPUtils.getInstance().clear(); // utilcode keeps its preferences object between tests
        // As a user: the letters tile of the home game page, then a level of the list.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().ivLatterGame.performClick();
        list = Robolectric.buildActivity(LevelActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup();
        idle();
    }

    @After
    public void tearDown() {
        game.pause().stop().destroy();
        list.pause().stop().destroy();
        main.pause().stop().destroy();
        Realm.getInstance(ViewAnimator.getLatterConfig()).executeTransaction(r -> {
            for (BasicLevel l : r.where(BasicLevel.class).findAll()) {
                l.setHasPass(false);
                l.setLocked(l.getLevel() == 3);
            }
        });
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static BasicLevel level(int level) {
        return Realm.getInstance(ViewAnimator.getLatterConfig()).where(BasicLevel.class).equalTo("level", level).findFirst();
    }

    private RecognizeLatterActivity open(int position) {
        item(position).clRootView.performClick();
        game = Robolectric.buildActivity(RecognizeLatterActivity.class, shadowOf(list.get()).getNextStartedActivity()).setup();
        idle();
        return game.get();
    }

    private LevelAdapter.ViewHolder item(int position) {
        return (LevelAdapter.ViewHolder) list.get().rvContent.findViewHolderForAdapterPosition(position);
    }

    /** Drags the asked card (or another one) onto the topic. */
    private void drag(boolean right) {
        RecognizeLatterActivity a = game.get();
        View[] slots = {a.clOptionTopLeft, a.clOptionTopRight, a.clOptionCenter, a.clOptionBottomLeft, a.clOptionBottomRight};
        int target = a.levelRecord.getQuestions().get(a.questionIndex).getTargetCode();
        int i = 0;
        while ((a.options.get(i).getCode() == target) != right) i++;
        touch(MotionEvent.ACTION_DOWN, slots[i]);
        touch(MotionEvent.ACTION_MOVE, a.clTopic);
        touch(MotionEvent.ACTION_UP, a.clTopic);
        idle();
    }

    private void touch(int action, View at) {
        game.get().dragLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                at.getX() + at.getWidth() / 2f, at.getY() + at.getHeight() / 2f, 0));
    }

    static Dialog dialogWith(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(id) != null);
        return dialog;
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    private String topic() {
        return game.get().tvLatterTopic.getText().toString();
    }

    @Test
    public void passedLevelIsStoredListedAndOffersTryAgainAndNext() {
        open(0);
        assertEquals("找到红色的 A", topic());
        drag(true);
        assertEquals("找到绿色的 C", topic());
        drag(true);
        Dialog pass = dialogWith(R.id.tvTryAgain);
        assertTrue(level(1).isHasPass());
        assertEquals(View.VISIBLE, item(0).ivPass.getVisibility());

        click(pass, R.id.tvTryAgain);
        assertFalse(pass.isShowing());
        assertEquals("找到红色的 A", topic());
        drag(true);
        drag(true);
        click(dialogWith(R.id.tvNextLevel), R.id.tvNextLevel);
        assertEquals(2, game.get().currentLevel);
        assertEquals("找到蓝色的 G", topic());
    }

    @Test
    public void wrongCardVibratesGoesBackAndEndsTheGuide() {
        RecognizeLatterActivity a = open(0);
        assertEquals(View.VISIBLE, a.ivGuideTopLeft.getVisibility());
        drag(false);
        assertEquals(100, shadowOf((Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals("找到红色的 A", topic());
        assertEquals(0f, a.clOptionTopRight.getTranslationX(), 0f);
        assertNull(a.ivGuideTopLeft.getParent());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void lockedNextLevelOffersVipAndAdThenLastPassShowsPassAll() {
        Realm.getInstance(ViewAnimator.getLatterConfig()).executeTransaction(r -> level(1).setHasPass(true));
        open(1);
        drag(true);
        drag(true);
        click(dialogWith(R.id.tvNextLevel), R.id.tvNextLevel);
        Dialog lock = dialogWith(R.id.lnWatchAd);
        click(lock, R.id.tvUpdateVip);
        assertEquals(ProVipActivity.class.getName(),
                shadowOf(game.get()).getNextStartedActivityForResult().intent.getComponent().getClassName());
        click(lock, R.id.lnWatchAd);
        assertFalse(lock.isShowing());
        assertEquals("找到橙色的 D", topic());
        drag(true);
        drag(true);
        Dialog all = dialogWith(R.id.ivType);
        assertTrue(level(3).isHasPass());
        assertEquals(View.VISIBLE, item(2).ivPass.getVisibility());
        click(all, R.id.ivDismiss);
        assertTrue(game.get().isFinishing());
    }
}
