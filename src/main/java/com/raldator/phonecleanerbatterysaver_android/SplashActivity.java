/*
 * Runs the launch screen: 200 ms after start it either shows the privacy dialog or goes straight
 * to the splash ad, depending on the stored "version" value. Confirming the privacy dialog stores
 * that value and then, unless "is_splash_phone" is set, shows a phone-permission explanation that
 * may request storage and phone-state permissions. Cancelling the privacy dialog finishes the
 * activity. Every path that continues ends in loadSplashAd, which may start Umeng analytics,
 * reports through BFYMethod, and either shows a splash ad in container or opens MainActivity after
 * 1.5 s. The "PhoneState" preference carries the permission outcome to the analytics check.
 */
package com.raldator.phonecleanerbatterysaver_android;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.raldator.phonecleanerbatterysaver_android.app.app;
import com.raldator.phonecleanerbatterysaver_android.base.BaseActivity;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.t2c.mma.xg6m7.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import com.blankj.utilcode.util.ActivityUtils;
import app.ui.SplashAdListener;
import app.util.AppDialogs;
import app.util.PermissionCallback;
import app.util.PrivacyHelper;
import shared.view.window.WindowStyle;

/**
 * desc:启动页
 */
public class SplashActivity extends BaseActivity {
    /**
     * Holds the splash ad view. loadSplashAd passes it to BFYAdMethod.showSplashAd, and
     * SplashActivity_ViewBinding assigns it.
     */
    @BindView(R.id.splash_container)
    public FrameLayout container;
    @BindView(R.id.skip_view)
    public TextView skip_view;

    @Override
    public int getContentLayout() {
        return R.layout.activity_splash;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Swipe-back is turned off so the launch screen cannot be dismissed by a gesture while the
        // dialogs or the ad are pending.
        setSwipeBackEnable(false);
        WindowStyle.apply(getWindow());
        // The choice waits 200 ms on a Handler created in initData, so the dialog or ad code runs
        // on that thread only after initData has returned.
        new Handler().postDelayed(() -> {
            // Only a stored value of exactly 10 skips the dialog. A missing key reads as 0 and
            // shows it, and so does any other value such as 9; onConfirm writes 10.
            if (PreferenceUtil.getInt("version", 0) == 0 || PreferenceUtil.getInt("version", 0) != 10) {
                showPrivacyDialog();
            } else {
                loadSplashAd();
            }
        }, 200);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Shows the privacy dialog through PrivacyHelper. Only onConfirm moves on, either straight to
     * loadSplashAd or to the phone-permission explanation first.
     */
    public final void showPrivacyDialog() {
        PrivacyHelper.show(this, new PermissionCallback() {
            @Override
            public void onCancel() {
                // Declining privacy ends the launch screen without loading ads or opening
                // MainActivity.
                finish();
            }

            @Override
            public void onConfirm() {
                // Writing 10 makes the check in initData skip this dialog on later launches.
                PreferenceUtil.put("version", 10);
                if (PreferenceUtil.getBoolean("is_splash_phone", false)) {
                    loadSplashAd();
                } else {
                    // 先显示电话权限说明弹窗，同意后再请求权限
                    AppDialogs.showPermissionDialog(SplashActivity.this, 0, new PermissionCallback() {
                        @Override
                        public void onCancel() {
                            // Refusing the explanation stores PhoneState false, so loadSplashAd
                            // will not start analytics.
                            PreferenceUtil.put("PhoneState", false);
                            BFYMethod.setPhoneState(false);
                            loadSplashAd();
                        }

                        @Override
                        public void onConfirm() {
                            // The result listener is installed before requestPermissions so it is
                            // in place when results arrive. It reacts only to request code 1315,
                            // and both of its branches continue to loadSplashAd.
                            SplashActivity.this.permissionsLinsten = (requestCode, permissions, grantResults) -> {
                                if (requestCode == 1315) {
                                    // Only the phone-state grant decides the outcome; the storage
                                    // result is not checked here.
                                    if (ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                                        BFYMethod.setPhoneState(true);
                                        PreferenceUtil.put("PhoneState", true);
                                    } else {
                                        BFYMethod.setPhoneState(false);
                                    }
                                    loadSplashAd();
                                }
                            };
                            // If both permissions are already granted, no system prompt is shown;
                            // the flag is stored and the flow continues at once.
                            if (ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                                PreferenceUtil.put("PhoneState", true);
                                loadSplashAd();
                            } else {
                                // Asks for both permissions with request code 1315, the code the
                                // listener above waits for.
                                ActivityCompat.requestPermissions(SplashActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, 1315);
                            }
                        }
                    });
                }
            }
        });
    }

    public final void openMainActivity() {
        // Does nothing if MainActivity is already on top. A repeated call then neither starts a
        // second MainActivity nor finishes this one.
        if (ActivityUtils.getTopActivity() instanceof MainActivity) return;
        resetHomeAdFlags();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Analytics start only if the phone-state permission is granted and "PhoneState" was stored
     * true. BFYMethod.splashReportStatistical then gets two lambdas: one initializes BFYAdMethod
     * with the channel it receives, and the other chooses between the splash ad and MainActivity.
     */
    public final void loadSplashAd() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED && PreferenceUtil.getBoolean("PhoneState", false)) {
            initUmeng();
        }
        /**开屏前统计*/
        BFYMethod.splashReportStatistical(this, channel -> BFYAdMethod.initAd(app.getInstance(), com.blankj.utilcode.util.AppUtils.getAppName(), false, channel, false), (noSplashAd, platform, ad) -> {
            // The ad is shown only when a splash ad is available and BFYMethod.isShowAdState is
            // true. The is_vip flag and the "splashAd" config value are passed along, and
            // SplashAdListener receives this activity.
            if (!noSplashAd && BFYMethod.isShowAdState()) {
                //显示开屏广告
                BFYAdMethod.showSplashAd(this, container, platform, ad, PreferenceUtil.getBoolean("is_vip", false), BFYConfig.getOtherParamsForKey("splashAd", ""), new SplashAdListener(this));
            } else {
                // Without an ad, the main screen opens after a 1500 ms pause.
                new Handler().postDelayed(this::openMainActivity, 1500);
            }
        });
    }


    /**
     * Initializes Umeng for the phone device type and turns on automatic page collection.
     * loadSplashAd calls this only after phone-state consent.
     */
    public void initUmeng(){
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setProcessEvent(true);//子进程打点，多进程必须调用。
    }
    /**
     * Writes false to all seventeen is_show_home_ad keys. openMainActivity calls it before each
     * start of MainActivity.
     */
    public void resetHomeAdFlags() {
        PreferenceUtil.put("is_show_home_ad", false);
        PreferenceUtil.put("is_show_home_ad_qq", false);
        PreferenceUtil.put("is_show_home_ad_video", false);
        PreferenceUtil.put("is_show_home_ad_weixin", false);
        PreferenceUtil.put("is_show_home_ad_file", false);
        PreferenceUtil.put("is_show_home_ad_soft", false);
        PreferenceUtil.put("is_show_home_ad_akp", false);
        PreferenceUtil.put("is_show_home_ad_uninstall", false);
        PreferenceUtil.put("is_show_home_ad_battery", false);
        PreferenceUtil.put("is_show_home_ad_delete", false);
        PreferenceUtil.put("is_show_home_ad_detect", false);
        PreferenceUtil.put("is_show_home_ad_information", false);
        PreferenceUtil.put("is_show_home_ad_power1", false);
        PreferenceUtil.put("is_show_home_ad_power2", false);
        PreferenceUtil.put("is_show_home_ad_scanning", false);
        PreferenceUtil.put("is_show_home_ad_wifi_speed", false);
        PreferenceUtil.put("is_show_home_ad_charging", false);
    }
}
