package app.common.game.core.util;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.talterex.ho0tp.jxg.R;

import io.realm.RealmConfiguration;

/**
 * Shared helpers of the games: the store of each group, the VIP flag, notices, images and the
 * guide animations.
 */
public class GameUtils {
    /**
     * Shown in the pass dialog: level n shows levelImages[n - 1].
     */
    public static final int[] levelImages = {R.mipmap.ic_level_1, R.mipmap.ic_level_2, R.mipmap.ic_level_3,
            R.mipmap.ic_level_4, R.mipmap.ic_level_5, R.mipmap.ic_level_6};
    /**
     * Shown in the pass-all dialog, in the order Latter, Number, TurnOver, Sudoku, Bumper, Different.
     */
    public static final int[] groupImages = {R.mipmap.ic_group_latter, R.mipmap.ic_group_number, R.mipmap.ic_group_turn_over,
            R.mipmap.ic_group_sudoku, R.mipmap.ic_group_bumper, R.mipmap.ic_group_different};

    private static final RealmConfiguration latterConfig = new RealmConfiguration.Builder().name("latter.realm").build();
    private static final RealmConfiguration numberConfig = new RealmConfiguration.Builder().name("number.realm").build();
    private static final RealmConfiguration turnOverConfig = new RealmConfiguration.Builder().name("turn_over.realm").build();
    private static final RealmConfiguration sudokuConfig = new RealmConfiguration.Builder().name("sudoku.realm").build();
    private static final RealmConfiguration bumperConfig = new RealmConfiguration.Builder().name("bumper.realm").build();
    private static final RealmConfiguration differentConfig = new RealmConfiguration.Builder().name("different.realm").build();
    private static final RealmConfiguration cardSortConfig = new RealmConfiguration.Builder().name("card_sort.realm").build();

    public static RealmConfiguration getLatterConfig() {
        return latterConfig;
    }

    public static RealmConfiguration getNumberConfig() {
        return numberConfig;
    }

    public static RealmConfiguration getTurnOverConfig() {
        return turnOverConfig;
    }

    public static RealmConfiguration getSudokuConfig() {
        return sudokuConfig;
    }

    public static RealmConfiguration getBumperConfig() {
        return bumperConfig;
    }

    public static RealmConfiguration getDifferentConfig() {
        return differentConfig;
    }

    public static RealmConfiguration getCardSortConfig() {
        return cardSortConfig;
    }

    public static boolean isVip() {
        return SPUtils.getInstance().getBoolean("isVip", false);
    }

    public static void setVip(boolean vip) {
        SPUtils.getInstance().put("isVip", vip);
    }

    /**
     * VIP members see no ads.
     */
    public static boolean isAdFree() {
        return isVip();
    }

    /**
     * The ad setting, the same one the full screen ad reads.
     */
    public static String getAdConfig() {
        return BFYConfig.getOtherParamsForKey("adJson", "");
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Tells the user the purchase went through, then runs callback when there is one.
     */
    public static void showPaySuccess(Activity activity, Runnable callback) {
        showToast(activity, "解锁成功");
        if (callback != null) {
            callback.run();
        }
    }

    /**
     * Moves the view from (fromX, fromY) to (toX, toY) and starts again, until the view is cleared.
     */
    public static void playTranslateAnimation(View view, float fromX, float toX, float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(fromX, toX, fromY, toY);
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        view.startAnimation(animation);
    }

    /**
     * The guide hand taps in place.
     */
    public static void startGuideAnimation(View view) {
        animateScale(view, 0.8f, 1.0f);
    }

    /**
     * Scales the view from from to to and back, without end.
     */
    public static void animateScale(View view, float from, float to) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", from, to);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", from, to);
        for (ObjectAnimator animator : new ObjectAnimator[]{scaleX, scaleY}) {
            animator.setDuration(600);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.start();
        }
    }
}
