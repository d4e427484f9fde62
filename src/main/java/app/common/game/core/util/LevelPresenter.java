package app.common.game.core.util;

import android.app.Activity;

import com.raldator.zh.bafenyipaylib.PayUtil;

/**
 * Buys one locked level. The screen tells it which level (setLevel), then starts the purchase
 * (startTask); a paid level is unlocked and opened through the Callback.
 */
public class LevelPresenter {
    public interface Callback {
        void openLevel();

        void unlockLevel();
    }

    public Activity activity;
    public Callback callback;
    /**
     * Group and level chosen for the purchase; group stays null until setLevel.
     */
    public String group;
    public int level;

    public LevelPresenter(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Nothing to prepare: the billing library keeps no state between purchases.
     */
    public void init(boolean isHome) {
    }

    public void setLevel(String group, int level) {
        this.group = group;
        this.level = level;
    }

    /**
     * Buys the chosen level as the product property. Paid: the level is unlocked, then opened.
     * Not paid: the user is told and nothing changes.
     */
    public void startTask(String property) {
        PayUtil.pay(activity, property, new PayUtil.PayCallback() {
            @Override
            public void onSuccess() {
                callback.unlockLevel();
                callback.openLevel();
            }

            @Override
            public void onFailure(String message) {
                GameUtils.showToast(activity, "支付未完成，关卡仍未解锁");
            }
        });
    }

    /**
     * After a VIP purchase the level chosen before, if any, is unlocked too.
     */
    public void onVipSuccess() {
        if (group != null) {
            callback.unlockLevel();
        }
    }

    /**
     * Nothing runs between purchases, so there is nothing to stop.
     */
    public void stop() {
    }
}
