/*
 * Routes every click on the home screen's entry views, registered through
 * HomeFragment.setClickListeners, to its action. Each case does one of three things: it acts at
 * once (hiding the banner, starting a scan, opening the tips dialog), it returns early after a
 * guard or dialog, or it picks a target activity class with optional extras. For the last kind,
 * the shared tail starts that activity. It reads and writes the HomeFragment it was built with,
 * including batteryMinutes filled in by the battery receiver. The 1500 ms runnables it posts reach
 * the fragment back through this listener.
 */
package com.raldator.phonecleanerbatterysaver_android.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;

import com.raldator.phonecleanerbatterysaver_android.DetectWifiSecurityActivity;
import com.raldator.phonecleanerbatterysaver_android.MainActivity;
import com.raldator.phonecleanerbatterysaver_android.PowerSaveActivity;
import com.raldator.phonecleanerbatterysaver_android.ProActivity;
import com.raldator.phonecleanerbatterysaver_android.UsableTimeActivity;
import com.raldator.phonecleanerbatterysaver_android.WiFiSpeedActivity;
import com.raldator.phonecleanerbatterysaver_android.WifiSafeActivity;
import com.raldator.phonecleanerbatterysaver_android.file.FileCleanupActivity;
import com.raldator.phonecleanerbatterysaver_android.qq.QQActivity;
import com.raldator.phonecleanerbatterysaver_android.video.VideoActivity;
import com.raldator.phonecleanerbatterysaver_android.weixin.WeixinActivity;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.t2c.mma.xg6m7.R;

import app.fragment.BaseScanFragment;
import app.util.AppDialogs;
import app.util.AppUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;

public class HomeClickListener implements BaseScanFragment.ClickListener{

    /**
     * Kept public so RemoveAdRunnable, WifiSpeedAdRunnable and WriteSettingsCallback can reach the
     * fragment's views and methods through this listener.
     */
    public final HomeFragment fragment;

    public HomeClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat clicks are dropped before any work, so a double tap cannot open two dialogs
        // or activities.
        if (BaseScanFragment.isFastClick()) return;
        // Both stay null unless a case chooses a target; a null clazz means the case did its own
        // work and the tail launches nothing.
        Class clazz = null;
        Bundle bundle = null;
        switch (v.getId()) {
            // Closing the banner stores is_show_home_ad = true, which makes loadBannerAd return
            // early on every later load, and then hides the close icon and container right away.
            case R.id.iv_ad_close:
                //不再展示
                PreferenceUtil.put("is_show_home_ad", true);
                fragment.iv_ad_close.setVisibility(View.GONE);
                fragment.banner_container_chuanshanjia.setVisibility(View.GONE);
                break;
            case R.id.iv_next_green:
            // Both battery-summary views share the power-save path with hiv_battery below; the
            // only difference is the permission dialog code, 1 here and 11 there.
            case R.id.tv_battery_hour_two: {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//判断是否有写入系统设置权限
                    // On API 23 and up, writing system settings needs a separate grant. Without it
                    // a dialog is shown, WriteSettingsCallback opens the grant screen on confirm,
                    // and this click launches nothing.
                    if (!Settings.System.canWrite(fragment.requireActivity())) {
                        AppDialogs.showPermissionDialog(((MainActivity) fragment.requireActivity()), 1, new WriteSettingsCallback(this));
                        return;
                    }
                }
                // Skipped when ActivityUtils.getTopActivity() is already a PowerSaveActivity, so no second copy opens.
                if (ActivityUtils.getTopActivity() instanceof PowerSaveActivity) return;
                fragment.trackEvent("022_.2.0.0_function6");
                clazz = PowerSaveActivity.class;
                bundle = new Bundle();
                // batteryMinutes comes from the last ACTION_BATTERY_CHANGED the fragment handled;
                // before any broadcast it is 0.
                bundle.putLong("timeValue", fragment.batteryMinutes);
                break;
            }
            case R.id.iv_remove_ad:
                fragment.trackEvent("001_.2.0.0_ad1");
                fragment.showAdTipsDialog("视频后移除今日所有广告");
                // The tips dialog shows first. After 1500 ms, RemoveAdRunnable dismisses it and
                // plays the reward video, posted on a Handler for the clicking thread's looper.
                new Handler().postDelayed(new RemoveAdRunnable(this), 1500);

                break;
            case R.id.iv_vip:
                fragment.trackEvent("028_.2.0.0_paid1");
                PreferenceUtil.put("is_from_setting", 0);
                clazz = ProActivity.class;
                break;
            case R.id.llt_speed:
                fragment.trackEvent("018_.2.0.0_function2");
                // Once WifiSpeedAdRunnable has stored is_wifi_ad after a rewarded video, the speed
                // test opens directly on each later click; the shown code only ever sets this flag
                // to true.
                if (PreferenceUtil.getBoolean("is_wifi_ad", false)) {
                    clazz = WiFiSpeedActivity.class;
                } else if (BFYMethod.isShowAdState() && !BFYMethod.isReviewState() && !PreferenceUtil.getBoolean("isPro", false) && !AppUtils.isToday(PreferenceUtil.getString("ad_data", ""))) {
                    fragment.showAdTipsDialog("视频后进行网络测速");
                    new Handler().postDelayed(new WifiSpeedAdRunnable(this), 1500);
                } else {
                    clazz = WiFiSpeedActivity.class;
                }
                break;
            case R.id.hiv_wifi:
                // Without a Wi-Fi connection only a toast is shown; nothing is tracked or
                // launched.
                if (!((MainActivity)  fragment.requireActivity()).isWifiConnected()) {
                    ToastUtils.showShort(fragment.getResources().getString(R.string.wifi_disconnect_check));
                    return;
                }
                fragment.trackEvent("020_.2.0.0_function4");
                // With ads active, is_wifi_safety_ad decides which of the two Wi-Fi security
                // screens opens; with ads off, DetectWifiSecurityActivity opens.
                if (BFYMethod.isShowAdState() && !BFYMethod.isReviewState() && !PreferenceUtil.getBoolean("isPro", false) && !AppUtils.isToday(PreferenceUtil.getString("ad_data", ""))) {
                    if (PreferenceUtil.getBoolean("is_wifi_safety_ad", false)) {
                        clazz = DetectWifiSecurityActivity.class;
                    } else {
                        clazz = WifiSafeActivity.class;
                    }
                } else {
                    clazz = DetectWifiSecurityActivity.class;
                }
                break;
            case R.id.scl_more_time:
                // As in the power-save cases, no second copy is stacked when UsableTimeActivity is
                // already on top.
                if (ActivityUtils.getTopActivity() instanceof UsableTimeActivity) return;
                fragment.trackEvent("113");
                clazz = UsableTimeActivity.class;
                break;
            case R.id.hiv_battery: {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//判断是否有写入系统设置权限
                    if (!Settings.System.canWrite(fragment.requireActivity())) {
                        AppDialogs.showPermissionDialog(((MainActivity) fragment.requireActivity()), 11, new WriteSettingsCallback(this));
                        return;
                    }
                }
                if (ActivityUtils.getTopActivity() instanceof PowerSaveActivity) return;
                fragment.trackEvent("022_.2.0.0_function6");
                clazz = PowerSaveActivity.class;
                bundle = new Bundle();
                bundle.putLong("timeValue", fragment.batteryMinutes);
                break;
            }
            case R.id.tv_one_click_clean:
                // requestPermissions returns false after showing the storage dialog, and the
                // listener it installs calls startScan itself once request code 2 is granted, so
                // this click just stops.
                if (!fragment.requestPermissions(2)) {
                    return;
                } else {
                    fragment.startScan();
                }
                break;
            case R.id.hitw_qq:
                // Codes 6, 3, 7, 8 and 4 match the branches in
                // HomeFragment.setPermissionsListener, which open the same screen after a grant;
                // changing a code on one side needs the same change on the other.
                if (!fragment.requestPermissions(6)) {
                    return;
                } else {
                    // For QQ and file cleanup the event is tracked only after permissions pass.
                    // The Weixin, video and software cases track before the check, so their counts
                    // include refused attempts.
                    fragment.trackEvent("023_.2.0.0_function7");
                    clazz = QQActivity.class;
                }
                break;
            case R.id.hiv_weixin:
                fragment.trackEvent("019_.2.0.0_function3");
                if (!fragment.requestPermissions(3)) {
                    return;
                } else {
                    clazz = WeixinActivity.class;
                }

                break;
            case R.id.hitw_video:
                fragment.trackEvent("024_.2.0.0_function8");
                if (!fragment.requestPermissions(7)) {
                    return;
                } else {
                    clazz = VideoActivity.class;
                }
                break;
            case R.id.hitw_file:
                if (!fragment.requestPermissions(8)) {
                    return;
                } else {
                    fragment.trackEvent("025_.2.0.0_function9");
                    clazz = FileCleanupActivity.class;
                }
                break;
            case R.id.hiv_software:
                fragment.trackEvent("021_.2.0.0_function5");
                if (!fragment.requestPermissions(4)) {
                    return;
                } else {
                    // checkUsageAccess starts SoftwareActivity itself when usage access is
                    // allowed, so clazz stays null here.
                    fragment.checkUsageAccess();
                }
                break;
        }

        // Shared launch tail: it runs only for cases that set clazz and did not return, and it
        // adds the extras bundle when one was built.
        if (clazz != null ) {
            Intent intent = new Intent(fragment.requireActivity(), clazz);
            if(bundle != null) {
                intent.putExtras(bundle);
            }
            fragment.startActivity(intent);
        }
    }

}
