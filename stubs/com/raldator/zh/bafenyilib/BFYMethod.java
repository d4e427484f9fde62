package com.raldator.zh.bafenyilib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.AppUtils;
import com.raldator.zh.bafenyilib.util.Enum;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

/**
 * Stand-in for the app SDK's outward actions: each starts a plain intent (send text, the market
 * page, a browser page) after setting preference "banAd", so the return to the app shows no
 * splash ad. Web pages live under a host set on this machine (system property "bfy.web.host").
 */
public class BFYMethod {

    public static void share(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, AppUtils.getAppName() + " market://details?id=" + context.getPackageName());
        start(context, intent);
    }

    public static void score(Context context) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
    }

    public static void openUrl(Activity activity, Enum.UrlType type) {
        String host = System.getProperty("bfy.web.host", "http://127.0.0.1");
        start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(host + "/" + type.name())));
    }

    private static void start(Context context, Intent intent) {
        PreferenceUtil.put("banAd", true);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
