/*
 * Shows a battery health screen. On open it writes the rated capacity from PowerProfileReader,
 * spins the power-mode icon, runs a detecting progress ring from a background thread and may
 * request a banner ad. Each intent handed to onBatteryIntent updates temperature, voltage and
 * health, then fills either the charging view (charge range, estimated capacity, speed from
 * app.batteryCurrentSamples) or the discharging view (remaining screen-on time). While clDetecting
 * is visible, both back press and swipe-back are blocked; the progress updates hide it and turn
 * the gesture back on at the end. Closing the ad stores a flag that stops later requests.
 */
package com.raldator.phonecleanerbatterysaver_android;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldator.phonecleanerbatterysaver_android.app.app;
import com.raldator.phonecleanerbatterysaver_android.base.BaseActivity;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.BannerAdCallback;
import com.t2c.mma.xg6m7.R;
import com.timqi.sectorprogressview.ColorfulRingProgressView;

import app.util.AppUtils;
import app.util.DeviceInfo;
import app.util.PowerProfileReader;
import com.blankj.utilcode.util.SPUtils;

public class BatteryHealthActivity extends BaseActivity {

    @BindView(R.id.tvCharging)
    public TextView tvCharging;
    @BindView(R.id.tvTip)
    public TextView tvTip;
    @BindView(R.id.tvHealth)
    public TextView tvHealth;
    @BindView(R.id.tvEstimate)
    public TextView tvEstimate;
    @BindView(R.id.tvVoltage)
    public TextView tvVoltage;
    @BindView(R.id.tvOriginal)
    public TextView tvOriginal;
    @BindView(R.id.tvTemperature)
    public TextView tvTemperature;
    @BindView(R.id.progressView)
    public ColorfulRingProgressView progressView;
    @BindView(R.id.clDetecting)
    public ConstraintLayout clDetecting;
    @BindView(R.id.clBatteryHealth)
    public ConstraintLayout clBatteryHealth;
    @BindView(R.id.ivPowerMode)
    public ImageView ivPowerMode;
    @BindView(R.id.tvDischarging)
    public TextView tvDischarging;
    @BindView(R.id.lnChargingNumber)
    public LinearLayout lnChargingNumber;   // 充电量提示
    @BindView(R.id.tvNewPercent)
    public TextView tvNewPercent;
    @BindView(R.id.tvOldPercent)
    public TextView tvOldPercent;
    @BindView(R.id.tvBatteryStatus) // 电池状态
    public TextView tvBatteryStatus; // 电池状态

    @BindView(R.id.flt_main)
    public FrameLayout flt_main; // 显示广告的帧布局
    @BindView(R.id.iv_ad_close)
    public ImageView iv_ad_close; // 关闭广告的按钮
    /**
     * Passed to showBannerAd in loadBannerAd. Each callback switches the container and the close
     * button together, so the close button's visibility follows the ad's.
     */
    public BannerAdCallback adCallback = new BannerAdCallback() {
        @Override
        public void onShow() {
            // 广告显示时，显示 flt_main
            iv_ad_close.setVisibility(View.VISIBLE);
            flt_main.setVisibility(View.VISIBLE);
        }

        @Override
        public void onHide() {
            // 广告隐藏时，隐藏 flt_main
            iv_ad_close.setVisibility(View.GONE);
            flt_main.setVisibility(View.GONE);
        }
    };

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Swipe-back stays off until the progress update at 99.5 or more turns it back on in
        // animateProgress.
        getSwipeBackLayout().setEnableGesture(false);
        // The rated capacity is cast to int before formatting, so 4000.0 shows as "4000mAh".
        tvOriginal.setText(String.format("%smAh", (int) PowerProfileReader.getBatteryCapacity(this)));
        startPowerModeAnimation();
        // 初始化检测动画
        animateProgress();
        // 第一次进入进行初始化，
        if (!app.initialized) {
            // app.initialized is a static flag on the app class, so the ad SDK is set up only
            // while it is still false, and the flag is set straight after.
            BFYAdMethod.initAd(app.getInstance(), com.blankj.utilcode.util.AppUtils.getAppName(), false, BFYConfig.getOtherParamsForKey("adJson", ""), false);
            app.initialized = true;
        }
        loadBannerAd(flt_main);

    }

    /**
     * The checks run in order. Ads switched off, review state or the "isPro" flag hide the
     * container. A stored close choice, or an "ad_data" value that AppUtils.isToday accepts,
     * returns without touching visibility. Otherwise the container is shown and a banner is
     * requested into it.
     */
    public void loadBannerAd(FrameLayout adContainer) {
        if (!BFYMethod.isShowAdState() || BFYMethod.isReviewState() || PreferenceUtil.getBoolean("isPro", false)) {
            adContainer.setVisibility(View.GONE);
            return;
        }
        if (PreferenceUtil.getBoolean("is_show_home_ad_battery", false)) { // 用户已关闭过广告，不再请求
            return;
        }
        if (AppUtils.isToday(PreferenceUtil.getString("ad_data", ""))) {
            return;
        }
        // This shows flt_main and not adContainer; the only caller passes flt_main, so here they
        // are the same view.
        flt_main.setVisibility(View.VISIBLE);
        BFYAdMethod.showBannerAd(this, true, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), adContainer, adCallback);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_battery_health;
    }

    /**
     * 根据电池健康度，换算出"X年Y月"格式的时长
     *
     * @param healthPercentage 电池健康度百分比
     * @return 年月字符串
     */
    public final String formatManufactureDate(int healthPercentage) {
        // 计算出电池的使用年限和月份，
        int totalMonths = (int) ((float) healthPercentage / 100 * 1277.5f) / 30;
        // Worked cases: 50 gives 0.5 × 1277.5 = 638.75, cast to 638, then divided by 30 gives 21
        // months, which is "1年9月". 100 gives 1277 / 30 = 42 months, which is "3年6月".
        int years = totalMonths / 12;
        int months = totalMonths % 12;
        return years + "年" + months + "月";
    }

    /**
     * A health code not listed, such as BATTERY_HEALTH_COLD or the default 0 from the intent,
     * leaves the background, icon and texts as they were.
     */
    public final void updateHealthStatus(int health) {
        // 获取电池健康信息
        switch (health) {
            case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                // 未知信息，背景为：蓝色渐变，电池状态信息为：不知道原因，电池健康度信息为：不知道原因
                clBatteryHealth.setBackgroundResource(R.drawable.shape_bg_blue_gradient_corner);
                tvBatteryStatus.setText(R.string.unKnow);
                tvBatteryStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_unknow, 0, 0, 0);
                tvHealth.setText(R.string.unKnow);
                break;
            case BatteryManager.BATTERY_HEALTH_GOOD:
                // 良好， 背景为：绿色渐变，电池状态信息为：良好，电池健康度信息为：良好
                clBatteryHealth.setBackgroundResource(R.drawable.shape_bg_green_gradient_corner);
                tvBatteryStatus.setText(R.string.battery_good);
                tvBatteryStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_battery_good, 0, 0, 0);
                tvHealth.setText(R.string.battery_good);
                break;
            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                // 过热，背景为：橙色渐变，电池状态信息为：过热，电池健康度信息为：过热
                clBatteryHealth.setBackgroundResource(R.drawable.shape_bg_orange_gradient_corner);
                tvBatteryStatus.setText(R.string.overheat);
                tvBatteryStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_over_hot, 0, 0, 0);
                tvHealth.setText(R.string.overheat);
                break;
            case BatteryManager.BATTERY_HEALTH_DEAD:
                // 电池损坏，背景为：灰色渐变，电池状态信息为：电池损坏，电池健康度信息为：电池损坏
                clBatteryHealth.setBackgroundResource(R.drawable.shape_bg_gray_gradient_corner);
                tvBatteryStatus.setText(R.string.dead);
                tvBatteryStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_dead, 0, 0, 0);
                tvHealth.setText(R.string.dead);
                break;
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                // 过电压，背景为：黄色渐变，电池状态信息为：过电压，电池健康度信息为：过电压
                clBatteryHealth.setBackgroundResource(R.drawable.shape_bg_yellow_gradient_corner);
                tvBatteryStatus.setText(R.string.over_voltage);
                tvBatteryStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_over_voltage, 0, 0, 0);
                tvHealth.setText(R.string.over_voltage);
                break;
            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                // 未指明的故障，背景为：蓝色渐变，电池状态信息为：未知故障，电池健康度信息为：未知故障
                clBatteryHealth.setBackgroundResource(R.drawable.shape_bg_blue_gradient_corner);
                tvBatteryStatus.setText(R.string.unKnow_fail);
                tvBatteryStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_unknow, 0, 0, 0);
                tvHealth.setText(R.string.unKnow_fail);
                break;
        }
    }

    /**
     * Float division keeps fractions, so 5,400,000 ms gives 1.5 h.
     */
    public final float toHours(long millis) {
        return millis / 1000f / 60f / 60f;
    }

    /**
     * 根据充电数据估算电池实际容量和健康度
     *
     * @param percent        当前电量百分比
     * @param batteryPercent 开始充电时记录的电量百分比
     */
    public final void updateChargingEstimate(int percent, String batteryPercent) {
        // The start time comes from SPUtils under "chargingTime" and is 0 when nothing is stored.
        long chargingTime = SPUtils.getInstance().getLong("chargingTime", 0L);
        float currentAmps = 0f;

        // 确保数据有效
        if (TextUtils.isEmpty(batteryPercent) || TextUtils.isEmpty(String.valueOf(chargingTime))) {
            return;
        }

        // 电量变化恰好为20%时才进行估算
        if (percent - Integer.parseInt(batteryPercent) != 20) {
            tvEstimate.setText(String.format("%dmAh", (int) (PowerProfileReader.getBatteryCapacity(this) * 0.95)));
            return;
        }

        // 计算平均电流
        if (app.batteryCurrentSamples.size() >= 5) {
            int sum = 0;
            for (Integer sample : app.batteryCurrentSamples) {
                sum += sample;
            }
            // The sum is integer, and the division is done in float.
            currentAmps = (float) sum / app.batteryCurrentSamples.size();
        }

        // 计算充电时间
        float chargeHours = toHours(System.currentTimeMillis() - chargingTime);
        // Worked case: an average of 1500 over 0.5 h gives 1500 × 0.5 × 50 = 37500, which the next
        // step clamps to the capacity.
        float chargeMAh = currentAmps * chargeHours * 50;

        // 确认电池容量
        double batCapMAh = PowerProfileReader.getBatteryCapacity(this);
        // A clamped value always yields a health of 100 %.
        if (chargeMAh > batCapMAh) {
            chargeMAh = (float) batCapMAh;
            tvEstimate.setText(String.format("%smAh", (int) PowerProfileReader.getBatteryCapacity(this)));
        } else if (chargeMAh < 0) {
            chargeMAh = 0;
            tvEstimate.setText(String.format("%smAh", 0));
        } else {
            tvEstimate.setText(String.format("%smAh", (int) chargeMAh));
        }

        // 计算电池健康度
        int batteryPercentage = (int) ((chargeMAh / batCapMAh) * 100.0);

        // 更新TextView显示
        tvHealth.setText(String.format("%s%%", batteryPercentage));
        // The status line now shows the formatManufactureDate text instead of a health string, and
        // its icon is removed.
        tvBatteryStatus.setText(formatManufactureDate(batteryPercentage));
        tvBatteryStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
    }


    /**
     * 接收电池状态变化广播
     * 根据广播内容更新UI
     *
     * @param intent 电池状态广播
     */
    @Override
    public void onBatteryIntent(Intent intent) {
        // The base handling runs first, so it sees every intent, including ones with no action.
        super.onBatteryIntent(intent);
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        // 电池状态变化
        if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
            // 电池电量
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            // 电池最大电量
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
            // 当前电池电量百分比
            int currentPercent = level * 100 / scale;
            // 电池状态
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // 电池健康度
            int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
            // 电池电压
            int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
            // 电池温度
            int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            // 更新温度信息
            tvTemperature.setText(String.format("%.1f℃", temperature / 10.0));
            // 更新电压信息
            tvVoltage.setText(String.format("%.1fV", voltage / 1000.0));
            // 更新电池健康信息
            updateHealthStatus(health);
            // Percent uses integer math: level 45 of scale 100 gives 45. Temperature comes in
            // tenths of a degree (315 shows 31.5℃) and voltage in millivolts (4200 shows 4.2V). A
            // missing status of -1 matches no case, so neither the charging nor the discharging
            // view changes.
            switch (status) {
                // FULL falls through to CHARGING, so a full battery shows the charging view.
                case BatteryManager.BATTERY_STATUS_FULL:
                case BatteryManager.BATTERY_STATUS_CHARGING:
                    lnChargingNumber.setVisibility(View.VISIBLE);
                    tvDischarging.setVisibility(View.GONE);
                    tvNewPercent.setText(String.format("%s%%", currentPercent));
                    String oldPercent = SPUtils.getInstance().getString("batteryPercent", "");
                    // An empty stored start level shows "0% ～ ".
                    tvOldPercent.setText(TextUtils.isEmpty(oldPercent) ? "0% ～ " : oldPercent + "% ～");
                    // When readBatteryCurrent() is empty, updateChargingEstimate is skipped and 95
                    // % of rated capacity is shown.
                    if (TextUtils.isEmpty(readBatteryCurrent())) {
                        tvEstimate.setText(String.format("%dmAh", (int) (PowerProfileReader.getBatteryCapacity(this) * 0.95)));
                    } else {
                        updateChargingEstimate(currentPercent, oldPercent);
                    }
                    Log.i("exec_value", "receiveBroad: " + readBatteryCurrent());
                    // Plain charging text is set first and replaced below once five samples exist.
                    tvCharging.setText(R.string.charging);
                    // 根据平均充电电流判断充电速度
                    if (app.batteryCurrentSamples.size() >= 5) {
                        int sum = 0;
                        for (Integer s : app.batteryCurrentSamples) {
                            sum += s;
                        }
                        int current = sum / app.batteryCurrentSamples.size();
                        // The average is integer: 2000 or more is fast, 1000 to 1999 is normal,
                        // and anything lower is slow. For example, samples averaging 1500 show
                        // normal.
                        if (current >= 2000) {
                            tvCharging.setText(R.string.fast_charging);
                        } else if (current >= 1000) {
                            tvCharging.setText(R.string.normal_charging);
                        } else {
                            tvCharging.setText(R.string.slow_charging);
                        }
                    }
                    break;
                case BatteryManager.BATTERY_STATUS_UNKNOWN: // 未知
                case BatteryManager.BATTERY_STATUS_DISCHARGING: // 放电
                case BatteryManager.BATTERY_STATUS_NOT_CHARGING: // 未充电
                    double batteryCapacity = PowerProfileReader.getBatteryCapacity(this); //电池容量
                    float curPercent = (float) level / scale; //当前电量百分比
                    double screenOnPower = PowerProfileReader.getAveragePower(this, "screen.on"); //亮屏电流强度
                    double screenFullPower = PowerProfileReader.getAveragePower(this, "screen.full"); //屏幕全亮电流强度
                    int bright;
                    // Brightness is capped at 255, so the brightness factor below never exceeds 1.
                    if (DeviceInfo.getScreenBrightness(this) <= 255) {
                        bright = DeviceInfo.getScreenBrightness(this);
                    } else {
                        bright = 255;
                    }
                    // Worked case: screen.on 100, screen.full 300, brightness 255 gives 100 + 100
                    // × 1 = 200. A 4000 capacity at 50 % gives 2000 / 200 = 10 h, which is 600
                    // minutes, so available_time_1 gets "10" and "0". A restHour of 0.75 instead
                    // gives 45 minutes through available_time.
                    double screenOnCurrent = screenOnPower + (screenFullPower / 3) * (bright / 255f);
                    double restTime = (batteryCapacity * curPercent / screenOnCurrent * 60); //分钟
                    double restHour = batteryCapacity * curPercent / screenOnCurrent;
                    tvDischarging.setText((restHour < 1) ? String.format(getString(R.string.available_time), String.valueOf((int) (restTime % 60))) :
                            String.format(getString(R.string.available_time_1), String.valueOf((int) (restHour)), String.valueOf((int) (restTime % 60))));
                    lnChargingNumber.setVisibility(View.GONE);
                    tvDischarging.setVisibility(View.VISIBLE);
                    tvCharging.setText(R.string.discharging);
                    // tvEstimate is only replaced while it still shows the unKnow text, so an
                    // estimate already shown during charging stays.
                    if (tvEstimate.getText().toString().equals(getString(R.string.unKnow))) {
                        tvEstimate.setText(String.format("%dmAh", (int) (PowerProfileReader.getBatteryCapacity(this) * 0.95)));
                    }
                    break;
            }
        }
    }

    /**
     * The three ids reach this method through ButterKnife. The rapid-click check drops a click
     * before any branch runs.
     */
    @OnClick({R.id.ivPageBack, R.id.ivQuestion, R.id.iv_ad_close})
    public void onClick(View view) {
        if (BaseActivity.isRapidClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ivPageBack:
                finish();
                break;
            case R.id.ivQuestion:
                startActivity(new Intent(this, BatteryTipActivity.class));
                break;
            case R.id.iv_ad_close:
                // loadBannerAd reads this flag and returns early, so no banner is requested on
                // later openings.
                PreferenceUtil.put("is_show_home_ad_battery", true);
                iv_ad_close.setVisibility(View.GONE);
                flt_main.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 渐变动画
     */
    public final void animateProgress() {
        // The thread steps i by 0.25 after each sleep of about 5 ms, which gives 401 values from 0
        // to 100 (about 2 s plus scheduling delay). Each value is posted to the UI thread for
        // setPercent.
        new Thread(() -> {
            float i = 0;
            while (i <= 100) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                float finalI = i;
                runOnUiThread(() -> {
                    progressView.setPercent(finalI);
                    // The first posted value at or above 99.5 hides clDetecting and turns
                    // swipe-back back on; later posts repeat this with no further effect.
                    if (finalI >= 99.5) {
                        clDetecting.setVisibility(View.GONE);
                        getSwipeBackLayout().setEnableGesture(true);
                    }
                });
                i += 0.25f;
                // Because clDetecting is hidden by a posted update, the loop can run a few more
                // steps before it sees the change.
                if (clDetecting.getVisibility() != View.VISIBLE) {
                    break; // 如果动画不可见，则停止循环
                }
            }
        }).start();
    }

    /**
     * 旋转动画
     */
    public final void startPowerModeAnimation() {
        // The icon turns about its own centre once every 700 ms at a constant speed and keeps
        // restarting until the view's animation is cleared.
        RotateAnimation rotateAnimation = new RotateAnimation(
                0, 360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f
        );
        rotateAnimation.setDuration(700);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        ivPowerMode.startAnimation(rotateAnimation);
    }

    @Override
    public void onBackPressed() {
        // 检查动画是否正在播放
        if (clDetecting.getVisibility() == View.VISIBLE) {
            return;
        }
        super.onBackPressed();
    }

}
