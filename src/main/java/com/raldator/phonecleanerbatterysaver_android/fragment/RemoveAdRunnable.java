/*
 * Runs 1500 ms after the remove-ad click. It closes the tips dialog and plays a reward video. When
 * the reward is granted, it stamps ad_data with the current time so the fragment's ad gates treat
 * ads as removed, then hides the banner views and plays the light and particle effects. It works
 * entirely on the HomeFragment reached through the click listener.
 */
package com.raldator.phonecleanerbatterysaver_android.fragment;

import android.os.Handler;
import android.view.View;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.fadai.particlesmasher.ParticleSmasher;

import app.task.HideTipsTask;

import java.util.Date;

public class RemoveAdRunnable implements Runnable{
    public final HomeClickListener clickListener;

    public RemoveAdRunnable(HomeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        // If the dialog is still showing on a detached fragment, the run stops before any ad;
        // otherwise an open dialog is dismissed first, and with no open dialog it goes straight
        // on.
        if (clickListener.fragment.dialog != null && clickListener.fragment.dialog.isShow()) {
            if (clickListener.fragment.isAdded()) {
                clickListener.fragment.dialog.dismiss();
            } else {
                return;
            }
        }
        // Stored before the video so onShowRewardVideo tracks the remove-ad event.
        PreferenceUtil.put("form_remove_ad", true);
        clickListener.fragment.showRewardVideo(() -> {
            clickListener.fragment.trackEvent("003_.2.0.0_ad3");
            PreferenceUtil.put("ad_data", clickListener.fragment.dateFormat.format(new Date()));
            clickListener.fragment.iv_remove_ad.setVisibility(View.GONE);
            clickListener.fragment.iv_ad_close.setVisibility(View.GONE);
            clickListener.fragment.banner_container_chuanshanjia.setVisibility(View.GONE);
            clickListener.fragment.flt_main.setVisibility(View.VISIBLE);
            clickListener.fragment.lv_light.setAutoRun(true);
            clickListener.fragment.lv_light.start();
            clickListener.fragment.particleSmasher = new ParticleSmasher(clickListener.fragment.requireActivity());
            // Inside the lambda, this still refers to this RemoveAdRunnable, so that is the object
            // HideTipsTask receives 2100 ms later.
            clickListener.fragment.showOverTipsAnimation();

            //显示隐藏
            new Handler().postDelayed(
                    new HideTipsTask(this), 2100);
        });
    }
}
