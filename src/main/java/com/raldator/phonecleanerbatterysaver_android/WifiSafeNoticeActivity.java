package com.raldator.phonecleanerbatterysaver_android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.raldator.phonecleanerbatterysaver_android.base.BaseActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.t2c.mma.xg6m7.R;

/**
 * desc:Wi-Fi安全检测提示。Opened by WifiSafeActivity while ads are on: a watched video opens
 * DetectWifiSecurityActivity and sets "is_wifi_safety_ad", so the Home tile opens the check
 * directly from then on.
 */
public class WifiSafeNoticeActivity extends BaseActivity {

    @Override
    public int getContentLayout() {
        return R.layout.activity_wifi_safe_notice;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setClickListeners(new int[]{R.id.tv_watch_video, R.id.iv_back}, new OnViewClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.tv_watch_video) {
                    showRewardVideo(null);
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void onRewardGranted() {
        PreferenceUtil.put("is_wifi_safety_ad", true);
        startActivity(new Intent(this, DetectWifiSecurityActivity.class));
        finish();
    }
}
