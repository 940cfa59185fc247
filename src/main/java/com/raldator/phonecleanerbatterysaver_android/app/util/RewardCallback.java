package com.raldator.phonecleanerbatterysaver_android.app.util;

/**
 * Told when a rewarded video has been watched and its reward is granted.
 */
public interface RewardCallback {
    void onRewardSuccessShow();
}
