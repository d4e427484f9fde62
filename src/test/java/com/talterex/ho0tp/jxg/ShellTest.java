package com.talterex.ho0tp.jxg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.common.core.adapter.MusicAdapter;
import com.app.common.core.base.BaseFragment;
import com.app.common.core.util.MusicPlayer;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.talterex.ho0tp.jxg.app.MyApplication;
import com.talterex.ho0tp.jxg.service.CardSortService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.common.game.core.bean.CardSortItem;
import app.common.game.core.util.ViewAnimator;
import io.realm.Realm;

/** The shell's jobs as a user runs them: launcher, tabs, back, home cards, music, splash ad. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        PreferenceUtil.put("banAd", false);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap, spaced from the previous one as a user's taps are. */
    static void tap(Activity activity, int id) {
        BaseFragment.lastClickTime = 0;
        activity.findViewById(id).performClick();
        idle();
    }

    static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void launcherOpensHomeAndFillsCardStore() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
        Intent service = shadowOf(splash).getNextStartedService();
        assertEquals(CardSortService.class.getName(), service.getComponent().getClassName());

        Realm realm = Realm.getInstance(ViewAnimator.getCardSortConfig());
        int before = realm.where(CardSortItem.class).findAll().size();
        Robolectric.buildService(CardSortService.class, service).create().get().onHandleIntent(service);
        assertTrue(realm.where(CardSortItem.class).findAll().size() > before);
    }

    @Test
    public void fourTabsSwitch() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(home.musicFragment.isVisible());
        tap(home, R.id.rl_main_home);
        assertTrue(home.homeFragment.isVisible());
        assertFalse(home.musicFragment.isVisible());
        assertTrue(home.rbt_main_home.isChecked());
        tap(home, R.id.rl_main_edu);
        assertTrue(home.eduFragment.isVisible());
        assertFalse(home.homeFragment.isVisible());
        tap(home, R.id.rl_main_setting);
        assertTrue(home.settingFragment.isVisible());
        assertTrue(home.rbt_main_setting.isChecked());
        assertFalse(home.rbt_main_edu.isChecked());
    }

    @Test
    public void backTwiceWithinASecondCloses() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.onBackPressed();
        idle();
        assertFalse(home.isFinishing());
        assertEquals(1, ShadowToast.shownToastCount());
        // a press long after the first starts the window again
        home.lastBackPressTime -= 1500;
        home.onBackPressed();
        idle();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeCardOpensTilesOfItsMode() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tap(home, R.id.rl_main_home);
        tap(home, R.id.cl_home_two);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, main.ivTurnOverGame.getVisibility());
        assertEquals(View.VISIBLE, main.ivSudokuGame.getVisibility());
        assertEquals(View.GONE, main.ivLatterGame.getVisibility());
        assertEquals(View.GONE, main.ivDifferentGame.getVisibility());
    }

    @Test
    public void musicTabPlaysAndStops() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        RecyclerView list = home.musicFragment.rv_music;
        MusicAdapter adapter = home.musicFragment.adapter;
        assertEquals(5, adapter.getItemCount());

        row(list, 0).performClick();
        assertEquals(0, adapter.playingPosition);
        assertTrue(MusicPlayer.mediaPlayer.isPlaying());
        idle();
        assertTrue(row(list, 0).isSelected());
        // a second tap on the playing track stops it
        row(list, 0).performClick();
        assertEquals(-1, adapter.playingPosition);
        assertNull(MusicPlayer.mediaPlayer);
        // a track that ends clears the highlight
        row(list, 2).performClick();
        assertEquals(2, adapter.playingPosition);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(-1, adapter.playingPosition);
        // leaving the tab stops the track
        row(list, 3).performClick();
        tap(home, R.id.rl_main_setting);
        assertEquals(-1, adapter.playingPosition);
        assertNull(MusicPlayer.mediaPlayer);
    }

    static View row(RecyclerView list, int position) {
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void returnFromBackgroundShowsSplashAdOnce() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        MyApplication app = MyApplication.getInstance();

        // back within the throttle: no ad
        controller.pause().stop();
        assertTrue(app.inBackground);
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNull(shadowOf(home).getNextStartedActivity());

        // back after the throttle: the splash ad, which closes when the ad ends
        controller.pause().stop();
        app.backgroundTime -= 1000;
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent ad = shadowOf(home).getNextStartedActivity();
        assertEquals(SplashAdActivity.class.getName(), ad.getComponent().getClassName());
        assertNull(shadowOf(home).getNextStartedActivity());
        SplashAdActivity splashAd = Robolectric.buildActivity(SplashAdActivity.class, ad).setup().get();
        idle();
        assertTrue(splashAd.isFinishing());

        // coming back from an outward intent (share) skips it once
        tap(home, R.id.rl_main_setting);
        tap(home, R.id.cardShare);
        assertEquals(Intent.ACTION_SEND, shadowOf(home).getNextStartedActivity().getAction());
        controller.pause().stop();
        app.backgroundTime -= 1000;
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(PreferenceUtil.getBoolean("banAd", true));
    }
}
