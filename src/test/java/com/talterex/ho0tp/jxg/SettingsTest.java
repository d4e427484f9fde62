package com.talterex.ho0tp.jxg;

import static com.talterex.ho0tp.jxg.ShellTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.raldator.zh.bafenyipaylib.PayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.common.game.core.bean.PayEvent;
import app.common.game.core.util.ViewAnimator;

/** The settings tab's entries and the VIP screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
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
        assertTrue(((TextView) aboutScreen.findViewById(R.id.tvVersion)).getText().toString().contains("1.0.0"));

        tap(home, R.id.cardShare);
        assertEquals(Intent.ACTION_SEND, shadow.getNextStartedActivity().getAction());
        tap(home, R.id.cardScore);
        assertEquals("market", shadow.getNextStartedActivity().getData().getScheme());
        tap(home, R.id.cardFeedback);
        assertEquals(Intent.ACTION_VIEW, shadow.getNextStartedActivity().getAction());

        // the VIP offer, bought unpaid: it says so and stays
        tap(home, R.id.clOpenPro);
        ShadowActivity.IntentForResult vip = shadow.getNextStartedActivityForResult();
        assertEquals(102, vip.requestCode);
        ProVipActivity vipScreen = Robolectric.buildActivity(ProVipActivity.class, vip.intent).setup().get();
        tap(vipScreen, R.id.btnBuy);
        assertEquals(vipScreen.getString(R.string.vip_pay_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(vipScreen.isFinishing());
        assertFalse(ViewAnimator.isVip());
    }

    @Test
    public void paidVipIsStoredPostedAndReturned() {
        EventBus.getDefault().register(this);
        PayUtil.setPaidForTest(true);
        try {
            Intent intent = new Intent().putExtra("property", "1.0.0_paid3");
            ProVipActivity vipScreen = Robolectric.buildActivity(ProVipActivity.class, intent).setup().get();
            tap(vipScreen, R.id.btnBuy);
            assertTrue(ViewAnimator.isVip());
            assertEquals(1, events.size());
            assertTrue(events.get(0).success);
            assertEquals(Activity.RESULT_OK, shadowOf(vipScreen).getResultCode());
            assertTrue(vipScreen.isFinishing());
        } finally {
            PayUtil.setPaidForTest(false);
            ViewAnimator.setVip(false);
            EventBus.getDefault().unregister(this);
        }
    }
}
