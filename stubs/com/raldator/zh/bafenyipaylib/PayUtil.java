package com.raldator.zh.bafenyipaylib;

import android.app.Activity;
import android.app.Application;

/**
 * Stand-in for the billing library. No payment service is reachable from this build, so it
 * answers unpaid: checkOrderForHome finds no paid order and pay reports failure. Only a
 * test's own call to setPaidForTest(true) makes both answer paid.
 */
public class PayUtil {

    /** Called by checkOrderForHome when a paid order is found. */
    public interface OrderCallback {
        void onSuccess();
    }

    /** Result of pay. */
    public interface PayCallback {
        void onSuccess();

        void onFailure(String message);
    }

    private static boolean paid;

    /** Only tests call this. */
    public static void setPaidForTest(boolean isPaid) {
        paid = isPaid;
    }

    /** Looks for a paid order: runs the callback only when a test set paid. */
    public static void checkOrderForHome(Application app, Activity activity, String appId, String appSecret,
                                         String host, String path, String money, boolean isHome,
                                         OrderCallback callback) {
        if (paid) {
            callback.onSuccess();
        }
    }

    /** Buys the product named by property; reports failure unless a test set paid. */
    public static void pay(Activity activity, String property, PayCallback callback) {
        if (paid) {
            callback.onSuccess();
        } else {
            callback.onFailure("Payment is not available");
        }
    }
}
