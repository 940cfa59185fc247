/*
 * Tests PowerSaveActivity opened from Home's battery tile. setUp clears preferences, mounts
 * storage and allows write-settings. It also sets each system setting the screen lowers to a high
 * value, enables Bluetooth and gives Battery a capacity profile at 50% discharging. The screen's
 * progress runs on threads in real time, so waitFor alternates sleeping and idling the looper
 * until a panel is visible. Without ads, the screen goes through its adjust step to the result
 * panel. With ads and a network, an initialising panel and an optimise panel come first.
 */
package com.raldator.phonecleanerbatterysaver_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Process;
import android.provider.Settings;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.raldator.phonecleanerbatterysaver_android.app.app;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.t2c.mma.xg6m7.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Power save, opened from the Home battery tile: the settings it turns down and its result panel. */
@RunWith(RobolectricTestRunner.class)
public class PowerSaveTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = context.getContentResolver();

    @Before
    public void setUp() throws Exception {
        // This static flag is set false before each test, so every test starts from the same ad
        // state.
        app.adReady = false;
        SPUtils.getInstance().clear();
        Phone.mountStorage();
        // Write-settings is allowed, so the screen may change the system settings below.
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Each value starts above what the screen sets. assertSettingsTurnedDown then checks each
        // one at its lowered value.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 200);
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 60000);
        Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 1);
        Settings.System.putInt(resolver, Settings.System.SOUND_EFFECTS_ENABLED, 1);
        Settings.System.putInt(resolver, Settings.System.HAPTIC_FEEDBACK_ENABLED, 1);
        BluetoothAdapter.getDefaultAdapter().enable();
        Battery.profile(4000, 100, 300, 100);
        Battery.discharging(50);
    }

    @After
    public void tearDown() {
        System.clearProperty("bfy.ads");
    }

    /** Taps the Home battery tile and returns the intent it starts. */
    private Intent openFromHome() {
        // MainActivity is idled for 500 ms before the tap, so the Home tiles are in place.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Phone.idle(500);
        Phone.tap(main, R.id.hiv_battery);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PowerSaveActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Runs the screen's progress threads (real time) until the view shows. */
    private static void waitFor(View view) throws InterruptedException {
        // The loop runs up to 400 rounds of a 50 ms sleep plus 50 ms of looper time, about 20 s of
        // wall clock, before the assertion fails.
        for (int i = 0; i < 400 && view.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            Phone.idle(50);
        }
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    private void assertSettingsTurnedDown() throws Exception {
        assertEquals(1, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertEquals(15000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(0, Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION));
        assertEquals(0, Settings.System.getInt(resolver, Settings.System.SOUND_EFFECTS_ENABLED));
        assertEquals(0, Settings.System.getInt(resolver, Settings.System.HAPTIC_FEEDBACK_ENABLED));
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals("3", SPUtils.getInstance().getString("powerMode"));
    }

    private long receiversOf(Class<?> type) {
        // Counts the application's registered receivers that are instances of type.
        return shadowOf(context).getRegisteredReceivers().stream()
                .filter(w -> type.isInstance(w.broadcastReceiver)).count();
    }

    @Test
    public void adjustStepTurnsSettingsDownThenShowsExtraTimeAndOpensBatteryScreens() throws Exception {
        Intent intent = openFromHome();
        // 50% of 4000 mAh at 100 + 300 / 3 * 200 / 255 mA: 11 h 12 min.
        assertEquals(672, intent.getLongExtra("timeValue", 0));
        ActivityController<PowerSaveActivity> controller = Robolectric.buildActivity(PowerSaveActivity.class, intent).setup();
        PowerSaveActivity activity = controller.get();
        waitFor(activity.clResult);
        assertSettingsTurnedDown();
        // The window brightness is the setting of 1 expressed as a fraction of 255.
        assertEquals(1 / 255f, activity.getWindow().getAttributes().screenBrightness, 1e-6);
        // At brightness 1: 2000 mAh / 100.39 mA = 19 h 55 min, 523 min more than before.
        Phone.idle(10);
        assertEquals("预计延长待机8小时43分钟", activity.tvIncreaseTime.getText().toString());
        // 40%: 1600 mAh, 15 h 56 min, 284 min more.
        Battery.discharging(40);
        // 1600 / 100.39 = 15.94 h, or 956 min. The 284 shown is 956 minus the 672 passed in
        // timeValue, not a gain recomputed against 40%.
        assertEquals("预计延长待机4小时44分钟", activity.tvIncreaseTime.getText().toString());

        // Each tap opens its battery screen: health, charging record and detailed information.
        Phone.tap(activity, R.id.tvCheckNow);
        assertEquals(BatteryHealthActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Phone.tap(activity, R.id.tvSeeNow);
        assertEquals(ChargingRecordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Phone.tap(activity, R.id.tvDetailInfo);
        assertEquals(InformationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        controller.pause().stop().destroy();
        // After destroy, no IncreaseTimeReceiver may remain registered on the application.
        assertEquals(0, receiversOf(PowerSaveActivity.IncreaseTimeReceiver.class));
    }

    @Test
    public void leavingMidwayStillAppliesEverySetting() throws Exception {
        ActivityController<PowerSaveActivity> controller = Robolectric.buildActivity(PowerSaveActivity.class, openFromHome()).setup();
        // Pausing and stopping right after setup still applies every setting. The screen jumps to
        // the result panel and hides the adjust step.
        controller.pause().stop();
        PowerSaveActivity activity = controller.get();
        assertSettingsTurnedDown();
        assertEquals(View.VISIBLE, activity.clResult.getVisibility());
        assertEquals(View.GONE, activity.clAdjust.getVisibility());
    }

    @Test
    public void withAdsTheOptimisePanelAndItsRewardComeFirst() throws Exception {
        System.setProperty("bfy.ads", "true");
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Ads need an active network here, so Wi-Fi is reported as connected before the screen
        // opens.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        PowerSaveActivity activity = Robolectric.buildActivity(PowerSaveActivity.class, openFromHome()).setup().get();
        assertEquals(View.VISIBLE, activity.flInitialing.getVisibility());
        waitFor(activity.clOptimize);
        // Rotation is still 1 while the optimise panel waits, so no setting has changed yet.
        assertEquals(1, Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION));

        // Back on the optimise panel brings up the exit dialog. Cancelling it removes the dialog,
        // and the activity stays.
        activity.onBackPressed();
        Phone.idle(1000);
        assertNotNull(activity.findViewById(R.id.tv_exit_sure));
        Phone.tap(activity, R.id.tv_exit_cancel);
        Phone.idle(1000);
        assertNull(activity.findViewById(R.id.tv_exit_sure));
        assertFalse(activity.isFinishing());

        // After the optimise tap and 1.5 s, "power" is stored as true and the adjust panel shows.
        // It then runs on to the result panel with every setting lowered.
        Phone.tap(activity, R.id.rtl_tvOptimizeNow);
        Phone.idle(1500);
        assertTrue(PreferenceUtil.getBoolean("power", false));
        assertEquals(View.VISIBLE, activity.clAdjust.getVisibility());
        waitFor(activity.clResult);
        assertSettingsTurnedDown();
    }
}
