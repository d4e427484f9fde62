/*
 * Robolectric tests that run the app shell's jobs as user steps. They cover the launcher handing
 * off to home and filling the card store, the four home tabs and the double back press to exit.
 * They also cover a home card opening its game mode, the music tab and service, the splash ad on
 * return from the background, the settings entries and the VIP purchase paths. The static helpers
 * (`idle`, `tap`, `toast`, `next`, `row`, `leaveAndReturn`) are shared, and `MainActivityTest`
 * also calls `tap`. In two tests the instance registers with EventBus so `onPay` collects
 * `PayEvent`s, and the `@After` method unregisters it and clears the pay and VIP flags.
 */
package com.talterex.ho0tp.jxg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.common.core.adapter.MusicAdapter;
import com.app.common.core.base.BaseFragment;
import com.app.common.core.util.MusicPlayer;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.raldator.zh.bafenyipaylib.PayUtil;
import com.talterex.ho0tp.jxg.app.MyApplication;
import com.talterex.ho0tp.jxg.service.CardSortService;
import com.talterex.ho0tp.jxg.service.MusicService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.common.game.core.bean.CardSortItem;
import app.common.game.core.bean.PayEvent;
import app.common.game.core.util.GameUtils;
import io.realm.Realm;

/** The shell's jobs as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    @Before
    public void setUp() {
        // A 1000 ms track length, so a track ends inside the music test's 2 s idle.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Turns ads on, so the return-from-background path can show the splash ad.
        PreferenceUtil.put("banAd", false);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap, spaced from the previous one as a user's taps are. */
    static void tap(Activity activity, int id) {
        // Zeroing the shared last-click time makes the next click count as far from the one
        // before.
        BaseFragment.lastClickTime = 0;
        activity.findViewById(id).performClick();
        idle();
    }

    /** The text of the latest utilcode toast (shown in its own view). */
    static String toast() {
        // Reads the message view inside the toast's custom view, so it works only for toasts whose
        // view holds `android.R.id.message`.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    static String next(Activity activity) {
        // Consumes the next started activity and returns its class name.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void launcherOpensHomeAndFillsCardStore() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash starts home, finishes itself and starts the card-sort service.
        assertEquals(HomeActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
        Intent service = shadowOf(splash).getNextStartedService();
        assertEquals(CardSortService.class.getName(), service.getComponent().getClassName());

        Realm realm = Realm.getInstance(GameUtils.getCardSortConfig());
        int before = realm.where(CardSortItem.class).findAll().size();
        // Runs the service's work directly on the test thread with the same intent; the card store
        // must then hold more items.
        Robolectric.buildService(CardSortService.class, service).create().get().onHandleIntent(service);
        assertTrue(realm.where(CardSortItem.class).findAll().size() > before);
    }

    @Test
    public void fourTabsSwitch() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The music tab is the first one shown.
        assertTrue(home.musicFragment.isVisible());
        tap(home, R.id.rl_main_home);
        assertTrue(home.homeFragment.isVisible() && !home.musicFragment.isVisible());
        tap(home, R.id.rl_main_edu);
        assertTrue(home.eduFragment.isVisible() && !home.homeFragment.isVisible());
        tap(home, R.id.rl_main_setting);
        // Only the setting tab's radio button is checked.
        assertTrue(home.settingFragment.isVisible() && home.rbt_main_setting.isChecked());
        assertFalse(home.rbt_main_edu.isChecked());
    }

    @Test
    public void backTwiceWithinASecondCloses() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.onBackPressed();
        idle();
        assertFalse(home.isFinishing());
        // The first press only shows the exit toast.
        assertEquals(home.getString(R.string.toast_exist_app), toast());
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
        // This home card opens `MainActivity` in the mode that shows the turn-over tile and hides
        // the latter tile.
        tap(home, R.id.cl_home_two);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, main.ivTurnOverGame.getVisibility());
        assertEquals(View.GONE, main.ivLatterGame.getVisibility());
    }

    @Test
    public void musicTabPlaysAndStops() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = home.musicFragment.rv_music;
        MusicAdapter adapter = home.musicFragment.adapter;
        // Five tracks; a tap plays the row's track and marks it selected.
        assertEquals(5, adapter.getItemCount());

        row(list, 0).performClick();
        assertEquals(0, adapter.playingPosition);
        assertTrue(MusicPlayer.mediaPlayer.isPlaying());
        assertTrue(row(list, 0).isSelected());
        // a second tap on the playing track stops it
        row(list, 0).performClick();
        // Stopping also drops the shared player, leaving `MusicPlayer.mediaPlayer` null.
        assertEquals(-1, adapter.playingPosition);
        assertNull(MusicPlayer.mediaPlayer);
        // a track that ends clears the highlight
        row(list, 2).performClick();
        assertEquals(2, adapter.playingPosition);
        // 2 s is past the 1000 ms track, so the completion runs and clears the playing position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(-1, adapter.playingPosition);
        // leaving the tab stops the track
        row(list, 3).performClick();
        tap(home, R.id.rl_main_setting);
        assertEquals(-1, adapter.playingPosition);
        assertNull(MusicPlayer.mediaPlayer);
        // a view built again lists each track once
        home.fragmentManager.beginTransaction().detach(home.musicFragment).commitNow();
        home.fragmentManager.beginTransaction().attach(home.musicFragment).commitNow();
        assertEquals(5, home.musicFragment.adapter.getItemCount());
    }

    @Test
    public void musicServiceReleasesItsPlayerWhenDestroyed() {
        ServiceController<MusicService> controller = Robolectric.buildService(MusicService.class).create();
        MediaPlayer player = controller.get().mediaPlayer;
        controller.destroy();
        // `END` is the state a `MediaPlayer` enters after `release()`.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    /** A row of the list, laid out. */
    static View row(RecyclerView list, int position) {
        // Idles first so the list has laid out; a row off screen has no holder and fails here.
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The app goes to the background and comes back `away` ms later. */
    static void leaveAndReturn(ActivityController<?> controller, long away) {
        // Moves the recorded background time back by `away` ms, as if the app had stayed in the
        // background that long, then idles 200 ms after resuming.
        controller.pause().stop();
        MyApplication.getInstance().backgroundTime -= away;
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void returnFromBackgroundShowsSplashAdOnce() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        ShadowActivity home = shadowOf(controller.get());
        // back within the throttle: no ad
        leaveAndReturn(controller, 0);
        // Returning within the throttle starts nothing.
        assertNull(home.getNextStartedActivity());

        // back after the throttle: the splash ad, which closes when the ad ends
        leaveAndReturn(controller, 1000);
        // After 1000 ms away, the splash ad starts once; it finishes itself when its ad ends.
        Intent ad = home.getNextStartedActivity();
        assertEquals(SplashAdActivity.class.getName(), ad.getComponent().getClassName());
        assertNull(home.getNextStartedActivity());
        ActivityController<SplashAdActivity> splashAd = Robolectric.buildActivity(SplashAdActivity.class, ad).setup();
        idle();
        assertTrue(splashAd.get().isFinishing());
        splashAd.pause().stop().destroy();

        // coming back from an outward intent (share) skips it once
        tap(controller.get(), R.id.rl_main_setting);
        // The share entry starts an outward ACTION_SEND, so the next return skips the ad once and
        // leaves "banAd" false.
        tap(controller.get(), R.id.cardShare);
        assertEquals(Intent.ACTION_SEND, home.getNextStartedActivity().getAction());
        leaveAndReturn(controller, 1000);
        assertNull(home.getNextStartedActivity());
        assertFalse(PreferenceUtil.getBoolean("banAd", true));
    }

    /**
     * `PayEvent`s delivered while this instance is registered with EventBus.
     */
    final List<PayEvent> events = new ArrayList<>();

    @Subscribe
    public void onPay(PayEvent event) {
        events.add(event);
    }

    @Test
    public void settingsOpenAboutVipShareScoreFeedback() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(home);
        tap(home, R.id.rl_main_setting);

        tap(home, R.id.cardAbout);
        Intent about = shadow.getNextStartedActivity();
        AboutActivity aboutScreen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals(home.getString(R.string.app_name), ((TextView) aboutScreen.findViewById(R.id.tvAppName)).getText().toString());
        // The about screen shows the app name and a version containing "1.0.0".
        assertTrue(((TextView) aboutScreen.findViewById(R.id.tvVersion)).getText().toString().contains("1.0.0"));

        tap(home, R.id.cardShare);
        assertEquals(Intent.ACTION_SEND, shadow.getNextStartedActivity().getAction());
        tap(home, R.id.cardScore);
        // Score opens a "market" URI; feedback starts an ACTION_VIEW.
        assertEquals("market", shadow.getNextStartedActivity().getData().getScheme());
        tap(home, R.id.cardFeedback);
        assertEquals(Intent.ACTION_VIEW, shadow.getNextStartedActivity().getAction());

        // the VIP offer, bought unpaid: it says so and stays
        tap(home, R.id.clOpenPro);
        // The VIP offer is started for a result with request code 102.
        ShadowActivity.IntentForResult vip = shadow.getNextStartedActivityForResult();
        assertEquals(102, vip.requestCode);
        ProVipActivity vipScreen = Robolectric.buildActivity(ProVipActivity.class, vip.intent).setup().get();
        tap(vipScreen, R.id.btnBuy);
        // Buying without payment shows the failure toast, keeps the screen open and leaves the
        // user non-VIP.
        assertEquals(vipScreen.getString(R.string.vip_pay_failed), toast());
        assertFalse(vipScreen.isFinishing());
        assertFalse(GameUtils.isVip());
    }

    @After
    public void forgetPayment() {
        PayUtil.setPaidForTest(false);
        GameUtils.setVip(false);
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void paidVipIsStoredPostedAndReturned() {
        EventBus.getDefault().register(this);
        PayUtil.setPaidForTest(true);
        // The VIP screen is started with this "property" extra.
        Intent intent = new Intent().putExtra("property", "1.0.0_paid3");
        ProVipActivity vipScreen = Robolectric.buildActivity(ProVipActivity.class, intent).setup().get();
        tap(vipScreen, R.id.btnBuy);
        assertTrue(GameUtils.isVip());
        // A paid buy makes the user VIP, posts exactly one successful event and finishes with
        // `RESULT_OK`.
        assertEquals(1, events.size());
        assertTrue(events.get(0).success);
        assertEquals(Activity.RESULT_OK, shadowOf(vipScreen).getResultCode());
        assertTrue(vipScreen.isFinishing());
    }

    @Test
    public void paidOrderFoundAtStartMakesTheUserVip() {
        EventBus.getDefault().register(this);
        PayUtil.setPaidForTest(true);
        // Starting home with payment marked done makes the user VIP, posts one successful event
        // and shows the unlock toast.
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertTrue(GameUtils.isVip());
        assertEquals(1, events.size());
        assertTrue(events.get(0).success);
        assertEquals("解锁成功", ShadowToast.getTextOfLatestToast());
    }
}
