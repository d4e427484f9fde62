/*
 * Checks every permission first and answers true without asking when all are held. Otherwise it
 * adds a headless RequestFragment and asks through it; that fragment's onRequestPermissionsResult
 * removes it and reports once. The activity passed in must be a FragmentActivity, because
 * requestPermission casts it to one.
 */
package com.app.common.core.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Runtime permissions. Held permissions are granted at once; otherwise they are asked for and the
 * answer comes back through the activity's permission result, to a small fragment added to it.
 */
public class PermissionUtil {
    public static final String TAG = "PermissionUtil";

    public interface OnPermissionResultListener {
        void onResult(boolean granted);
    }

    public static void requestPermission(Activity activity, String key, int requestCode, String requestText, String[] permissions, OnPermissionResultListener listener) {
        if (isGranted(activity, permissions)) {
            listener.onResult(true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.listener = listener;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNow();
        fragment.requestPermissions(permissions, requestCode);
    }

    public static boolean isGranted(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static class RequestFragment extends Fragment {
        public OnPermissionResultListener listener;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // An empty result, as when the request is interrupted, counts as denied; otherwise
            // every entry must be granted.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            // The fragment removes itself before reporting; commitAllowingStateLoss lets this run
            // even after the activity's state has been saved.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (listener != null) {
                listener.onResult(granted);
            }
        }
    }
}
