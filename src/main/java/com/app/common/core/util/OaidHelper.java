package com.app.common.core.util;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Asks for the device's OAID. This host has no OAID provider, so every request reports failure.
 */
public class OaidHelper {
    public OnOaidListener listener;

    public interface OnOaidListener {
        void onSuccess(@NonNull String oaid);

        void onFailure(@NonNull String errorMsg);
    }

    public OaidHelper(OnOaidListener listener) {
        this.listener = listener;
    }

    public void requestOaid(Context context) {
        listener.onFailure("no OAID provider");
    }
}
