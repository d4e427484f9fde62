/*
 * Tests LevelPresenter's buy and VIP paths on a Robolectric activity. Each callback appends a word
 * to calls, so a test can check which of openLevel and unlockLevel ran and in what order. The paid
 * flag of PayUtil is set inside a test and put back to unpaid after each test.
 */
package app.common.game.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.raldator.zh.bafenyipaylib.PayUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LevelPresenterTest {
    /**
     * Filled in callback order, so "[unlock, open]" means unlockLevel ran before openLevel.
     */
    private final List<String> calls = new ArrayList<>();
    private LevelPresenter presenter;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        presenter = new LevelPresenter(activity, new LevelPresenter.Callback() {
            @Override
            public void openLevel() {
                calls.add("open");
            }

            @Override
            public void unlockLevel() {
                calls.add("unlock");
            }
        });
    }

    @After
    public void tearDown() {
        // Sets the flag back so a test that set it to paid cannot make the next unpaid test pass
        // or fail.
        PayUtil.setPaidForTest(false);
    }

    @Test
    public void unpaidPurchaseTellsTheUserAndChangesNothing() {
        presenter.setLevel("Latter", 2);
        presenter.startTask("click_buy_latter_level");
        // An unpaid buy calls back neither method; it only shows a toast.
        assertEquals(0, calls.size());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidPurchaseUnlocksThenOpens() {
        PayUtil.setPaidForTest(true);
        presenter.setLevel("Latter", 2);
        presenter.startTask("click_buy_latter_level");
        // A paid buy unlocks the level first and then opens it.
        assertEquals("[unlock, open]", calls.toString());
    }

    @Test
    public void vipSuccessUnlocksOnlyAChosenLevel() {
        // Before setLevel has chosen a level, a VIP success calls back nothing.
        presenter.onVipSuccess();
        assertEquals(0, calls.size());
        presenter.setLevel("Sudoku", 3);
        presenter.onVipSuccess();
        // Once a level is chosen, VIP success unlocks it but does not open it.
        assertEquals("[unlock]", calls.toString());
    }
}
