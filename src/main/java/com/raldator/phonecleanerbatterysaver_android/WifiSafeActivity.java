/*
 * Plays a scanning animation for four seconds, then replaces itself with WifiSafeNoticeActivity.
 * updateScanAnimation starts the linear rotation on iv_scanning, or stops it and hides the view. A
 * Handler and the "is_wifi_save" preference tie the delayed switch to this screen's lifetime.
 */
package com.raldator.phonecleanerbatterysaver_android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import butterknife.BindView;

import com.raldator.phonecleanerbatterysaver_android.base.BaseActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.t2c.mma.xg6m7.R;

import shared.view.window.WindowStyle;

/**
 * desc:Wi-Fi安全检测
 */
public class WifiSafeActivity extends BaseActivity {

    @BindView(R.id.iv_scanning)
    public ImageView iv_scanning;
    /**
     * Created on the thread that builds the activity, so posted tasks run on that thread's looper.
     * onDestroy clears everything posted to it.
     */
    public final Handler handler = new Handler();

    @Override
    public int getContentLayout() {
        return R.layout.activity_wifi_safe;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The flag is true while this screen lives and is cleared in onDestroy, which also drops
        // the delayed task, so leaving within 4 s prevents the notice screen from opening.
        PreferenceUtil.put("is_wifi_save", true);
        setSwipeBackEnable(false);
        WindowStyle.apply(getWindow());
        updateScanAnimation(true);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the switch if the flag was cleared before the delay ran out.
                if(PreferenceUtil.getBoolean("is_wifi_save",false)){
                    updateScanAnimation(false);
                    startActivity(new Intent(WifiSafeActivity.this, WifiSafeNoticeActivity.class));
                    finish();
                }

            }
        },4000);
    }

    /**
     * True loads img_animation_two with a linear interpolator so the speed stays constant. False
     * stops it and sets the image to GONE, which also frees its layout space.
     */
    public final void updateScanAnimation(boolean isScanning) {
        if (isScanning) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.img_animation_two);
            LinearInterpolator lin = new LinearInterpolator();
            animation.setInterpolator(lin);
            iv_scanning.startAnimation(animation);
        } else {
            iv_scanning.clearAnimation();
            iv_scanning.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message, including the 4 s switch.
        handler.removeCallbacksAndMessages(null);
        PreferenceUtil.put("is_wifi_save", false);
    }
}
