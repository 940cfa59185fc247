/*
 * Runs 1500 ms after a speed-test click that needs an ad. It closes the tips dialog and plays a
 * reward video; once rewarded, it records is_wifi_ad and opens WiFiSpeedActivity.
 */
package com.raldator.phonecleanerbatterysaver_android.fragment;

import android.content.Intent;

import com.raldator.phonecleanerbatterysaver_android.WiFiSpeedActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

public class WifiSpeedAdRunnable implements Runnable{
    private final HomeClickListener clickListener;

    public WifiSpeedAdRunnable(HomeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        // Uses the same dialog guard as RemoveAdRunnable: a detached fragment stops the run, and
        // otherwise an open dialog is dismissed.
        if (clickListener.fragment.dialog != null && clickListener.fragment.dialog.isShow()) {
            if (clickListener.fragment.isAdded()) {
                clickListener.fragment.dialog.dismiss();
            } else {
                return;
            }
        }
        // Storing false makes onShowRewardVideo track the speed-test event instead of the
        // remove-ad one.
        PreferenceUtil.put("form_remove_ad", false);
        clickListener.fragment.trackEvent("034_.2.0.0_ad17");
        clickListener.fragment.showRewardVideo(() -> {
            clickListener.fragment.trackEvent("036_.2.0.0_ad19");
            // Persisted so HomeClickListener opens the speed test directly on later clicks,
            // without another video.
            PreferenceUtil.put("is_wifi_ad", true);
            clickListener.fragment.startActivity(new Intent(clickListener.fragment.requireActivity(), WiFiSpeedActivity.class));
        });
    }
}
