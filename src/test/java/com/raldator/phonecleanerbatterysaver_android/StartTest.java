/*
 * Runs one first launch end to end with storage mounted. It idles past the privacy dialog's delay,
 * agrees to both dialogs, grants the permission request and waits out the splash delay. It then
 * builds MainActivity from the started intent and switches it to the settings tab.
 */
package com.raldator.phonecleanerbatterysaver_android;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.t2c.mma.xg6m7.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A first launch: splash, privacy and phone-permission dialogs confirmed, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstLaunchReachesMainAndItsTabs() {
        Phone.mountStorage();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 300 ms lets the privacy dialog, which appears within the first 250 ms, come up.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        Phone.tap(splash, R.id.tv_privacy_agree);
        assertEquals(10, PreferenceUtil.getInt("version", 0));
        Phone.tap(splash, R.id.tvKnow);

        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        // Phone state is second in the request, matching the order of the granted results passed
        // below.
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked[1]);
        // Granting in the shadow application also makes later permission checks pass, not just the
        // callback.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(asked);
        splash.onRequestPermissionsResult(1315, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(PreferenceUtil.getBoolean("PhoneState", false));

        // 1600 ms covers the 1400 to 1700 ms window in which SplashTest sees MainActivity start.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1600));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(main.homeFragment.isVisible());
        Phone.tap(main, R.id.tv_setting);
        // Tab index 1 is settings; once it shows, the home fragment must be hidden.
        assertEquals(1, main.currentTab);
        assertTrue(main.settingFragment.isVisible());
        assertFalse(main.homeFragment.isVisible());
    }
}
