/*
 * Robolectric tests of the education notice pager, reached as the home screen's edu tab or as its
 * own activity. They cover tab switching, scrolling back to the top on a repeated tab tap, and
 * sharing a card to a friend (styled image) or to moments (plain image plus text). They also cover
 * a denied storage permission and a host callback that answers permission requests. `host` holds
 * whichever activity is in use, so `sentIntent` reads the share from it. `tapAndWait` mixes looper
 * idling with real sleeps because the image is saved on another thread. The static callback is
 * cleared after each test and FileProvider's static cache before each.
 */
package com.raldator.educationofficialdoc.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talterex.ho0tp.jxg.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EducationOfficialDocTest {
    /**
     * Granted or denied together; the denied result below passes one DENIED code for each entry,
     * in this order.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private Activity host;

    @Before
    public void forgetTheLastTestsShareFolder() throws Exception {
        // FileProvider keeps the folders it saw first for the whole process; each test has its own.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The field is private and static, so reflection opens it; clearing the map makes
        // FileProvider resolve the current test's folders again.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void tearDown() {
        // The callback is static, so leaving it set would route the next test's permission
        // requests through this lambda.
        EducationOfficialDocActivity.callback = null;
    }

    @Test
    public void eduTabShowsThreeTabsThatSwitchPagesWithTheNoticeShown() {
        // The edu tab shows the notice text and three age tabs.
        EducationOfficialDocView doc = openEduTab();

        assertEquals(View.VISIBLE, doc.findViewById(R.id.tvSecurity).getVisibility());
        assertEquals("幼儿期", doc.tabOne.getText().toString());
        assertEquals("青春期", doc.tabThree.getText().toString());
        doc.tabThree.performClick();
        // Idling lets the pager move and its list fragment lay out before the page is read.
        idle();
        assertEquals(2, doc.viewPager.getCurrentItem());
        // Tab three selects page index 2, whose first row holds the adolescent text.
        assertEquals("青春期的孩子需要被尊重，沟通时多倾听、少说教。", textOf(firstItem(doc, 2)));
        doc.tabTwo.performClick();
        idle();
        assertEquals(1, doc.viewPager.getCurrentItem());
        assertEquals("和孩子一起制定作息表，培养按时起床、整理书包的好习惯。", textOf(firstItem(doc, 1)));
    }

    @Test
    public void shareToFriendSavesTheCardAndSendsItThenSendsTheSavedOne() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        EducationOfficialDocView doc = openEduTab();
        View friend = firstItem(doc, 0).findViewById(R.id.btn_share_friend);

        // A friend share saves the styled card as "style_1.png" with content before sending it.
        tapAndWait(friend);
        assertTrue(new File(doc.imageStorage.getImageDir(), "style_1.png").length() > 0);
        Uri card = sentIntent().getParcelableExtra(Intent.EXTRA_STREAM);
        // The sent image is served through the app's own FileProvider authority, the package name
        // plus ".fileprovider".
        assertEquals(host.getPackageName() + ".fileprovider", card.getAuthority());
        assertEquals("style_1.png", card.getLastPathSegment());

        // A second tap needs no wait: it sends the same URI again, with no text extra.
        friend.performClick();
        Intent send = sentIntent();
        assertEquals(card, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertNull(send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareToMomentsSavesThePlainImageAndSendsItWithItsText() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        EducationOfficialDocView doc = openEduTab();
        View moments = firstItem(doc, 0).findViewById(R.id.btn_share_moments);

        tapAndWait(moments);
        assertTrue(new File(doc.imageStorage.getImageDir(), "1.png").length() > 0);
        // Moments saves only the plain "1.png"; no styled card is written.
        assertFalse(new File(doc.imageStorage.getImageDir(), "style_1.png").exists());
        Intent send = sentIntent();
        assertEquals("1.png", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
        // The text extra is the same string shown in the first row.
        assertEquals(textOf(firstItem(doc, 0)), send.getStringExtra(Intent.EXTRA_TEXT));

        // A repeat tap sends again at once with the same text.
        moments.performClick();
        assertEquals(textOf(firstItem(doc, 0)), sentIntent().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void withoutPermissionNothingIsSavedAndTheUserIsTold() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        EducationOfficialDocView doc = openEduTab();

        firstItem(doc, 0).findViewById(R.id.btn_share_friend).performClick();
        // The tap asks for storage; the test answers DENIED for both permissions through the
        // activity's result method.
        ShadowActivity.PermissionsRequest request = shadowOf(host).getLastRequestedPermission();
        host.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();

        assertEquals("请到设置-应用-权限管理中开启存储权限", ShadowToast.getTextOfLatestToast());
        // The toast points the user to settings and the image folder stays empty; `list()` is null
        // for a missing folder, so the folder must also exist.
        assertEquals(0, new File(doc.imageStorage.getImageDir()).list().length);
    }

    @Test
    public void activityStartedByAHostShowsThePagerAndAsksThroughItsCallback() {
        List<String> asked = new ArrayList<>();
        // Records each key asked for and grants at once by calling `onSuccess`.
        EducationOfficialDocActivity.callback = (activity, key, text, permissions, callback) -> {
            asked.add(key);
            callback.onSuccess();
        };
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EducationOfficialDocActivity.class)
                .putExtra("security", "host-key");
        EducationOfficialDocActivity activity = Robolectric.buildActivity(EducationOfficialDocActivity.class, intent).setup().get();
        host = activity;
        idle();
        EducationOfficialDocView doc = activity.docView;

        // Three pages, and the notice is shown here too.
        assertEquals(3, doc.viewPager.getAdapter().getCount());
        assertEquals(View.VISIBLE, doc.findViewById(R.id.tvSecurity).getVisibility());
        tapAndWait(firstItem(doc, 0).findViewById(R.id.btn_share_moments));
        // Exactly one request went through the callback, with key "eduODV_storage2_general", and
        // the plain image was then saved.
        assertEquals("[eduODV_storage2_general]", asked.toString());
        assertTrue(new File(doc.imageStorage.getImageDir(), "1.png").exists());

        // The back arrow finishes the activity.
        activity.findViewById(R.id.ivBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappingTheCurrentTabBringsItsListBackToTheTop() {
        EducationOfficialDocView doc = openEduTab();
        RecyclerView list = (RecyclerView) doc.fragments.get(0).getView();
        // Scrolls the first page so its first visible row is past 0, which the next check proves.
        list.scrollToPosition(2);
        idle();
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        assertTrue(layout.findFirstVisibleItemPosition() > 0);

        // Tapping the tab that is already selected brings that page's list back to row 0.
        doc.tabOne.performClick();
        idle();
        assertEquals(0, layout.findFirstVisibleItemPosition());
    }

    private EducationOfficialDocView openEduTab() {
        // Builds the home activity and opens its edu tab as a user would.
        host = Robolectric.buildActivity(HomeActivity.class).setup().get();
        host.findViewById(com.talterex.ho0tp.jxg.R.id.rl_main_edu).performClick();
        idle();
        // The loop body is empty: each call removes one queued started intent. This leaves only
        // the share intents for `sentIntent`.
        while (shadowOf(host).getNextStartedActivity() != null) {
            // drop whatever the home screen started on its own
        }
        return host.findViewById(R.id.educationOfficialDocView);
    }

    private static View firstItem(EducationOfficialDocView doc, int page) {
        // Child 0 is the first laid-out row, which is the list's first item only while the list
        // sits at the top.
        return ((RecyclerView) doc.fragments.get(page).getView()).getChildAt(0);
    }

    private static String textOf(View item) {
        return ((TextView) item.findViewById(R.id.tv_doc_content)).getText().toString();
    }

    /** Taps, then lets the image be laid out, saved on its thread, and the loading closed. */
    private static void tapAndWait(View button) {
        // Each of up to 250 rounds idles the looper 20 ms of fake time and sleeps 20 ms of real
        // time. It returns once the latest dialog exists and is closed, and fails after about 5 s
        // of real sleep.
        button.performClick();
        for (int i = 0; i < 250; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            Dialog loading = ShadowDialog.getLatestDialog();
            if (loading != null && !loading.isShowing()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupted sleep is turned into a test failure.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("the image was not saved");
    }

    private Intent sentIntent() {
        // Consumes the next started intent and checks that it is a chooser wrapping an ACTION_SEND
        // of "image/png"; the inner send intent is returned.
        Intent chooser = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        return send;
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }
}
