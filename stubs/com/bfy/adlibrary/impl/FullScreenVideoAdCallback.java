package com.bfy.adlibrary.impl;

/**
 * Stand-in for the ad SDK's full-screen video callback (see BFYAdMethod).
 */
public interface FullScreenVideoAdCallback {
    void OnClose();

    void error(boolean hasShow, String message, int code);

    void onRewardSuccessShow();
}
