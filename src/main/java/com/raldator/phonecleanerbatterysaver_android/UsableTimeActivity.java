/*
 * Shows how long the remaining battery charge should last for seven kinds of use. Battery-changed
 * intents reaching onBatteryIntent give a charge fraction, and calculateUsableTime turns it into
 * hours using the device power profile. Each TextView shows that figure scaled by its own fixed
 * factor. initData does no work, so the labels update only when a battery intent arrives.
 */
package com.raldator.phonecleanerbatterysaver_android;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldator.phonecleanerbatterysaver_android.base.BaseActivity;
import com.t2c.mma.xg6m7.R;

import app.util.PowerProfileReader;

/**
 * desc:可用时间页面
 */
public class UsableTimeActivity extends BaseActivity {

    @BindView(R.id.tvPhone)
    public TextView tvPhone;
    @BindView(R.id.tvFourG)
    public TextView tvFourG;
    @BindView(R.id.tvWifi)
    public TextView tvWifi;
    @BindView(R.id.tvPhoto)
    public TextView tvPhoto;
    @BindView(R.id.tvMusic)
    public TextView tvMusic;
    @BindView(R.id.tvMovie)
    public TextView tvMovie;
    @BindView(R.id.tvGame)
    public TextView tvGame;

    @Override
    public int getContentLayout() {
        return R.layout.activity_usable_time;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onBatteryIntent(Intent intent) {
        super.onBatteryIntent(intent);
        String action = intent.getAction();
        // Intents without an action are ignored, and only ACTION_BATTERY_CHANGED is handled.
        if (action == null) {
            return;
        }
        if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
            // Fraction of charge left: for example, level 50 of scale 100 gives 0.5.
            float percentage = (float) level / (float) scale;
            calculateUsableTime(percentage);
        }
    }

    /**
     * Worked example: capacity 4000 mAh, screen.on 100 mA, wifi.active 50 mA and screen.full 300
     * mA give a draw of 100 + 50 + 300/2 = 300 mA. At 0.5 charge that is 2000 / 300 ≈ 6.67 h,
     * shown on tvWifi as "6h 40m".
     */
    public final void calculateUsableTime(float percentage) {
        double screenOnPower = PowerProfileReader.getAveragePower(this, "screen.on");
        double screenFullPower = PowerProfileReader.getAveragePower(this, "screen.full");
        double powerProfileCapacity = PowerProfileReader.getBatteryCapacity(this);
        double wifiPowerInMa = PowerProfileReader.getAveragePower(this, "wifi.active");
        double powerInMa = screenOnPower + wifiPowerInMa + screenFullPower / 2d;
        double remainBatteryVolumeInMa = powerProfileCapacity * percentage;
        // 剩余电量除以平均功耗即为可用时长（小时）
        double remainUsableTimeInHour = remainBatteryVolumeInMa / powerInMa;
        Log.i("calculateLastTime", "screenOn: " + screenOnPower + "  screenFull: " + screenFullPower + "   batteryCapacity: " + powerProfileCapacity + "   wifiActive: " + wifiPowerInMa + "   wifi: " + remainUsableTimeInHour + "   percent: " + percentage);
        // Each label multiplies the Wi-Fi estimate by its own factor. For the phone, 6.67 × 0.885
        // = 5.9 h shows as "5h 54m", because minutes are the truncated remainder of hours × 60
        // modulo 60.
        double phoneHours = remainUsableTimeInHour * 0.885d;
        tvPhone.setText(String.format("%sh %sm", (int) phoneHours, (int) (phoneHours * 60d % 60d)));
        double fourGHours = remainUsableTimeInHour * 0.97d;
        tvFourG.setText(String.format("%sh %sm", (int) fourGHours, (int) (fourGHours * 60d % 60d)));
        tvWifi.setText(String.format("%sh %sm", (int) remainUsableTimeInHour, (int) (remainUsableTimeInHour * 60d % 60d)));
        double photoHours = remainUsableTimeInHour * 0.739d;
        tvPhoto.setText(String.format("%sh %sm", (int) photoHours, (int) (photoHours * 60d % 60d)));
        double musicHours = remainUsableTimeInHour * 0.8d;
        tvMusic.setText(String.format("%sh %sm", (int) musicHours, (int) (musicHours * 60d % 60d)));
        double movieHours = remainUsableTimeInHour * 0.602d;
        tvMovie.setText(String.format("%sh %sm", (int) movieHours, (int) (movieHours * 60d % 60d)));
        double gameHours = remainUsableTimeInHour * 0.519d;
        tvGame.setText(String.format("%sh %sm", (int) gameHours, (int) (gameHours * 60d % 60d)));
    }

    @OnClick(R.id.ivPageBack)
    public void onClick() {
        finish();
    }
}
