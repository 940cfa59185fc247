/*
 * Shows the live battery level, an estimate of remaining use or of time to full charge, a looping
 * charge animation, and a calendar of past charge days with a per-month charge count, plus an
 * optional banner ad. Battery intents passed to onBatteryIntent update the views and start or stop
 * the animation thread through the charging and animating flags. Charge records come from Realm.
 * loadChargedDates fills app.chargedDates and sets the calendar range on a worker thread, while
 * updateChargingCount counts one month's records on the calling thread. The worker thread shares
 * the charging flag, and onDestroy clears it to end that thread.
 */
package com.raldator.phonecleanerbatterysaver_android;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldator.phonecleanerbatterysaver_android.app.app;
import com.raldator.phonecleanerbatterysaver_android.base.BaseActivity;
import com.raldator.phonecleanerbatterysaver_android.bean.ChargedRealm;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.BannerAdCallback;
import com.haibin.calendarview.CalendarView;
import com.t2c.mma.xg6m7.R;

import app.util.AppDialogs;
import app.util.AppUtils;
import app.util.DeviceInfo;
import app.util.PowerProfileReader;


import io.realm.RealmResults;
import io.realm.Realm;

import io.realm.RealmQuery;

import java.util.Calendar;

public class ChargingRecordActivity extends BaseActivity {
    @BindView(R.id.tvBatteryPercent)
    public TextView tvBatteryPercent;
    @BindView(R.id.tvBatteryTime)
    public TextView tvBatteryTime;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    @BindView(R.id.clBgView)
    public ConstraintLayout clBgView;
    @BindView(R.id.ivCharging)
    public ImageView ivCharging;
    @BindView(R.id.tvCurrentMonth)
    public TextView tvCurrentMonth;
    @BindView(R.id.tvChargingCount)
    public TextView tvChargingCount;
    @BindView(R.id.chargingProgressBar)
    public ProgressBar chargingProgressBar;
    @BindView(R.id.calendarView)
    public CalendarView calendarView;
    @BindView(R.id.ivShadow)
    public FrameLayout flt_main;
    @BindView(R.id.iv_ad_close)
    public ImageView iv_ad_close;
    /**
     * charging keeps the animation thread looping. animating allows one such thread at a time.
     * chargingProgress is the animated bar position, moved only on the UI thread.
     */
    public volatile boolean charging;
    public int chargingProgress;
    public boolean animating;

    @Override
    public int getContentLayout() {
        return R.layout.activity_charging_record;
    }

    /**
     * The close icon and the banner container are shown and hidden together, as the ad library
     * reports the banner appearing or going away.
     */
    public BannerAdCallback adCallback = new BannerAdCallback() {
        @Override
        public void onShow() {
            iv_ad_close.setVisibility(View.VISIBLE);
            flt_main.setVisibility(View.VISIBLE);
        }

        @Override
        public void onHide() {
            iv_ad_close.setVisibility(View.GONE);
            flt_main.setVisibility(View.GONE);
        }
    };

    @Override
    public void initData(@Nullable Bundle bundle) {
        calendarView.setSelected(false);
        // This load runs on its own thread, so the charge dates and calendar range arrive after
        // initData returns.
        loadChargedDates();
        tvCurrentMonth.setText(String.valueOf(calendarView.getCurMonth()));
        // Months below 10 get a leading zero so that year plus month forms the two-digit prefix
        // that updateChargingCount matches; month 3 becomes "03", while month 11 stays "11".
        updateChargingCount(String.valueOf(calendarView.getCurYear()), calendarView.getCurMonth() < 10 ? "0" + calendarView.getCurMonth() : String.valueOf(calendarView.getCurMonth()));
        // The same padding is applied when the user pages to another month, so the label and the
        // count follow the month on screen.
        calendarView.setOnMonthChangeListener((year, month) -> {
            tvCurrentMonth.setText(String.valueOf(month));
            updateChargingCount(String.valueOf(year), month < 10 ? "0" + month : String.valueOf(month));
        });
        // The ad library is initialized once; later visits find app.initialized set and skip this
        // call.
        if (!app.initialized) {
            BFYAdMethod.initAd(app.getInstance(), com.blankj.utilcode.util.AppUtils.getAppName(), false, BFYConfig.getOtherParamsForKey("adJson", ""), false);
            app.initialized = true;
        }
        showBannerAd(flt_main);
    }
    public void showBannerAd(FrameLayout frameLayout) {
        boolean isProUser = PreferenceUtil.getBoolean("isPro", false);//是否是pro会员
        boolean reviewState = BFYMethod.isReviewState();//是否是审核状态
        boolean showAdState = BFYMethod.isShowAdState();//广告是否支持展示
        // Ads are off when the config disallows them, during review state, or for pro users, and
        // in those cases the container is hidden.
        if (!showAdState || reviewState || isProUser) {//不展示
            frameLayout.setVisibility(View.GONE);
            return;
        }

        boolean adClosed = PreferenceUtil.getBoolean("is_show_home_ad_charging", false);
        // Once the user closes the banner on this screen, the flag stays true and nothing in this
        // class resets it. The banner is also skipped when the stored "ad_data" value counts as
        // today. In both cases the container's visibility is left unchanged.
        if (adClosed || AppUtils.isToday(PreferenceUtil.getString("ad_data", ""))) {
            return;
        }
        // The container is made visible before the request; after that, adCallback toggles it
        // together with the close icon.
        frameLayout.setVisibility(View.VISIBLE);
        BFYAdMethod.showBannerAd(this,true, BFYConfig.getAdServer(),BFYConfig.getOtherParamsForKey("adJson", ""),frameLayout,adCallback);
    }

    public final void updateChargingCount(String year, String month) {
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<ChargedRealm> query = realm.where(ChargedRealm.class);
        // The prefix is the year digits followed by the padded month, for example the year
        // followed by "03" for the third month. The count is read before the Realm instance is
        // closed.
        query.beginsWith("chargedDate", String.format("%s%s", year, month));
        RealmResults<ChargedRealm> chargedRealms = query.findAll();
        tvChargingCount.setText(String.valueOf(chargedRealms.size()));
        realm.close();
    }

    @Override
    public void onBatteryIntent(Intent batteryInfoIntent) {
        super.onBatteryIntent(batteryInfoIntent);
        String action = batteryInfoIntent.getAction();
        if (action == null) {
            return;
        }
        // Only battery-change intents update this screen; the base class still receives every
        // intent first.
        if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
            int scale = batteryInfoIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
            int level = batteryInfoIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int plugged = batteryInfoIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
            int health = batteryInfoIntent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
            // The level is scaled to a whole percentage using integer division: level 45 of scale
            // 100 gives 45, and level 150 of scale 200 gives 75.
            int percent = level * 100 / scale;
            tvBatteryPercent.setText(String.format("%s%%", percent));
            progressBar.setProgress(percent);
            // 电池容量（mAh）
            double batteryCapacity  = PowerProfileReader.getBatteryCapacity(this);
            // 电量剩余百分比
            float batteryRemainingPercent = (float)level / scale;
            double screenOnPower = PowerProfileReader.getAveragePower(this, "screen.on");
            //满屏亮度的情况下
            double screenFullPower = PowerProfileReader.getAveragePower(this, "screen.full");
            //屏幕亮度
            int brightness = DeviceInfo.getScreenBrightness(this) > 255 ? 255 : DeviceInfo.getScreenBrightness(this);
            // The average draw is the screen-on figure plus one third of the full-brightness
            // figure, scaled by brightness out of 255. With 100 and 300 at brightness 255, this
            // gives 100 + 100 = 200.
            double adjustedAveragePower = screenOnPower + (screenFullPower / 3) * (brightness / 255f);
            // 预估续航时间（小时）
            double estimatedTime = (batteryCapacity * batteryRemainingPercent) / adjustedAveragePower;
            double minute = (estimatedTime * 60) % 60;
            // Below one hour only minutes are shown; 0.75 hours gives 45.
            if (estimatedTime < 1) {//小于1小时
                tvBatteryTime.setText(String.format(getString(R.string.available_time), String.valueOf((int)minute)));
            } else {
                tvBatteryTime.setText(String.format(getString(R.string.available_time_1), String.valueOf((int)estimatedTime), String.valueOf((int)minute)));
            }

            progressBar.setProgress(percent);

            // Bar colour bands: 25 is orange, 50 is yellow, 85 is white.
            if (percent >= 0 && percent <= 30) {//橙色为0~30%
                progressBar.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.shape_charging_orange_progress));
            } else if (percent > 30 && percent <= 70) {//黄色为31~70%
                progressBar.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.shape_charging_yellow_progress));
            } else {//白色为71~100%
                progressBar.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.shape_charging_white_progress));
            }

            //显示百分比充电状态
            if (percent >= 0 && percent < 80) {//快充显示为 { 0%~79%}。
                // The fast icon covers 0 to 79, the slow icon covers 80 to 99, and the plain icon
                // is used otherwise, for example at 100.
                ivCharging.setImageResource(R.mipmap.ic_charging_fast);
            } else if (percent >= 80 && percent < 100) {//慢充显示为 { 80%~99%}。
                ivCharging.setImageResource(R.mipmap.ic_charging_slow);
            } else {
                ivCharging.setImageResource(R.mipmap.ic_charging);
            }

            updateBackground(health);
            // A missing status reads as -1, which matches no case, so the charging views and flags
            // keep their previous state.
            int status = batteryInfoIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            switch (status) {
                case BatteryManager.BATTERY_STATUS_CHARGING:
                case BatteryManager.BATTERY_STATUS_FULL:
                    // charging is set before startProgressAnimation so that a new worker's loop
                    // condition sees it. For a full battery it is cleared again first, so a new
                    // worker exits at once and the bar stays at percent.
                    charging = true;
                    ivCharging.setVisibility(View.VISIBLE);
                    chargingProgress = percent;
                    chargingProgressBar.setProgress(percent);
                    chargingProgressBar.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.shape_charging_alpha_white_progress));
                    if (status == BatteryManager.BATTERY_STATUS_FULL) {
                        charging = false;
                    }
                    // A worker that is already running keeps going from the reset
                    // chargingProgress. Because animating is reset only in the non-charging branch
                    // below, no new worker starts after a full battery until a non-charging status
                    // arrives.
                    startProgressAnimation(percent);
                    chargingProgressBar.setVisibility(View.VISIBLE);

                    // 计算充电时间
                    updateChargingTime(plugged, percent);

                    break;
                case BatteryManager.BATTERY_STATUS_DISCHARGING:
                case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                case BatteryManager.BATTERY_STATUS_UNKNOWN:
                    // Clearing animating lets the next charging intent start a fresh worker, and
                    // clearing charging ends the current worker's loop after its next sleep.
                    animating = false;
                    charging = false;
                    ivCharging.setVisibility(View.GONE);
                    chargingProgressBar.setProgress(0);
                    chargingProgressBar.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * @description: 计算充电时间
     **/
    public final void updateChargingTime(int plugged, int percent) {
        // Both values stay 0 when plugged matches none of the three sources, which leads to the
        // full message below.
        double totalHours = 0;
        double remainingMinutes = 0;

        // 根据不同的充电方式设置不同的充电电流
        switch (plugged) {
            // Minutes to full are capacity divided by the assumed current, times 60, times the
            // missing percent over 100. For 3000 mAh on AC at 40%, 3000/1500*60/100*60 = 72
            // minutes, so totalHours is 1.2 and remainingMinutes is 12.
            case BatteryManager.BATTERY_PLUGGED_AC:
                // 交流充电：1.5A
                totalHours = PowerProfileReader.getBatteryCapacity(this) / 1500.0 * 60 / 100 * (100 - percent) / 60;
                remainingMinutes = (PowerProfileReader.getBatteryCapacity(this) / 1500.0 * 60 / 100 * (100 - percent)) % 60;
                break;
            // USB assumes one third of the AC current, so the same battery takes three times as
            // long: 216 minutes, which gives 3.6 hours and 36 leftover minutes.
            case BatteryManager.BATTERY_PLUGGED_USB:
                // USB充电：500mA
                totalHours = PowerProfileReader.getBatteryCapacity(this) / 500.0 * 60 / 100 * (100 - percent) / 60;
                remainingMinutes = (PowerProfileReader.getBatteryCapacity(this) / 500.0 * 60 / 100 * (100 - percent)) % 60;
                break;
            case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                // 无线充电：1.5A
                totalHours = PowerProfileReader.getBatteryCapacity(this) / 1500.0 * 60 / 100 * (100 - percent) / 60;
                remainingMinutes = (PowerProfileReader.getBatteryCapacity(this) / 1500.0 * 60 / 100 * (100 - percent)) % 60;
                break;
        }
        // 显示充电时间
        if (totalHours < 1) {
            // Under an hour, any leftover minutes are shown as a countdown. Zero minutes, as at
            // 100% or with an unmatched plug type, shows the full text instead.
            if (remainingMinutes > 0) {
                tvBatteryTime.setText(String.format(getString(R.string.charging_time_1), String.valueOf((int) remainingMinutes)));
            } else {
                //充电完成
                tvBatteryTime.setText(getString(R.string.full));
            }
        } else {
            // Hours are truncated, and minutes are the remainder past the whole hours, so 72
            // minutes is shown as 1 and 12.
            tvBatteryTime.setText(String.format(getString(R.string.charging_time), String.valueOf((int) totalHours), String.valueOf((int) remainingMinutes)));
        }
    }

    /**
     * @description: 根据电池健康状态显示不同的背景
     **/
    public final void updateBackground(int health) {
        // Unspecified failure falls through to the unknown case, so both show blue. Any health
        // value not listed here, such as cold, leaves the background unchanged.
        switch (health) {
            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                //未知故障，显示蓝色
            case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                //未知，显示蓝色
                clBgView.setBackgroundResource(R.drawable.shape_bg_blue_gradient_corner);
                break;
            case BatteryManager.BATTERY_HEALTH_GOOD:
                //良好，显示绿色
                clBgView.setBackgroundResource(R.drawable.shape_bg_green_gradient_corner);
                break;
            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                //过热，显示橙色
                clBgView.setBackgroundResource(R.drawable.shape_bg_orange_gradient_corner);
                break;
            case BatteryManager.BATTERY_HEALTH_DEAD:
                //报废，显示灰色
                clBgView.setBackgroundResource(R.drawable.shape_bg_gray_gradient_corner);
                break;
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                //电压过高，显示黄色
                clBgView.setBackgroundResource(R.drawable.shape_bg_yellow_gradient_corner);
                break;
        }
    }

    /**
     * @description: 充电时进度条循环动画
     **/

    public final void startProgressAnimation(int percent) {
        // animating prevents a second worker. It is cleared only when a non-charging status
        // arrives, not when a worker's loop ends.
        if (animating) {
            return;
        }

        animating = true;

        // The worker loops while charging and advances the bar one step every 150 ms. The bar
        // and its position are only touched on the UI thread.
        new Thread(() -> {
            // The loop re-reads the volatile flag on each pass, so clearing charging from the UI
            // thread ends it within about one 150 ms sleep.
            while (isCharging()) {
                runOnUiThread(() -> {
                    // When the position reaches 100 it wraps back to percent, or to 90 if percent
                    // is above 90. At 95% the bar cycles through 90 to 99; at 40% it cycles
                    // through 40 to 99.
                    if (chargingProgress >= 100) {
                        if (percent > 90) {
                            chargingProgress = 90;
                        } else {
                            chargingProgress = percent;
                        }
                    }
                    chargingProgressBar.setProgress(chargingProgress);
                    chargingProgress++;
                });
                try {
                    Thread.sleep(150);
                } catch (InterruptedException e) {
                    // An interruption is only logged, and the loop continues as long as charging
                    // stays true.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * The worker thread reads this on every pass, and because charging is volatile, writes from
     * the UI thread become visible there.
     */
    public final boolean isCharging() {
        return charging;
    }

    /**
     * @description: 加载充电日期
     **/
    public final void loadChargedDates() {
        // The query runs off the main thread. app.chargedDates is cleared and refilled with every
        // stored charge date; the count shown stays the shown month's (updateChargingCount).
        new Thread(() -> {
            //获取所有充电日期
            Realm realm = Realm.getDefaultInstance();
            RealmResults<ChargedRealm> charges = realm.where(ChargedRealm.class).findAll();
            if (charges == null) {
                return;
            }
            // The shared list is cleared before it is refilled so that repeated loads don't
            // duplicate dates; this worker thread writes it.
            app.chargedDates.clear();
            for (ChargedRealm record : charges) {
                app.chargedDates.add(record.getChargedDate());
            }
            realm.close();
            // Calendar updates go back to the UI thread after the Realm instance has been closed.
            runOnUiThread(() -> {
                Calendar calendar = Calendar.getInstance();//获取当前日期
                int startYear = calendar.get(Calendar.YEAR);//获取年份
                int startMonth = calendar.get(Calendar.MONTH);//获取月份
                int startDay = 1;
                // Calendar.MONTH is zero-based. With a month index of 4, the range starts at month
                // 5 of the previous year, day 1, and ends at month 5 of this year, day 31, so it
                // covers the same month a year back through the current month.
                startYear = startMonth == 12 ? startYear : startYear - 1;
                startMonth = startMonth == 12 ? 1 : startMonth + 1;
                calendarView.setRange(startYear,startMonth,startDay,calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, 31);
                calendarView.update();
            });
        }).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the animation thread's loop.
        charging = false;
    }

    @OnClick({2131362095, 2131362080, 2131362779, 2131362086})
    public void onClick(View view) {
        // Rapid repeat taps are dropped before any id is checked.
        if (BaseActivity.isRapidClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ivPageBack:
                finish();
                break;
            case R.id.ivQuestion_two:
                AppDialogs.showPowerTipsDialog(this);
                break;
            case R.id.iv_ad_close:
                // Storing this flag makes showBannerAd skip the banner on later visits, and the
                // views are hidden right away.
                PreferenceUtil.put("is_show_home_ad_charging", true);
                iv_ad_close.setVisibility(View.GONE);
                flt_main.setVisibility(View.GONE);
                break;
        }
    }

}
