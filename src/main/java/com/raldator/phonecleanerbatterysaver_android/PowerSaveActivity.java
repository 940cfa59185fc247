/*
 * Runs a power-saving screen with two phases: an optional ad-gated preparation progress
 * (flInitialing, then clOptimize) and an adjust progress (clAdjust, then clResult) that steps
 * through device settings. initData picks the starting phase, and the preparation phase moves on
 * to adjusting only in onRewardGranted. Each progress runs on its own background thread that posts
 * a percent update to the UI thread every 20 ms. The thread stops once its container is no longer
 * VISIBLE, so view visibility is the shared state that ends the loops. After adjusting,
 * IncreaseTimeReceiver turns battery broadcasts into an estimated gain in minutes over the
 * startTime passed in the intent.
 */
package com.raldator.phonecleanerbatterysaver_android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.raldator.phonecleanerbatterysaver_android.bean.UpdateMainEvent;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.NativeAdCallback;
import com.t2c.mma.xg6m7.R;
import com.timqi.sectorprogressview.ColorfulRingProgressView;

import app.util.DeviceInfo;
import app.util.AppUtils;
import app.util.AppDialogs;
import app.util.PowerProfileReader;
import com.blankj.utilcode.util.SPUtils;

import per.goweii.anylayer.LayerManager;
import org.greenrobot.eventbus.EventBus;
import per.goweii.anylayer.AnyLayer;

public class PowerSaveActivity extends BaseActivity {

    @BindView(R.id.ivPowerMode)
    public ImageView ivPowerMode;
    @BindView(R.id.clAdjust)
    public ConstraintLayout clAdjust;
    @BindView(R.id.progressView)
    public ColorfulRingProgressView progressView;
    @BindView(R.id.clResult)
    public LinearLayout clResult;
    @BindView(R.id.tvIncreaseTime)
    public TextView tvIncreaseTime;
    @BindView(R.id.ivPowerMode_two)
    public ImageView ivPowerMode_two;
    @BindView(R.id.flInitialing)
    public ConstraintLayout flInitialing;
    @BindView(R.id.progressView_two)
    public ColorfulRingProgressView progressView_two;
    @BindView(R.id.clOptimize)
    public ConstraintLayout clOptimize;
    @BindView(R.id.tvAdjustTip)
    public TextView tvAdjustTip;
    public boolean paused;
    /**
     * Holder captured when the tip dialog binds, so the delayed task in onClick can dismiss it.
     */
    public AnyLayer tipDialog;
    @BindView(R.id.tvOptimizeNow)
    public TextView tvOptimizeNow;
    @BindView(R.id.flBannerAd)
    public FrameLayout flBannerAd;
    @BindView(R.id.iv_ad_close)
    public ImageView iv_ad_close;
    @BindView(R.id.flBannerAd_two)
    public FrameLayout flBannerAd_two;
    @BindView(R.id.iv_ad_close_two)
    public ImageView iv_ad_close_two;

    @Override
    public int getContentLayout() {
        return R.layout.activity_power_save;
    }

    public class IncreaseTimeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (null == action) return;
            if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                // 当前电量
                int currentLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int total = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
                // 计算电量
                float realLevel = ((float) currentLevel / total);
                float realCapacity = (float) (PowerProfileReader.getBatteryCapacity(context) * realLevel);
                // Hours = remaining capacity divided by draw, where draw is screen.on plus a third
                // of screen.full scaled by brightness/255; at brightness 255 the full third is
                // added, at 0 none.
                double hour = realCapacity / (PowerProfileReader.getAveragePower(context, "screen.on") + PowerProfileReader.getAveragePower(context, "screen.full") / 3.0 * (DeviceInfo.getScreenBrightness(PowerSaveActivity.this) / 255f));
                // Fractional hours as minutes: 5.5 h gives 330 % 60 = 30.
                double minute = (hour * 60) % 60;
                // Whole hours in minutes plus those minutes, minus the baseline; 5.5 h with
                // startTime 300 gives 330 - 300 = 30.
                long time = (int) hour * 60 + (int) minute - startTime;
                Log.i("fjiwaejfoiwae", "hour: " + hour + "   minute: " + minute + "    oldTime: " + startTime + "   time: " + time);
                if (batteryReceived) {
                    if (time <= 0) {
                        // No gain (time ≤ 0) hides the line instead of showing zero or a negative
                        // value.
                        tvIncreaseTime.setVisibility(View.GONE);
                    } else {
                        // Under an hour shows minutes only; whole hours (120 gives 2) use
                        // increase_time_2; otherwise hours and minutes (90 gives 1 and 30) use
                        // increase_time_1.
                        if (time < 60) {
                            tvIncreaseTime.setText(String.format(getString(R.string.increase_time), String.valueOf((time))));
                        } else if (time % 60 == 0) {
                            tvIncreaseTime.setText(String.format(getString(R.string.increase_time_2), String.valueOf((int) (time / 60))));
                        } else {
                            tvIncreaseTime.setText(String.format(getString(R.string.increase_time_1), String.valueOf((int) time / 60), String.valueOf((int) time % 60)));
                        }
                    }
                }
                batteryReceived = true;
            }
        }
    }

    public IncreaseTimeReceiver increaseTimeReceiver;
    /**
     * Spin on ivPowerMode during adjusting; the finishing branch and onStop cancel it.
     */
    public RotateAnimation adjustAnimation;
    /**
     * Spin on ivPowerMode_two during preparation; cancelled when that progress reaches 99.
     */
    public RotateAnimation optimizeAnimation;
    /**
     * Spinner inside the tip dialog; the dialog's onDismiss clears its animation.
     */
    public ImageView rotateIcon;
    public long startTime;
    /**
     * Nothing here resets it, so only the very first battery broadcast this activity gets is
     * skipped.
     */
    public boolean batteryReceived;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Swipe-back is turned back on only by the adjust finishing branch.
        getSwipeBackLayout().setEnableGesture(false);
        // Baseline in minutes, compared against the estimate in IncreaseTimeReceiver. It is 0 when the
        // extra is absent.
        startTime = getIntent().getLongExtra("timeValue", 0);
        Log.i("622603", "initView: " + startTime);
        // The window keeps the screen on for as long as this activity is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        trackEvent("103");
        // app.initialized makes the ad SDK setup run once per process while the flag stays set.
        if (!app.initialized) {
            // 广告初始化
            BFYAdMethod.initAd(app.getInstance(), com.blankj.utilcode.util.AppUtils.getAppName(), false, BFYConfig.getOtherParamsForKey("adJson", ""), false);
            app.initialized = true;
        }
        // Two independent banner slots; the number keeps their dismissal preferences apart.
        setupBannerAd(flBannerAd, iv_ad_close, 1);
        setupBannerAd(flBannerAd_two, iv_ad_close_two, 2);
        // Preparation is chosen only when no reward was granted in this process (app.adReady), ads
        // are on, not in review, not pro, ad_data is not today and the "power" reward flag is
        // unset; any other case goes straight to adjusting.
        if (!app.adReady) {
            if (BFYMethod.isShowAdState() && !BFYMethod.isReviewState() && !PreferenceUtil.getBoolean("isPro", false)) {
                String data = PreferenceUtil.getString("ad_data", "");
                if (!AppUtils.isToday(data)) {
                    boolean isSavePower = PreferenceUtil.getBoolean("power", false);
                    if (!isSavePower) {
                        startOptimizeAnimation();
                        startOptimizeMode(true);
                        // Returning here skips the adjust setup below, so the two phases never
                        // start together; preparation leaves visibilities as the layout sets them.
                        return;
                    }
                }
            }
        }
        // Shows adjust alone before starting its thread, whose loop only continues while clAdjust
        // is VISIBLE.
        clAdjust.setVisibility(View.VISIBLE);
        clOptimize.setVisibility(View.GONE);
        flInitialing.setVisibility(View.GONE);
        startPowerAnimation();
        startAdjustMode(true);
    }

    /**
     * Shows a native ad in flAd with its close button, unless ads are off, ad_data is today, or
     * this slot was dismissed before. In the latter two cases it returns without touching
     * visibility. Closing or the dislike callback stores is_show_home_ad_power plus number, so
     * that slot stays away on later visits.
     */
    public void setupBannerAd(FrameLayout flAd, ImageView closeButton, int number) {

        // 不展示广告状态 || 审核 || 是 pro 用户   不展示广告
        if (!BFYMethod.isShowAdState() || BFYMethod.isReviewState() || PreferenceUtil.getBoolean("isPro", false)) {
            flAd.setVisibility(View.GONE);
            return;
        }

        String data = PreferenceUtil.getString("ad_data", "");
        if (AppUtils.isToday(data)) {
            return;
        }

        boolean isShowHomeAd = PreferenceUtil.getBoolean("is_show_home_ad_power" + number, false);
        if (isShowHomeAd) {
            return;
        }

        flAd.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(v -> {
            PreferenceUtil.put("is_show_home_ad_power" + number, true);
            closeButton.setVisibility(View.GONE);
            flAd.setVisibility(View.GONE);
        });

        BFYAdMethod.showNativeAd(this, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), flAd, 0, new NativeAdCallback() {
            @Override
            public void OnShow() {
                // Ad callbacks post their view changes through runOnUiThread so they apply on the
                // UI thread whichever thread calls back.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        flAd.setVisibility(View.VISIBLE);
                        closeButton.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void OnError(boolean isTimeOut, String message, int code) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed or timed-out load hides the slot for now without saving a
                        // dismissal, so the slot is tried again on the next visit.
                        closeButton.setVisibility(View.GONE);
                        flAd.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void OnClick() {
            }

            @Override
            public void OnClickDislike() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PreferenceUtil.put("is_show_home_ad_power" + number, true);
                        closeButton.setVisibility(View.GONE);
                        flAd.setVisibility(View.GONE);

                    }
                });
            }


        });
    }

    /**
     * Shows a tip that back and outside touches cannot close, with a spinning icon and the given
     * message; the binder saves the layer in tipDialog and the icon in rotateIcon, which onClick's
     * delayed task and onDismiss depend on.
     */
    public final void showTipDialog(String ad_content_text) {
        AnyLayer dialog = AnyLayer.with(this);
        dialog.contentView(R.layout.dialog_ad_tips);
        dialog.cancelableOnClickKeyBack(false);
        dialog.cancelableOnTouchOutside(false);
        dialog.onVisibleChangeListener(new LayerManager.OnVisibleChangeListener() {
            @Override
            public void onShow(AnyLayer dialog) {

            }

            @Override
            public void onDismiss(AnyLayer dialog) {
                if (rotateIcon != null) {
                    rotateIcon.clearAnimation();
                }
            }
        });
        dialog.bindData(new LayerManager.IDataBinder() {
            @Override
            public void bind(AnyLayer holder) {
                tipDialog = holder;
                rotateIcon = (ImageView) holder.getView(R.id.iv_rote);
                TextView tv_message = (TextView) holder.getView(R.id.tv_message);
                tv_message.setText(ad_content_text);
                Animation rotateAnimation = AnimationUtils.loadAnimation(PowerSaveActivity.this, R.anim.anim_rotate); // 加载旋转动画
                // Keeps the icon at its last rotated frame when the animation ends instead of
                // snapping back.
                rotateAnimation.setFillAfter(true);
                rotateIcon.startAnimation(rotateAnimation);
            }
        });
        dialog.show();
    }

    // 启动调节模式
    public final void startAdjustMode(boolean isFirst) {
        // Progress rises 0.25 every 20 ms, so 0 to 100 takes 400 steps, about 8 s. The loop ends
        // past 100 or once clAdjust is no longer VISIBLE, which is how both the finishing branch
        // and onStop stop it.
        new Thread(() -> {
            Log.e("zhenxiang", "startAdjustMode: " + (clAdjust.getVisibility() == View.VISIBLE));
            Log.e("zhenxiang", "startAdjustMode: " + (clResult.getVisibility() == View.VISIBLE));
            clResult.setVisibility(View.GONE);
            float progress = 0.00f;
            while (true) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Copy for the lambda, which needs an effectively final value.
                float tempProgress = progress;
                runOnUiThread(() -> {
                    progressView.setPercent(tempProgress);
                    // Finishing runs once (it hides clAdjust): it re-enables swipe-back, applies
                    // power saving, registers the battery receiver and marks the long mode icon.
                    if (tempProgress >= 99 && clAdjust.getVisibility() == View.VISIBLE) {
                        getSwipeBackLayout().setEnableGesture(true);
                        AppUtils.applyPowerSaving(DeviceInfo.getScreenBrightness(this), PowerSaveActivity.this);
                        EventBus.getDefault().post(new UpdateMainEvent(3));
                        clAdjust.setVisibility(View.GONE);
                        clResult.setVisibility(View.VISIBLE);
                        adjustAnimation.cancel();
                        registerIncreaseTimeReceiver();
                        SPUtils.getInstance().put("powerMode", "3");
                        resetNotificationIcons();
                        // Re-posts notification id 1 so its long-mode icon updates; skipped when
                        // notificationManager or notification is null.
                        if (remoteViews != null) {
                            remoteViews.setImageViewResource(R.id.ivLongMode, R.mipmap.ic_notify_long_mode_s);
                        }
                        if (notificationManager != null && notification != null) {
                            notificationManager.notify(1, notification);
                        }
                    }
                    // Exact float comparison works because 0.25 steps are exact in binary and land
                    // on 0, 16, 34, 52, 70 and 85; each setting change therefore fires once, at
                    // roughly 0, 1.3, 2.7, 4.2, 5.6 and 6.8 s.
                    if (tempProgress == 0) {
                        tvAdjustTip.setText(R.string.adjust_brightness);
                        adjustBrightness();
                    } else if (tempProgress == 16) {
                        tvAdjustTip.setText(R.string.adjust_extinction);
                        adjustExtinction();
                    } else if (tempProgress == 34) {
                        tvAdjustTip.setText(R.string.adjust_orientation);
                        adjustOrientation();
                    } else if (tempProgress == 52) {
                        // isFirst false, used after a reward, picks the _1 wording for the last
                        // three steps.
                        tvAdjustTip.setText(isFirst ? R.string.adjust_system_touch : R.string.adjust_system_touch_1);
                        adjustSystemTouch();
                    } else if (tempProgress == 70) {
                        tvAdjustTip.setText(isFirst ? R.string.adjust_system_vibration : R.string.adjust_system_vibration_1);
                        adjustSystemVibration();
                    } else if (tempProgress == 85) {
                        tvAdjustTip.setText(isFirst ? R.string.adjust_bluetooth : R.string.adjust_bluetooth_1);
                        DeviceInfo.turnOffBluetooth();
                    }
                });
                progress += 0.25;
                Log.i("fawefjoaewf", "startAdjustMode: " + ((progress <= 100) && (!isPaused())));
                if (!((progress <= 100) && (clAdjust.getVisibility() == View.VISIBLE))) {
                    break;
                }
            }
        }).start();
    }

    // 启动优化准备进度
    public final void startOptimizeMode(boolean isFirst) {
        // Same loop as adjusting but 0.5 per 20 ms: 200 steps, about 4 s. At 99 it swaps
        // flInitialing for clOptimize, and the hidden flInitialing then ends the loop.
        new Thread(() -> {
            float progress = 0.00f;
            while (true) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                float tempProgress = progress;
                runOnUiThread(() -> {
                    progressView_two.setPercent(tempProgress);
                    if (tempProgress >= 99) {
                        flInitialing.setVisibility(View.GONE);
                        clOptimize.setVisibility(View.VISIBLE);
                        optimizeAnimation.cancel();
                    }
                });
                progress += 0.5;
                Log.i("fawefjoaewf", "startAdjustMode: " + ((progress <= 100) && (!isPaused())));
                if (!((progress <= 100) && (flInitialing.getVisibility() == View.VISIBLE))) {
                    break;
                }
            }
        }).start();
    }

    /**
     * After a reward, the saved "power" flag and app.adReady each skip the preparation phase in
     * later initData calls, and this screen switches from clOptimize straight to adjusting with
     * the second wording set.
     */
    @Override
    public void onRewardGranted() {
        super.onRewardGranted();
        trackEvent("016_.2.0.0_ad16");
        PreferenceUtil.put("power", true);
        app.adReady = true;
        clOptimize.setVisibility(View.GONE);
        clAdjust.setVisibility(View.VISIBLE);
        startPowerAnimation();
        startAdjustMode(false);
    }

    @Override
    public void registerBatteryReceiver() {
        // BaseActivity's charging-session receiver, and this screen's own from the start: its
        // first (sticky) report only sets batteryReceived, so the line fills at once when the
        // adjust step finishes and registers it again.
        super.registerBatteryReceiver();
        registerIncreaseTimeReceiver();
    }

    public void registerIncreaseTimeReceiver() {
        // The earlier one is replaced; onDestroy unregisters the last.
        if (increaseTimeReceiver != null) unregisterReceiver(increaseTimeReceiver);
        increaseTimeReceiver = new IncreaseTimeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(increaseTimeReceiver, filter);
    }

    // 调节系统振动
    public final void adjustSystemVibration() {
        // Runs at the 70% checkpoint and in onStop's catch-up; passes 0.
        DeviceInfo.setVibration(this, 0);
    }

    // 调节屏幕旋转
    public final void adjustOrientation() {
        // Runs at the 34% checkpoint and in onStop's catch-up; passes 0.
        DeviceInfo.setAutoRotation(this, 0);
    }

    // 调节亮度
    public final void adjustBrightness() {
        // Runs at the first checkpoint (0%) and in onStop's catch-up; passes 1.
        DeviceInfo.setBrightness(this, 1);
    }

    // 调节熄灭
    public final void adjustExtinction() {
        // Runs at the 16% checkpoint and in onStop's catch-up; passes 15.
        DeviceInfo.setScreenOffTimeout(this, 15);
    }

    // 调节系统触摸
    public final void adjustSystemTouch() {
        // Runs at the 52% checkpoint and in onStop's catch-up; passes 0.
        DeviceInfo.setTouchSound(this, 0);
    }

    @Override
    public void onBackPressed() {
        // During preparation the back key asks for exit confirmation; on the result page it posts
        // UpdateMainEvent(3) and leaves. While clAdjust or flInitialing is showing, the back key
        // does nothing.
        if (clOptimize.getVisibility() == View.VISIBLE) {
            showExitConfirm();
        } else if (clResult.getVisibility() == View.VISIBLE) {
            EventBus.getDefault().post(new UpdateMainEvent(3));
            super.onBackPressed();
        }
    }

    @OnClick({R.id.ivPageBack, R.id.tvCheckNow, R.id.ivPageBack2, R.id.tvSeeNow, R.id.tvDetailInfo, R.id.ivPageBack1, R.id.rtl_tvOptimizeNow})
    public void onClick(View v) {
        // Posted for every handled click, including those that then open another screen.
        EventBus.getDefault().post(new UpdateMainEvent(3));
        Intent intent;
        switch (v.getId()) {
            case R.id.ivPageBack:
            case R.id.ivPageBack1:
            case R.id.ivPageBack2:
                // The three back icons follow the back-key rule on the optimize page, but
                // elsewhere they finish even during adjusting or preparation, where the back key
                // is ignored.
                if (clOptimize.getVisibility() == View.VISIBLE) {
                    showExitConfirm();
                } else {
                    finish();
                }
                break;
            case R.id.tvCheckNow:
                intent = new Intent(this, BatteryHealthActivity.class);
                startActivity(intent);
                break;
            case R.id.tvSeeNow:
                intent = new Intent(this, ChargingRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.tvDetailInfo:
                intent = new Intent(this, InformationActivity.class);
                startActivity(intent);
                break;


            case R.id.rtl_tvOptimizeNow:
                trackEvent("014_.2.0.0_ad14");
                showTipDialog("视频后进行深度省电");
                // Leaves the tip dialog up for 1.5 s, closes it if it is still showing, then hands
                // off to showRewardVideo.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (tipDialog != null && tipDialog.isShow()) {
                            tipDialog.dismiss();
                        }
                        showRewardVideo(null);
                    }
                }, 1500);
                break;

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving during adjusting before 99% applies every setting at once and jumps to the
        // result page without the gain line; hiding clAdjust also ends the adjust thread. Unlike
        // the finishing branch, it does not call AppUtils.applyPowerSaving, post UpdateMainEvent,
        // re-enable swipe-back or register the receiver.
        if (clAdjust.getVisibility() == View.VISIBLE) {
            if (progressView.getPercent() < 99) {
                adjustBrightness();
                adjustExtinction();
                adjustOrientation();
                adjustSystemTouch();
                adjustSystemVibration();
                DeviceInfo.turnOffBluetooth();
                progressView.setPercent(0);
                SPUtils.getInstance().put("powerMode", "3");
                clAdjust.setVisibility(View.GONE);
                clResult.setVisibility(View.VISIBLE);
                if (adjustAnimation != null) adjustAnimation.cancel();
                tvIncreaseTime.setVisibility(View.GONE);
                resetNotificationIcons();
                if (remoteViews != null) {
                    remoteViews.setImageViewResource(R.id.ivLongMode, R.mipmap.ic_notify_long_mode_s);
                }
                if (notificationManager != null && notification != null) {
                    notificationManager.notify(1, notification);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (increaseTimeReceiver != null) unregisterReceiver(increaseTimeReceiver);
    }

    /**
     * Reports the flag set in onPause; only the progress threads' log lines read it.
     */
    public boolean isPaused() {
        return paused;
    }

    public final void showExitConfirm() {
        AppDialogs.showExitDialog(this);
    }

    /**
     * Builds a fresh spin about the icon's center, one turn per 700 ms with no easing, repeating
     * until cancelled. It stores the spin so the finishing branch and onStop can cancel it; each
     * call replaces the previous instance.
     */
    public final void startPowerAnimation() {
        adjustAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        adjustAnimation.setDuration(700);
        adjustAnimation.setInterpolator(new LinearInterpolator());
        adjustAnimation.setRepeatCount(Animation.INFINITE);//无限旋转
        adjustAnimation.setRepeatMode(Animation.RESTART);
        ivPowerMode.startAnimation(adjustAnimation);
    }

    /**
     * Same spin for the preparation icon; startOptimizeMode cancels it at 99%.
     */
    public final void startOptimizeAnimation() {
        optimizeAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        optimizeAnimation.setDuration(700);
        optimizeAnimation.setInterpolator(new LinearInterpolator());
        optimizeAnimation.setRepeatCount(Animation.INFINITE);//无限旋转
        optimizeAnimation.setRepeatMode(Animation.RESTART);
        ivPowerMode_two.startAnimation(optimizeAnimation);
    }
}
