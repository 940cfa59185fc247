/*
 * Robolectric tests of the home dashboard. Before each test, the phone's internal PowerProfile
 * item map is rewritten by reflection, brightness is set to 102 and clean_size to 5, and then
 * MainActivity is opened. Battery broadcasts then drive the time texts, and tile taps are checked
 * through their permission gates: storage runtime permissions, usage access and write-settings
 * app-ops. The intent each tap starts is read from the shadow activity. The power map is static,
 * so @After puts back the saved entries and clears the ads property, leaving no change for later
 * tests.
 */
package com.raldator.phonecleanerbatterysaver_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Process;
import android.provider.Settings;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raldator.phonecleanerbatterysaver_android.file.FileCleanupActivity;
import com.raldator.phonecleanerbatterysaver_android.fragment.HomeFragment;
import com.raldator.phonecleanerbatterysaver_android.qq.QQActivity;
import com.raldator.phonecleanerbatterysaver_android.software.SoftwareActivity;
import com.raldator.phonecleanerbatterysaver_android.video.VideoActivity;
import com.raldator.phonecleanerbatterysaver_android.weixin.WeixinActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.t2c.mma.xg6m7.R;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The home dashboard: battery time, usage bars, storage, and each tile through its gate. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Expected body of the storage gate dialog, shared by every storage tile.
     */
    static final String STORAGE_TEXT = "存储权限：用于扫描本地文件，以便于清理和进行下一步操作！";
    /**
     * Handed back, with all granted, as the result of the storage request.
     */
    static final String[] PERMISSIONS = {Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * The live static map of PowerProfile; writes to it change what the app reads for capacity and
     * draw.
     */
    Map<String, Double> powerItems;
    /**
     * Copy of the device's own entries, put back in restore.
     */
    final Map<String, Double> savedItems = new HashMap<>();
    MainActivity main;
    Application app;

    /** The phone's power profile (test input, as a device brings it) and a brightness of 102. */
    @Before
    @SuppressWarnings("unchecked")
    public void phone() throws Exception {
        Phone.startProcess();
        app = RuntimeEnvironment.getApplication();
        Class<?> profile = Class.forName("com.android.internal.os.PowerProfile");
        // Built once so the class has filled its static item map before it is read and
        // overwritten.
        profile.getConstructor(Context.class).newInstance(app);
        Field items = profile.getDeclaredField("sPowerItemMap");
        items.setAccessible(true);
        // The field is static, hence get(null).
        powerItems = (Map<String, Double>) items.get(null);
        savedItems.putAll(powerItems);
        powerItems.put("battery.capacity", 4000d);
        powerItems.put("screen.on", 100d);
        powerItems.put("screen.full", 300d);
        powerItems.put("wifi.active", 60d);
        // With 102 of 255, the screen share is 300 / 3 × 0.4 = 40 mA, so the drain is 140 mA in
        // all.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 102);
        // Subtracted from the storage percentage shown on the dashboard.
        PreferenceUtil.put("clean_size", 5);
        // Opened last so the home screen reads the profile, brightness and size set above.
        main = MainShellTest.open();
    }

    @After
    public void restore() {
        // Without this, the 4000 mAh profile would leak into every later test in the same process.
        powerItems.clear();
        powerItems.putAll(savedItems);
        System.clearProperty("bfy.ads");
    }

    /**
     * Scale 100 makes level a plain percentage; the idle lets the receiver update the views.
     */
    void battery(int status, int plugged, int level) {
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100));
        Phone.idle(1000);
    }

    String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    Intent next() {
        return shadowOf(main).getNextStartedActivity();
    }

    void assertOpens(Class<? extends Activity> screen) {
        assertEquals(screen.getName(), next().getComponent().getClassName());
    }

    void setOp(String op, int mode) {
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(op, Process.myUid(), app.getPackageName(), mode);
    }

    @Test
    public void dashboardShowsBatteryTimeUsageBarsAndStorage() {
        battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 0, 50);
        // 50% of 4000 mAh over 100 + 300 / 3 * 102 / 255 mA is 14.29 h
        assertEquals("当前电量预计可用", text(R.id.tv_battery_hour_one));
        // 0.2857 h × 60 is 17.1 minutes, shown as 17 because the minutes are cut off, not rounded.
        assertEquals("14小时17分钟", text(R.id.tv_battery_hour));
        assertEquals("前往优化", text(R.id.tv_battery_hour_two));
        int[] bars = {R.id.progressPhone, R.id.progressGame, R.id.progressVideo, R.id.progressMusic, R.id.progressPhoto, R.id.progressWifi, R.id.progressFourG};
        int[] percents = {39, 23, 27, 36, 33, 45, 43};
        for (int i = 0; i < bars.length; i++) {
            assertEquals(percents[i], ((ProgressBar) main.findViewById(bars[i])).getProgress());
        }
        // 27 of 68 GB used is 39%, less clean_size 5
        assertEquals("34", text(R.id.tv_size));
    }

    long homeBatteryListeners() {
        return shadowOf(app).getRegisteredReceivers().stream().filter(w -> w.broadcastReceiver instanceof HomeFragment.BatteryReceiver).count();
    }

    @Test
    public void leavingAndReturningKeepsOneBatteryListener() {
        // A second MainActivity must add exactly one listener, repeated stop/restart cycles must
        // not add more, and destroy must remove it.
        long before = homeBatteryListeners();
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
        Phone.idle(500);
        again.pause().stop().restart().start().resume();
        again.pause().stop().restart().start().resume();
        Phone.idle(100);
        assertEquals(before + 1, homeBatteryListeners());
        again.pause().stop().destroy();
        assertEquals(before, homeBatteryListeners());
    }

    @Test
    public void chargingShowsTimeToFullByCharger() {
        battery(BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC, 50);
        assertEquals("正在充电，预计还需", text(R.id.tv_battery_hour_one));
        // 2000 mAh over 80 minutes is a 1500 mA AC rate.
        assertEquals("1小时20分钟", text(R.id.tv_battery_hour));
        assertEquals("充满", text(R.id.tv_battery_hour_two));
        battery(BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_WIRELESS, 80);
        // 20% of 4000 mAh is 800 mAh; at 1500 mA that is 32 minutes, so wireless uses the same
        // rate as AC.
        assertEquals("32分钟", text(R.id.tv_battery_hour));
        battery(BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_USB, 50);
        // 2000 mAh in 4 h is 500 mA for USB.
        assertEquals("4小时0分钟", text(R.id.tv_battery_hour));
        // A full status shows the done text and empties the time view.
        battery(BatteryManager.BATTERY_STATUS_FULL, BatteryManager.BATTERY_PLUGGED_AC, 100);
        assertEquals("电池已充满", text(R.id.tv_battery_hour_one));
        assertEquals("", text(R.id.tv_battery_hour));
    }

    @Test
    public void storageTilesAskForStorageAndOpenTheirScreenOnceGranted() {
        // Each row holds the tile id, the request code the gate must use, and the screen it opens
        // once granted.
        Object[][] tiles = {{R.id.tv_one_click_clean, 2, ScanningActivity.class}, {R.id.hitw_qq, 6, QQActivity.class},
                {R.id.hiv_weixin, 3, WeixinActivity.class}, {R.id.hitw_video, 7, VideoActivity.class},
                {R.id.hitw_file, 8, FileCleanupActivity.class}, {R.id.hiv_software, 4, SoftwareActivity.class}};
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        for (Object[] tile : tiles) {
            Phone.tap(main, (Integer) tile[0]);
            assertEquals(STORAGE_TEXT, text(R.id.tvContent));
            Phone.tap(main, R.id.tvKnow);
            ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
            assertEquals(tile[1], asked.requestCode);
            // Takes the permission prompt's intent off the queue, so assertOpens sees the screen's
            // intent instead.
            next(); // the system's permission prompt
            main.onRequestPermissionsResult(asked.requestCode, PERMISSIONS, granted);
            assertOpens((Class<? extends Activity>) tile[2]);
            // Lets the opened screen settle before the next tile is tapped.
            Phone.idle(1000);
        }
    }

    @Test
    public void softwareTileAsksForUsageAccess() {
        // Storage is granted first so that only the usage-access gate remains.
        shadowOf(app).grantPermissions(PERMISSIONS);
        setOp(AppOpsManager.OPSTR_GET_USAGE_STATS, AppOpsManager.MODE_IGNORED);
        Phone.tap(main, R.id.hiv_software);
        assertEquals("允许访问应用使用情况：获取统计软件数据以便于您直观的了解各软件的使用情况！", text(R.id.tvContent));
        Phone.tap(main, R.id.tvKnow);
        Intent settings = next();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.getAction());
        // Returning without enabling access shows a toast and opens nothing.
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null);
        Phone.idle(100);
        assertEquals("请开启该权限", Phone.toast());
        assertNull(next());

        setOp(AppOpsManager.OPSTR_GET_USAGE_STATS, AppOpsManager.MODE_ALLOWED);
        Phone.tap(main, R.id.hiv_software);
        assertOpens(SoftwareActivity.class);
    }

    @Test
    public void batteryTilesAskToWriteSettingsThenOpenPowerSaving() {
        battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 0, 50);
        // MODE_ERRORED denies writing settings; both the battery tile and the optimize link must
        // then lead to the same gate.
        setOp(AppOpsManager.OPSTR_WRITE_SETTINGS, AppOpsManager.MODE_ERRORED);
        for (int tile : new int[]{R.id.hiv_battery, R.id.tv_battery_hour_two}) {
            Phone.tap(main, tile);
            assertEquals("允许修改系统设置：用于调节系统亮度等，优化电池！", text(R.id.tvContent));
            Phone.tap(main, R.id.tvKnow);
            Intent settings = next();
            assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
            assertEquals("package:" + app.getPackageName(), settings.getDataString());
            Phone.idle(1000);
        }
        setOp(AppOpsManager.OPSTR_WRITE_SETTINGS, AppOpsManager.MODE_ALLOWED);
        // Once allowed, each entry opens power saving directly, with no dialog.
        for (int tile : new int[]{R.id.hiv_battery, R.id.iv_next_green}) {
            Phone.tap(main, tile);
            Intent powerSave = next();
            assertEquals(PowerSaveActivity.class.getName(), powerSave.getComponent().getClassName());
            // 857 minutes, the 14 h 17 min discharge estimate carried over as the extra.
            assertEquals(14 * 60 + 17, powerSave.getLongExtra("timeValue", 0));
        }
    }

    @Test
    public void wifiSafetyNeedsWifiAndTheOtherTilesOpenTheirScreens() {
        // With Wi-Fi off, the safety tile only shows a toast.
        Phone.wifi(false);
        Phone.tap(main, R.id.hiv_wifi);
        assertEquals(main.getString(R.string.wifi_disconnect_check), Phone.toast());
        assertNull(next());
        Phone.wifi(true);
        Phone.tap(main, R.id.hiv_wifi);
        assertOpens(DetectWifiSecurityActivity.class);
        Phone.tap(main, R.id.llt_speed);
        assertOpens(WiFiSpeedActivity.class);
        Phone.tap(main, R.id.scl_more_time);
        assertOpens(UsableTimeActivity.class);
    }

    @Test
    public void vipBadgeOpensPro() {
        // Main is reopened after the property is set so that the new screen sees it.
        System.setProperty("bfy.ads", "true");
        main = MainShellTest.open();
        assertEquals(android.view.View.VISIBLE, main.findViewById(R.id.iv_vip).getVisibility());
        Phone.tap(main, R.id.iv_vip);
        assertOpens(ProActivity.class);
        // -1 is the default, so 0 shows the badge path wrote the value.
        assertEquals(0, PreferenceUtil.getInt("is_from_setting", -1));
    }
}
