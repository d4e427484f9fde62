/*
 * Sets up process-wide state when the app starts: it installs MultiDex, initializes the utility
 * and Realm libraries, configures BFYConfig, and registers a lifecycle watcher. The "oaid_"
 * preference ties these together. initBfyConfig fills it either from cache or from an asynchronous
 * OaidHelper request, and initAds reads it back. The lifecycle callbacks count started activities
 * to detect background and foreground transitions. On a return to the foreground they may open
 * SplashAdActivity over the current screen. backgroundTime is shared between onActivityStopped and
 * checkThrottle.
 */
package com.talterex.ho0tp.jxg.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import app.common.game.core.util.GameUtils;
import com.app.common.core.util.OaidHelper;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.talterex.ho0tp.jxg.SplashActivity;
import com.talterex.ho0tp.jxg.SplashAdActivity;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.Utils;

import io.realm.Realm;

public class MyApplication extends Application {
    /**
     * Assigned in onCreate, so it is null until the application object is created; both getters
     * return this same field.
     */
    public static MyApplication instance;
    public boolean initialized = false;
    /**
     * Holds the identifier from the asynchronous request, or "error" after a failure; the cached
     * branch of initBfyConfig leaves it empty and reads the preference instead.
     */
    public String oaid = "";
    /**
     * Set only after BFYConfig.init has run with an identifier argument; the first identifier-less
     * init in the uncached branch does not set it.
     */
    public boolean configReady = false;
    // 应用生命周期管理
    public int startedActivityCount = 0;
    /**
     * Starts false, so the first cold start never reaches the splash-ad branch; only a return from
     * background does.
     */
    public boolean inBackground = false;
    /**
     * Stamped on going to background, then overwritten by checkThrottle with the return time once
     * a return passes the throttle.
     */
    public long backgroundTime = 0;
    public static boolean appLaunched = false;

    // 获取单例实例
    public static MyApplication getInstance() {
        return instance;
    }

    public static synchronized MyApplication getAppInstance() {
        return instance;
    }


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run here, before onCreate loads any class that lives in a secondary dex file.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before initBfyConfig because BFYConfig.init receives instance and would
        // otherwise get null.
        instance = this;
        // 初始化必要的库
        Utils.init(this);
        Realm.init(this);
        // 初始化时先获取oaid
        initBfyConfig();
        // 注册Activity生命周期回调
        registerActivityCallbacks();
    }

    public void initAds() {
        String oaid = SPStaticUtils.getString("oaid_", "");
        // Skips both an empty value, where no request has finished, and the "error" marker that
        // onFailure stores.
        if (!TextUtils.isEmpty(oaid) && !oaid.equals("error")) {
            BFYAdMethod.setOAID(oaid);
        }
        // Only the exact string "true" enables Android ID requests; the empty default or any other
        // value disables them.
        if (BFYConfig.getOtherParamsForKey("reportUserData", "").equals("true")) {
            BFYAdMethod.setIsRequestAndroidId(true);
        } else {
            BFYAdMethod.setIsRequestAndroidId(false);
        }
        BFYAdMethod.initAd(this, AppUtils.getAppName() + "_android", true, GameUtils.getAdConfig(), false);
    }

    public final void registerActivityCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                startedActivityCount++;
                // Moving between activities keeps the count above zero, because the new activity
                // starts before the old one stops. Only the 0 to 1 step after a recorded
                // background counts as a return.
                if (startedActivityCount == 1 && inBackground) {
                    Log.e("MyApplication", "onActivityStarted: 应用进入前台");
                    // Cleared before the early returns, so every exit path still marks the app as
                    // foreground.
                    inBackground = false;
                    // For example, stopped at 10000 ms and started at 10500 ms gives 500 < 700, so
                    // no ad is shown; started at 11000 ms proceeds.
                    if (checkThrottle(700)) return; // 限流
                    // A one-shot suppression: a true flag is consumed and reset, so only this one
                    // return skips the ad.
                    if (PreferenceUtil.getBoolean("banAd", false)) {
                        PreferenceUtil.put("banAd", false);
                        return;
                    }
                    // Returning onto a splash screen shows no ad, which also keeps
                    // SplashAdActivity from triggering itself.
                    if (activity instanceof SplashActivity || activity instanceof SplashAdActivity)
                        return;
                    if (GameUtils.isAdFree()) return;
                    if (activity instanceof BFYBaseActivity) {
                        // new Handler() binds to the calling thread's looper, which is the main
                        // thread here. The 100 ms delay is followed by an isFinishing check, so a
                        // closing activity does not launch the ad.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!activity.isFinishing()) {
                                    Intent intent = new Intent(activity, SplashAdActivity.class);
                                    activity.startActivity(intent);
                                }
                            }
                        }, 100);
                    }
                }
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {

            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                startedActivityCount--;
                // Using <= 0 instead of == 0 keeps a negative count from skipping the transition;
                // the !inBackground check records only the first stop.
                if (startedActivityCount <= 0 && !inBackground) {
                    Log.e("MyApplication", "onActivityStopped: 应用进入后台");
                    inBackground = true;
                    backgroundTime = System.currentTimeMillis();
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }

        });
    }

    /**
     * An empty cached value means no request has ever finished. A stored "error" counts as cached,
     * so later launches go straight to the else branch and do not ask again.
     */
    public final void initBfyConfig() {
        String oaid = SPStaticUtils.getString("oaid_", "");
        if (oaid.equals("")) {
            // 无oaid时先初始化默认值
            BFYConfig.init(AppUtils.getAppName(), AppUtils.getAppPackageName(), "YOUR_BFY_APP_ID", "YOUR_BFY_APP_SECRET", AppUtils.getAppVersionName(), String.valueOf(AppUtils.getAppVersionCode()), "yingyongbao", instance);
            new OaidHelper(new OaidHelper.OnOaidListener() {
                @Override
                public void onSuccess(@NonNull String s) { // 成功回调
                    SPStaticUtils.put("oaid_", s);
                    MyApplication.this.oaid = s;
                    // The re-init and the configReady update always run on the main thread,
                    // whatever thread the helper calls back on.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        BFYConfig.init(AppUtils.getAppName(), AppUtils.getAppPackageName(), "YOUR_BFY_APP_ID", "YOUR_BFY_APP_SECRET", AppUtils.getAppVersionName(), String.valueOf(AppUtils.getAppVersionCode()), "yingyongbao", MyApplication.this.oaid, MyApplication.getInstance());
                        configReady = true;
                    });
                }

                @Override
                public void onFailure(@NonNull String errorMsg) { // 失败回调
                    // "error" is persisted so initAds ignores it and no future launch requests the
                    // identifier again.
                    MyApplication.this.oaid = "error";
                    SPStaticUtils.put("oaid_", MyApplication.this.oaid);
                    new Handler(Looper.getMainLooper()).post(() -> {
                        BFYConfig.init(AppUtils.getAppName(), AppUtils.getAppPackageName(), "YOUR_BFY_APP_ID", "YOUR_BFY_APP_SECRET", AppUtils.getAppVersionName(), String.valueOf(AppUtils.getAppVersionCode()), "yingyongbao", MyApplication.this.oaid, MyApplication.getInstance());
                        configReady = true;
                    });
                }
            }).requestOaid(MyApplication.this);
        } else {
            // 有缓存oaid时直接初始化
            BFYConfig.init(AppUtils.getAppName(), AppUtils.getAppPackageName(), "YOUR_BFY_APP_ID", "YOUR_BFY_APP_SECRET", AppUtils.getAppVersionName(), String.valueOf(AppUtils.getAppVersionCode()), "yingyongbao", SPStaticUtils.getString("oaid_", ""), instance);
            // Config is complete in the cached case, so readiness is set synchronously.
            configReady = true;
        }

    }


    /**
     * 防抖处理 限制短时间内的重复触发
     */
    public final boolean checkThrottle(int delay) {
        // Returns true when fewer than delay ms have passed since backgroundTime; otherwise it
        // moves backgroundTime to now. For example, backgroundTime 5000, now 5900, delay 700 gives
        // 900 ≥ 700, so it returns false and stores 5900.
        long now = System.currentTimeMillis();
        if (now - backgroundTime < delay) {
            return true;
        }
        backgroundTime = now;
        return false;
    }

}
