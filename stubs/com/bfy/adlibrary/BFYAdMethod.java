package com.bfy.adlibrary;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bfy.adlibrary.impl.FullScreenVideoAdCallback;

/**
 * Stand-in for the ad SDK: it keeps its settings but shows no ad. A full-screen video "ad"
 * reports at once, on the main thread, that it was watched: onRewardSuccessShow() then OnClose().
 */
public class BFYAdMethod {

    private static String oaid;
    private static boolean requestAndroidId;
    private static String appName;
    private static boolean debug;
    private static String adConfig;
    private static boolean personalized;

    public static void setOAID(String value) {
        oaid = value;
    }

    public static void setIsRequestAndroidId(boolean value) {
        requestAndroidId = value;
    }

    public static void initAd(Context context, String name, boolean isDebug, String config, boolean isPersonalized) {
        appName = name;
        debug = isDebug;
        adConfig = config;
        personalized = isPersonalized;
    }

    public static void showFullScreenVideoAd(Activity activity, String server, String json, FullScreenVideoAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onRewardSuccessShow();
            callback.OnClose();
        });
    }
}
