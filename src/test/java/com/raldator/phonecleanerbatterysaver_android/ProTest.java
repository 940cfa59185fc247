/*
 * Drives ProActivity under Robolectric with PayUtil's test paid order. The first test checks the
 * price labels, checks that unpaid open and restore taps leave the "isPro" preference off, and
 * checks that the terms and privacy entries open the URLs set in system properties. The second
 * sets a paid order and restores it. It then checks that closing finishes the screen and returns
 * MainActivity to its first tab, with the Pro row and the home VIP icon hidden. The paid order and
 * the system properties last in the JVM beyond one test, so @After resets them.
 */
package com.raldator.phonecleanerbatterysaver_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Paint;
import android.view.View;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.raldator.zh.bafenyipaylib.PayUtil;
import com.t2c.mma.xg6m7.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Pro purchase screen against the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProTest {

    @Before
    public void startProcess() {
        Phone.startProcess();
    }

    @After
    public void clear() {
        // Passing null clears the paid order, so a later test's restore finds nothing paid.
        PayUtil.setPaidOrderForTest(null);
        System.clearProperty("bfy.ads");
        System.clearProperty("bfy.url.UrlTypeUserAgreement");
        System.clearProperty("bfy.url.UrlTypePrivacy");
    }

    static ProActivity open() {
        return Robolectric.buildActivity(ProActivity.class).setup().get();
    }

    @Test
    public void pricesShownAndUnpaidOpenOrRestoreLeavesProOff() {
        System.setProperty("bfy.url.UrlTypeUserAgreement", "http://127.0.0.1/terms");
        System.setProperty("bfy.url.UrlTypePrivacy", "http://127.0.0.1/privacy");
        ProActivity pro = open();
        assertEquals("原价：￥18", pro.tv_original_price.getText().toString());
        // The original price must be drawn struck through, so the strike-through bit of the paint
        // flags is tested.
        assertTrue((pro.tv_original_price.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("￥1", pro.tv_price.getText().toString());
        Phone.tap(pro, R.id.tv_open);
        Phone.tap(pro, R.id.tv_restore);
        assertFalse(PreferenceUtil.getBoolean("isPro", false));
        // With nothing paid, restore leaves no close button on screen; the paid test below taps
        // one.
        assertNull(pro.findViewById(R.id.tv_close));
        Phone.tap(pro, R.id.tv_term_of_use);
        assertEquals("http://127.0.0.1/terms", shadowOf(pro).getNextStartedActivity().getDataString());
        Phone.tap(pro, R.id.tv_privacy_policy);
        assertEquals("http://127.0.0.1/privacy", shadowOf(pro).getNextStartedActivity().getDataString());
    }

    @Test
    public void restoredPaidOrderTurnsProOnInHomeAndSettings() {
        // This is set before the settings screen opens, so the Pro row is visible there to be
        // hidden later.
        System.setProperty("bfy.ads", "true");
        MainActivity main = SettingTest.openSettings();
        assertEquals(View.VISIBLE, main.settingFragment.rl_pro.getVisibility());
        PayUtil.setPaidOrderForTest("Phone_Cleaner_Battery_Saver_VIP");
        ProActivity pro = open();
        Phone.tap(pro, R.id.tv_restore);
        assertTrue(PreferenceUtil.getBoolean("isPro", false));
        Phone.tap(pro, R.id.tv_close);
        assertTrue(pro.isFinishing());
        // Closing after a restore brings MainActivity back to tab 0, the home tab.
        assertEquals(0, main.currentTab);
        assertEquals(View.GONE, main.settingFragment.rl_pro.getVisibility());
        assertEquals(View.GONE, main.homeFragment.getView().findViewById(R.id.iv_vip).getVisibility());
    }
}
