/*
 * The tests run under Robolectric and cover the GameUtils VIP flag, the pay-success message and
 * TtsPlayer. The VIP flag is static state shared across tests, so tearDown resets it after each
 * test. The player test drives preparation by idling the main looper, so asynchronous prepares
 * finish inside the test.
 */
package app.common.game.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameUtilsTest {
    @After
    public void tearDown() {
        // This reset is needed so the next test starts as non-VIP; vipIsKeptAndMeansNoAds relies
        // on it in its first assertion.
        GameUtils.setVip(false);
    }

    @Test
    public void vipIsKeptAndMeansNoAds() {
        assertFalse(GameUtils.isAdFree());
        GameUtils.setVip(true);
        assertTrue(GameUtils.isVip());
        assertTrue(GameUtils.isAdFree());
    }

    @Test
    public void paySuccessTellsTheUserThenRunsTheCallbackIfAny() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With a null callback only the message shows, so the toast count is 1 before the next
        // call.
        GameUtils.showPaySuccess(activity, null);
        List<String> order = new ArrayList<>();
        GameUtils.showPaySuccess(activity, () -> order.add("toasts " + ShadowToast.shownToastCount()));
        // "toasts 2" shows that the callback ran after the second call's toast and before
        // showPaySuccess returned, because the list is checked right away.
        assertEquals("[toasts 2]", order.toString());
    }

    @Test
    public void ttsPlayerPlaysEachTopicWhenPrepared() {
        // Every data source reports a 1000 ms duration and no preparation delay, so a prepare
        // completes on the next looper idle.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> prepared = new ArrayList<>();
        // The one-element array lets the listener reach the player while it is still being
        // constructed.
        TtsPlayer[] tts = new TtsPlayer[1];
        TtsPlayer player = tts[0] = new TtsPlayer(null, null, mp -> {
            prepared.add(mp);
            tts[0].start();
        });
        player.prepare("https://example.invalid/a");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.mediaPlayer.isPlaying());
        player.prepare("https://example.invalid/b");
        shadowOf(Looper.getMainLooper()).idle();
        // A second prepare on the same player calls the listener again, giving two callbacks in
        // total, and playback runs again.
        assertEquals(2, prepared.size());
        assertTrue(player.mediaPlayer.isPlaying());
        player.release();
    }
}
