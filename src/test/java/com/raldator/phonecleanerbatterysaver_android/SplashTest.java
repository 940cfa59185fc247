/*
 * Launches SplashActivity and advances the main looper by set amounts with Phone.idle to time the
 * privacy dialog and the start of MainActivity. Preferences the dialogs write ("version",
 * "PhoneState", the ad flags) are read back to check what each answer stores. The permission
 * answer is fed straight into onRequestPermissionsResult. One test launches a second time to check
 * that stored answers skip the dialogs.
 */
package com.raldator.phonecleanerbatterysaver_android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.t2c.mma.xg6m7.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** First and later launches through SplashActivity's privacy and phone-permission dialogs. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void startProcess() {
        Phone.startProcess();
    }

    /**
     * These ad preferences are set to true before a launch, and denying the permission must turn
     * every one of them off.
     */
    static final String[] AD_FLAGS = {"is_show_home_ad", "is_show_home_ad_qq", "is_show_home_ad_video",
            "is_show_home_ad_weixin", "is_show_home_ad_file", "is_show_home_ad_soft", "is_show_home_ad_akp",
            "is_show_home_ad_uninstall", "is_show_home_ad_battery", "is_show_home_ad_delete",
            "is_show_home_ad_detect", "is_show_home_ad_information", "is_show_home_ad_power1",
            "is_show_home_ad_power2", "is_show_home_ad_scanning", "is_show_home_ad_wifi_speed",
            "is_show_home_ad_charging"};

    static SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /** The main screen opens 1.5 s after the splash went on (waited ms ago), not before. */
    static void assertMainOpens(SplashActivity splash, long waited) {
        // For waited 0 this idles 1400 ms and expects no start, then 300 ms more and expects
        // MainActivity, so the start lands after 1400 and by 1700 ms. For waited 600 the first
        // idle is 800 ms.
        Phone.idle(1400 - waited);
        assertNull(shadowOf(splash).getNextStartedActivity());
        Phone.idle(300);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void privacyDialogAfter200msAndItsCancelClosesSplash() {
        SplashActivity splash = launch();
        // At 150 ms the privacy dialog is still absent; 100 ms more brings it by 250 ms.
        Phone.idle(150);
        assertNull(splash.findViewById(R.id.tv_privacy_agree));
        Phone.idle(100);
        Phone.tap(splash, R.id.tv_privacy_disagree);
        assertTrue(splash.isFinishing());
        // Disagreeing finishes the splash without storing a version, so the default 0 comes back.
        assertEquals(0, PreferenceUtil.getInt("version", 0));
    }

    @Test
    public void deniedPhonePermissionGoesOnToMainWithAdFlagsCleared() {
        for (String flag : AD_FLAGS) PreferenceUtil.put(flag, true);
        SplashActivity splash = launch();
        Phone.idle(300);
        Phone.tap(splash, R.id.tv_privacy_agree);
        // Agreeing stores version 10; the second launch below shows no privacy dialog once it is
        // stored.
        assertEquals(10, PreferenceUtil.getInt("version", 0));
        Phone.tap(splash, R.id.tvKnow);

        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertEquals(1315, asked.requestCode);
        // Storage write and phone state are asked for in one request, in this order.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, asked.requestedPermissions);
        shadowOf(splash).getNextStartedActivity(); // the system's permission prompt
        // Robolectric does not answer permission requests, so the denial is delivered by calling
        // the callback directly.
        splash.onRequestPermissionsResult(1315, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertFalse(PreferenceUtil.getBoolean("PhoneState", false));
        assertMainOpens(splash, 0);
        for (String flag : AD_FLAGS) assertFalse(flag, PreferenceUtil.getBoolean(flag, true));
    }

    @Test
    public void cancelledPhoneExplanationStoresPhoneStateFalseAndNextLaunchSkipsDialogs() {
        // This is preset to true so that reading back false proves the tvNotKnow tap wrote it.
        PreferenceUtil.put("PhoneState", true);
        SplashActivity splash = launch();
        Phone.idle(300);
        Phone.tap(splash, R.id.tv_privacy_agree);
        Phone.tap(splash, R.id.tvNotKnow);
        assertFalse(PreferenceUtil.getBoolean("PhoneState", true));
        // Cancelling the explanation makes no permission request at all.
        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertMainOpens(splash, 600);

        SplashActivity second = launch();
        Phone.idle(300);
        // Neither dialog returns on the second launch, and MainActivity opens with only 100 ms
        // taken as already waited.
        assertNull(second.findViewById(R.id.tv_privacy_agree));
        assertNull(second.findViewById(R.id.tvKnow));
        assertMainOpens(second, 100);
    }

    @Test
    public void answeredPhoneExplanationIsNotShownAgain() {
        // With "is_splash_phone" already stored, the privacy dialog still shows but the phone
        // explanation no longer follows it.
        PreferenceUtil.put("is_splash_phone", true);
        SplashActivity splash = launch();
        Phone.idle(300);
        assertNotNull(splash.findViewById(R.id.tv_privacy_agree));
        Phone.tap(splash, R.id.tv_privacy_agree);
        assertNull(splash.findViewById(R.id.tvKnow));
        assertMainOpens(splash, 600);
    }
}
