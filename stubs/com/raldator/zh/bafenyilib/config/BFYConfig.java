package com.raldator.zh.bafenyilib.config;

import android.app.Application;

/**
 * Stand-in for the app SDK's configuration. init keeps its arguments and the getters return them.
 * There is no config server: getOtherParamsForKey answers the default, and the known update
 * version is the app's own version code (no newer version). The ad server is a setting on this
 * machine (system property "bfy.ad.server").
 */
public class BFYConfig {

    private static String appName;
    private static String packageName;
    private static String appId;
    private static String appSecret;
    private static String versionName;
    private static String versionCode;
    private static String channel;
    private static String oaid;
    private static Application application;

    public static void init(String appName, String packageName, String appId, String appSecret,
                            String versionName, String versionCode, String channel, Application application) {
        // No OAID given: the one known so far is kept.
        init(appName, packageName, appId, appSecret, versionName, versionCode, channel, BFYConfig.oaid, application);
    }

    public static void init(String appName, String packageName, String appId, String appSecret,
                            String versionName, String versionCode, String channel, String oaid,
                            Application application) {
        BFYConfig.appName = appName;
        BFYConfig.packageName = packageName;
        BFYConfig.appId = appId;
        BFYConfig.appSecret = appSecret;
        BFYConfig.versionName = versionName;
        BFYConfig.versionCode = versionCode;
        BFYConfig.channel = channel;
        BFYConfig.oaid = oaid;
        BFYConfig.application = application;
    }

    public static String getStaticticalAppid() {
        return appId;
    }

    public static String getStatisticalAppSecret() {
        return appSecret;
    }

    public static String getAppVersionCode() {
        return versionCode;
    }

    public static String getUpdateVersion() {
        return versionCode;
    }

    public static String getOtherParamsForKey(String key, String defValue) {
        return defValue;
    }

    public static String getAdServer() {
        return System.getProperty("bfy.ad.server", "http://127.0.0.1");
    }
}
