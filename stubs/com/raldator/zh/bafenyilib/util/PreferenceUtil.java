package com.raldator.zh.bafenyilib.util;

import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * Stand-in for the app SDK's preference helper: values in the app's own SharedPreferences file.
 */
public class PreferenceUtil {

    private static SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences("bfy_preferences", 0);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void put(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
