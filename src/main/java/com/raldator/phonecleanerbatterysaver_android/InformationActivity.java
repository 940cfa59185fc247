/*
 * Shows a read-only device information screen. initData fills the static rows once through
 * loadDeviceInfo, then sets up camera details and the banner ad. The battery rows are refreshed
 * each time onBatteryIntent receives a battery-changed intent. Camera details are read on a
 * background thread and posted back to the UI thread. That happens either right away when the
 * camera permission is already held, or after onRequestPermissionsResult sees request code 18
 * granted. The banner ad appears only when the ad-state flags and stored preferences allow it, and
 * closing it stores a preference that keeps it hidden on later openings.
 */
package com.raldator.phonecleanerbatterysaver_android;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldator.phonecleanerbatterysaver_android.app.app;
import com.raldator.phonecleanerbatterysaver_android.base.BaseActivity;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.BannerAdCallback;
import com.google.android.material.appbar.AppBarLayout;
import com.t2c.mma.xg6m7.R;

import app.util.AppDialogs;
import app.util.AppUtils;
import app.util.CameraInfo;
import app.util.DeviceInfo;
import app.util.PermissionCallback;

import com.blankj.utilcode.util.TimeUtils;

import java.text.SimpleDateFormat;

public class InformationActivity extends BaseActivity {

    @BindView(R.id.tvPhoneModel)
    public TextView tvPhoneModel;
    @BindView(R.id.tvSystemVersion)
    public TextView tvSystemVersion;
    @BindView(R.id.tvUsePercent)
    public TextView tvUsePercent;
    @BindView(R.id.tvFreeSpace)
    public TextView tvFreeSpace;
    @BindView(R.id.tvPageTitle)
    public TextView tvPageTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.appBarLayout)
    public AppBarLayout appBarLayout;
    @BindView(R.id.tvScreenSize)
    public TextView tvScreenSize;
    @BindView(R.id.tvScreenPixel)
    public TextView tvScreenPixel;
    @BindView(R.id.tvCamera)
    public TextView tvCamera;
    @BindView(R.id.tvLastBoot)
    public TextView tvLastBoot;
    @BindView(R.id.tvRunningTime)
    public TextView tvRunningTime;
    @BindView(R.id.tvNetworkType)
    public TextView tvNetworkType;
    @BindView(R.id.tvIpAddress)
    public TextView tvIpAddress;
    @BindView(R.id.tvSubnetMask)
    public TextView tvSubnetMask;
    @BindView(R.id.tvCpu)
    public TextView tvCpu;
    @BindView(R.id.tvCores)
    public TextView tvCores;
    @BindView(R.id.tvRam)
    public TextView tvRam;
    @BindView(R.id.tvInternalStorage)
    public TextView tvInternalStorage;
    @BindView(R.id.tvBatteryStatus)
    public TextView tvBatteryStatus;
    @BindView(R.id.tvBatteryLevel)
    public TextView tvBatteryLevel;
    @BindView(R.id.tvTemperature)
    public TextView tvTemperature;
    @BindView(R.id.tvVoltage)
    public TextView tvVoltage;
    @BindView(R.id.tvBrand)
    public TextView tvBrand;
    @BindView(R.id.scrollView)
    public NestedScrollView scrollView;
    @BindView(R.id.flBannerAd)
    public FrameLayout flBannerAd;
    @BindView(R.id.iv_ad_close)
    public ImageView iv_ad_close;

    @Override
    public void onBatteryIntent(Intent intent) {
        super.onBatteryIntent(intent);
        // Intents with no action are dropped before any reading, and the null check lets
        // action.equals run without a null dereference.
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
            //电池电压
            int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
            // EXTRA_VOLTAGE is in millivolts, so 3800 is shown as "3.8V"; multiplying by 1.0 first
            // keeps the division in floating point instead of truncating to whole volts.
            tvVoltage.setText(String.format("%.1fV", 1.0 * voltage / 1000));
            int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
            // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 312 becomes "31.2℃".
            tvTemperature.setText(String.format("%.1f℃", 1.0 * temperature / 10));
            String technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
            tvBrand.setText(technology);
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
            // The percentage uses integer arithmetic with the multiply done first, so level 3 of
            // scale 4 gives 300 / 4 = 75 and level 199 of scale 200 truncates to 99.
            int batteryLevel = level * 100 / scale;
            tvBatteryLevel.setText(String.format("%d%%", batteryLevel));
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // A status not listed here, such as an unknown state, leaves the previous status text
            // on screen.
            switch (status) {
                case BatteryManager.BATTERY_STATUS_CHARGING://充电
                    tvBatteryStatus.setText(R.string.charging);
                    break;
                case BatteryManager.BATTERY_STATUS_DISCHARGING://放电
                    tvBatteryStatus.setText(R.string.discharging);
                    break;
                case BatteryManager.BATTERY_STATUS_NOT_CHARGING://未充电
                    tvBatteryStatus.setText(R.string.not_charging);
                    break;
                case BatteryManager.BATTERY_STATUS_FULL:
                    tvBatteryStatus.setText(R.string.full);//已充满
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_information;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        //手机型号
        tvPhoneModel.setText(DeviceInfo.getPhoneModel());
        //手机系统版本
        tvSystemVersion.setText(String.format("Android %s", DeviceInfo.getSystemVersion()));
        // An offset of 0 means the app bar is fully expanded, and an absolute offset at or beyond
        // the total scroll range means fully collapsed. Offsets in between change nothing, so the
        // title and background keep whichever state was set last.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            if (verticalOffset == 0) {
                tvPageTitle.setText(R.string.phone_info);
                scrollView.setBackgroundResource(R.drawable.shape_bg_white_top_corner);
            } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                tvPageTitle.setText(DeviceInfo.getPhoneModel());
                scrollView.setBackgroundColor(Color.WHITE);
            }
        });

        // The static rows are filled before the permission check, so they show even while the
        // camera prompt is open.
        loadDeviceInfo();

        // Without the camera permission, the prompt appears only while the "CropActivity3"
        // preference is false. Confirming requests CAMERA with code 18, which
        // onRequestPermissionsResult matches. Cancelling, or a true preference, leaves tvCamera
        // unfilled.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (!PreferenceUtil.getBoolean("CropActivity3", false)) {
                AppDialogs.showPermissionDialog(this, 12, new PermissionCallback() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        ActivityCompat.requestPermissions(InformationActivity.this, new String[]{Manifest.permission.CAMERA}, 18);
                    }
                });
            }
        } else {
            loadCameraInfo();

        }


        // app.initialized is a static flag shared across the process, so the ad library is set up
        // only while it is false. Setting it here keeps later openings of this screen from
        // initialising again before the banner is requested below.
        if (!app.initialized) {
            BFYAdMethod.initAd(app.getInstance(), com.blankj.utilcode.util.AppUtils.getAppName(), false, BFYConfig.getOtherParamsForKey("adJson", ""), false);
            app.initialized = true;
        }


        updateBannerAd(flBannerAd);

    }


    /**
     * The first test requires ads to be enabled, not in review state and no "isPro" purchase, and
     * the container is hidden when any of these fails. When it passes, the banner is requested
     * only if the user has not closed it before and the stored "ad_data" date is not today.
     * Otherwise the visibility is left as it was.
     */
    public void updateBannerAd(FrameLayout frameLayout) {
        if (BFYMethod.isShowAdState() && !BFYMethod.isReviewState() && !PreferenceUtil.getBoolean("isPro", false)) {
            if (!PreferenceUtil.getBoolean("is_show_home_ad_information", false) && !AppUtils.isToday(PreferenceUtil.getString("ad_data", ""))) {
                frameLayout.setVisibility(View.VISIBLE);
                BFYAdMethod.showBannerAd(this, true, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), frameLayout, bannerAdCallback);
            }
        } else {
            frameLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the close button and the ad container visible or hidden together, following the ad
     * library's show and hide events.
     */
    public BannerAdCallback bannerAdCallback = new BannerAdCallback() {
        @Override
        public void onShow() {
            iv_ad_close.setVisibility(View.VISIBLE);
            flBannerAd.setVisibility(View.VISIBLE);
        }

        @Override
        public void onHide() {
            iv_ad_close.setVisibility(View.GONE);
            flBannerAd.setVisibility(View.GONE);
        }
    };

    /**
     * The describe calls run off the main thread, and the views are touched only inside
     * runOnUiThread. With both descriptions non-empty the text is "A+B", and with only the first
     * it is just that one. If the first is empty, tvCamera is left unchanged even when the second
     * has text.
     */
    public final void loadCameraInfo() {
        new Thread(() -> {
            String camera1 = CameraInfo.describe(CameraInfo.getFirstCamera());
            String camera2 = CameraInfo.describe(CameraInfo.getSecondCamera());
            runOnUiThread(() -> {
                if (!TextUtils.isEmpty(camera1) && !TextUtils.isEmpty(camera2)) {
                    tvCamera.setText(String.format("%s+%s", camera1, camera2));
                } else if (!TextUtils.isEmpty(camera1)) {
                    tvCamera.setText(camera1);
                }
            });
        }).start();
    }

    /**
     * Each unit is taken as the remainder of the next larger unit. For example, 90061000 ms gives
     * "1 d, 1 h, 1 m, 1s", and the day part is dropped under one day, so 3723000 ms gives "1 h, 2
     * m, 3s".
     */
    public final String formatDuration(long millis) {
        long days = millis / (24 * 60 * 60 * 1000);
        long hours = (millis % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
        long minutes = (millis % (60 * 60 * 1000)) / (60 * 1000);
        long seconds = (millis % (60 * 1000)) / 1000;
        StringBuilder stringBuilder = new StringBuilder();
        if (days >= 1) {
            stringBuilder.append(days);
            stringBuilder.append(" d, ");
        }
        stringBuilder.append(hours);
        stringBuilder.append(" h, ");
        stringBuilder.append(minutes);
        stringBuilder.append(" m, ");
        stringBuilder.append(seconds);
        stringBuilder.append("s");
        return stringBuilder.toString();
    }

    public final void loadDeviceInfo() {
        //手机主屏尺寸
        double screenInches = DeviceInfo.getScreenInches(this);
        tvScreenSize.setText(String.format("%s in", screenInches));
        //手机主屏像素
        String resolution = DeviceInfo.getScreenResolution();
        tvScreenPixel.setText(resolution);

        //计算手机已使用内存百分比
        float usePercent = DeviceInfo.getUsedMemory(this) * 1.0f / DeviceInfo.getTotalMemory() * 100;
        //手机已使用内存百分比
        tvUsePercent.setText(String.format("%.1f", usePercent));

        //手机可用存储空间
        tvFreeSpace.setText(DeviceInfo.getFreeStorage(this));

        //最后启动时间
        tvLastBoot.setText(TimeUtils.millis2String(System.currentTimeMillis() - SystemClock.elapsedRealtime(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));

        //运行时间
        tvRunningTime.setText(formatDuration(SystemClock.elapsedRealtime()));


        tvIpAddress.setText(DeviceInfo.getIpAddress());

        tvCores.setText(String.valueOf(DeviceInfo.getCpuCores()));
        // The returned value is an enum, so the case labels are unqualified constants. Any
        // constant not listed leaves the network text unchanged.
        switch (DeviceInfo.getNetworkType()) {
            case NETWORK_2G:
                tvNetworkType.setText(R.string.network_two);
                break;
            case NETWORK_3G:
                tvNetworkType.setText(R.string.network_three);
                break;
            case NETWORK_4G:
                tvNetworkType.setText(R.string.network_four);
                break;
            case NETWORK_NO:
                tvNetworkType.setText(R.string.network_no);
                break;
            case NETWORK_WIFI:
                tvNetworkType.setText(R.string.network_wifi);
                break;
            case NETWORK_UNKNOWN:
                tvNetworkType.setText(R.string.network_unKnow);
                break;
        }
        tvCpu.setText(DeviceInfo.getCpuName());
        tvRam.setText(Formatter.formatFileSize(this, DeviceInfo.getTotalMemory()));
        // The phone_size format string takes the free storage as its first argument and the total
        // storage as its second.
        tvInternalStorage.setText(String.format(getString(R.string.phone_size), DeviceInfo.getFreeStorage(this), DeviceInfo.getTotalStorage(this)));
        String subnetMask = DeviceInfo.getSubnetMask();
        // A null or empty mask is shown as an empty string.
        tvSubnetMask.setText(TextUtils.isEmpty(subnetMask) ? "" : subnetMask);
    }

    /**
     * Closing the ad stores "is_show_home_ad_information" as true, so updateBannerAd skips the
     * banner on every later opening, not only this one.
     */
    @OnClick({R.id.ivPageBack, R.id.iv_ad_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivPageBack:
                finish();
                break;
            case R.id.iv_ad_close:
                PreferenceUtil.put("is_show_home_ad_information", true);
                iv_ad_close.setVisibility(View.GONE);
                flBannerAd.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted or cancelled request can arrive with empty arrays, and returning here
        // avoids indexing into them.
        if (permissions.length <= 0 || grantResults.length <= 0) {
            return;
        }
        switch (requestCode) {
            case 18:
                // Only the first result is checked because code 18 is used only for the single
                // CAMERA request.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadCameraInfo();
                }
                break;
            default:
                break;
        }
    }
}
