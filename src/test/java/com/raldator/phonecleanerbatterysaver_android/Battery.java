/*
 * Test helpers that set the battery values the app reads. profile writes the power-profile table
 * by reflection. send posts a sticky ACTION_BATTERY_CHANGED broadcast, then lets the main looper
 * run so receivers react before the test asserts.
 */
package com.raldator.phonecleanerbatterysaver_android;

import android.content.Intent;
import android.os.BatteryManager;

import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The phone's battery as the system reports it: its power profile and its sticky broadcasts. */
final class Battery {

    /** The maker's power profile (power_profile.xml): capacity in mAh, the rest in mA. */
    static void profile(double capacity, double screenOn, double screenFull, double wifiActive) throws Exception {
        // sPowerItemMap is PowerProfile's static item table, so these values stay for later
        // readers in the same process unless overwritten.
        Map<String, Double> items = ReflectionHelpers.getStaticField(Class.forName("com.android.internal.os.PowerProfile"), "sPowerItemMap");
        items.put("battery.capacity", capacity);
        items.put("screen.on", screenOn);
        items.put("screen.full", screenFull);
        items.put("wifi.active", wifiActive);
    }

    /** Sends ACTION_BATTERY_CHANGED: level of 100, 31.2℃, 4.2 V, Li-ion. */
    static void send(int level, int status, int plugged, int health) {
        // Temperature is in tenths of a degree and voltage in millivolts, so 312 gives 31.2℃ and
        // 4200 gives 4.2 V. A scale of 100 makes level a percentage.
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_HEALTH, health)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 312)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4200)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");
        // Sticky, so a receiver registered after this call still gets the latest values.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(intent);
        Phone.idle(10);
    }

    static void discharging(int level) {
        send(level, BatteryManager.BATTERY_STATUS_DISCHARGING, 0, BatteryManager.BATTERY_HEALTH_GOOD);
    }

    static void charging(int level, int plugged) {
        send(level, BatteryManager.BATTERY_STATUS_CHARGING, plugged, BatteryManager.BATTERY_HEALTH_GOOD);
    }
}
