/*
 * Opens MainActivity on its settings tab and checks each entry by reading the next activity it
 * starts. The URLs come from "bfy." system properties that are set per test and cleared
 * afterwards. The banner test closes the more-app banner, then opens a second MainActivity to
 * check that the stored close flag keeps it hidden.
 */
package com.raldator.phonecleanerbatterysaver_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.raldator.phonecleanerbatterysaver_android.fragment.SettingFragment;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.t2c.mma.xg6m7.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The settings tab: its entries and the more-app banner. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @Before
    public void moreApps() {
        Phone.startProcess();
        // This is set before each test so the more-app banner has a picture to show.
        System.setProperty("bfy.moreAppPics", "file:///sdcard/more_app.png");
    }

    @After
    public void clearSettings() {
        // System properties outlive a test in the same JVM, so every key a test here may set is
        // cleared.
        for (String key : new String[]{"bfy.moreAppPics", "bfy.ads", "bfy.url.UrlTypeFeedBack", "bfy.url.UrlTypeMoreApp"}) {
            System.clearProperty(key);
        }
    }

    /**
     * Shared with ProTest, this opens MainActivity through MainShellTest and switches to the
     * settings tab.
     */
    static MainActivity openSettings() {
        MainActivity main = MainShellTest.open();
        Phone.tap(main, R.id.tv_setting);
        return main;
    }

    /**
     * Entries that open a web or store page do so with an ACTION_VIEW intent whose data is the
     * URL.
     */
    static void assertView(Intent intent, String url) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    @Test
    public void entriesStartTheirScreensAndIntents() {
        // Setting "bfy.ads" to true keeps the Pro row shown, which the first tap needs.
        System.setProperty("bfy.ads", "true");
        System.setProperty("bfy.url.UrlTypeFeedBack", "http://127.0.0.1/feedback");
        System.setProperty("bfy.url.UrlTypeMoreApp", "http://127.0.0.1/more");
        MainActivity main = openSettings();
        Phone.tap(main, R.id.rl_pro);
        // The next started activity is read right after each tap, so the intents are checked in
        // tap order.
        assertEquals(ProActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Phone.tap(main, R.id.ll_feedback);
        assertView(shadowOf(main).getNextStartedActivity(), "http://127.0.0.1/feedback");
        Phone.tap(main, R.id.ll_moreapp);
        assertView(shadowOf(main).getNextStartedActivity(), "http://127.0.0.1/more");
        Phone.tap(main, R.id.ll_score);
        // Rating opens the store page for this app's own package name.
        assertView(shadowOf(main).getNextStartedActivity(), "market://details?id=" + main.getPackageName());
        Phone.tap(main, R.id.ll_share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share wraps an ACTION_SEND intent in a chooser, and the inner text must name the app.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(main.getString(R.string.app_name)));
        Phone.tap(main, R.id.ll_about);
        assertEquals(AboutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void closedMoreAppBannerStaysClosed() {
        SettingFragment setting = openSettings().settingFragment;
        assertEquals(View.VISIBLE, setting.settingBannerView.getVisibility());
        assertEquals(View.VISIBLE, setting.iv_ad.getVisibility());
        assertTrue(setting.iv_close.performClick());
        // Closing writes "is_more_app_close", which a later settings screen reads.
        assertTrue(PreferenceUtil.getBoolean("is_more_app_close", false));
        assertEquals(View.GONE, setting.settingBannerView.getVisibility());

        // A second MainActivity reads the stored flag. Banner, close button and picture stay
        // hidden, while the more-app entry remains.
        SettingFragment again = openSettings().settingFragment;
        assertEquals(View.GONE, again.settingBannerView.getVisibility());
        assertEquals(View.GONE, again.iv_close.getVisibility());
        assertEquals(View.GONE, again.iv_ad.getVisibility());
        assertEquals(View.VISIBLE, again.ll_moreapp.getVisibility());
    }
}
