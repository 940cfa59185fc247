/*
 * Drives the About activity under Robolectric: it taps rows and checks texts, toasts and the
 * activities started. Server values come from bfy.* system properties that each test sets and the
 * After method clears, so no test sees another's. assertPageOpens builds the started page from its
 * intent and checks that its back arrow finishes it.
 */
package com.raldator.phonecleanerbatterysaver_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.t2c.mma.xg6m7.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The About screen: name, version, update check, its pages and the privacy red dot. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Before
    public void startProcess() {
        Phone.startProcess();
    }

    @After
    public void clear() {
        System.clearProperty("bfy.param.PrivacyPolicy");
        System.clearProperty("bfy.url.UrlTypeUserAgreement");
        System.clearProperty("bfy.url.UrlTypePrivacy");
    }

    static AboutActivity open() {
        return Robolectric.buildActivity(AboutActivity.class).setup().get();
    }

    /** The next screen the activity starts, opened; its back arrow closes it. */
    static void assertPageOpens(Activity from, Class<? extends Activity> page) {
        // getNextStartedActivity takes the intent off the recorded queue, so each call sees the
        // next start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        Activity opened = Robolectric.buildActivity(page, intent).setup().get();
        Phone.tap(opened, R.id.pop_icon);
        assertTrue(opened.isFinishing());
    }

    @Test
    public void showsNameAndVersionChecksUpdateAndOpensItsPages() {
        // Set before the screen is built; the terms tap must open exactly this url.
        System.setProperty("bfy.url.UrlTypeUserAgreement", "http://127.0.0.1/terms");
        AboutActivity about = open();
        assertEquals("手机清理管家", about.text_view_app_name.getText().toString());
        assertEquals("版本 1.0.0/2.7.7/2.7.0/2.0.3", about.tvVersionCode.getText().toString());
        Phone.tap(about, R.id.push_update);
        assertEquals(about.getString(R.string.toast_latest_version), Phone.toast());
        Phone.tap(about, R.id.push_contact);
        assertPageOpens(about, ContactUsActivity.class);
        Phone.tap(about, R.id.push_termsofuse);
        // Terms and privacy open their urls as intent data rather than as an in-app page.
        assertEquals("http://127.0.0.1/terms", shadowOf(about).getNextStartedActivity().getDataString());
        Phone.tap(about, R.id.push_attention);
        assertPageOpens(about, AttentionActivity.class);
    }

    @Test
    public void readingPrivacyHidesTheRedDotHereInSettingsAndMain() {
        // With policy 3 and nothing stored yet, all three dots start visible. Reading the policy
        // stores 3 under HomeFragment_point and hides them.
        System.setProperty("bfy.param.PrivacyPolicy", "3");
        System.setProperty("bfy.url.UrlTypePrivacy", "http://127.0.0.1/privacy");
        // The main screen with its settings tab, kept open so its dots can be checked after the
        // tap on About.
        MainActivity main = SettingTest.openSettings();
        AboutActivity about = open();
        assertEquals(View.VISIBLE, main.iv_point.getVisibility());
        assertEquals(View.VISIBLE, main.settingFragment.iv_point.getVisibility());
        assertEquals(View.VISIBLE, about.iv_point.getVisibility());
        Phone.tap(about, R.id.push_privacy);
        assertEquals("http://127.0.0.1/privacy", shadowOf(about).getNextStartedActivity().getDataString());
        assertEquals("3", PreferenceUtil.getString("HomeFragment_point", "0"));
        assertEquals(View.GONE, about.iv_point.getVisibility());
        assertEquals(View.GONE, main.settingFragment.iv_point.getVisibility());
        assertEquals(View.GONE, main.iv_point.getVisibility());
        // A freshly built About also starts without the dot.
        assertEquals(View.GONE, open().iv_point.getVisibility());
    }
}
