/*
 * Robolectric tests of MainActivity, driven through the Phone helpers. open() mounts storage,
 * builds and sets up the activity, then runs the main looper for 500 ms so delayed startup work
 * can post its dialogs. Each test picks its behaviour by setting the system properties "bfy.ads",
 * "bfy.latestVersion", "bfy.forceUpdate" and "bfy.param.PopAd" before open(). The @After method
 * clears them again. The remove-ads tests also set the clock to real time and turn Wi-Fi on,
 * because the once-a-day check compares a stored date with today.
 */
package com.raldator.phonecleanerbatterysaver_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.t2c.mma.xg6m7.R;

import app.util.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** MainActivity: its tabs, back, the update dialog and the daily remove-ads dialog. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {

    /**
     * Utils is re-pointed at this test's application before anything is built, so toasts, SPUtils
     * and activity tracking belong to this test.
     */
    @Before
    public void startProcess() {
        Phone.startProcess();
    }

    @After
    public void clearSettings() {
        // System properties last for the whole JVM. Without these clears, ads, a reported update
        // or the pop-ad switch would carry into later tests in the same run.
        System.clearProperty("bfy.ads");
        System.clearProperty("bfy.latestVersion");
        System.clearProperty("bfy.forceUpdate");
        System.clearProperty("bfy.param.PopAd");
    }

    /**
     * Storage is registered before the activity is built, so any storage query made during setup
     * sees a mounted volume. The 500 ms idle runs work that startup posts to the main looper.
     */
    static MainActivity open() {
        Phone.mountStorage();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Phone.idle(500);
        return main;
    }

    /**
     * The colour is resolved from its resource before comparing. Index 1 of getCompoundDrawables()
     * is the top drawable, which holds the tab icon.
     */
    static void assertTab(MainActivity main, TextView tab, int colour, int icon) {
        assertEquals(main.getColor(colour), tab.getCurrentTextColor());
        assertEquals(icon, shadowOf(tab.getCompoundDrawables()[1]).getCreatedFromResId());
    }

    @Test
    public void tabsSwitchWithTheirColoursAndIcons() {
        MainActivity main = open();
        // With no latest version reported, no update dialog is attached.
        assertNull(main.findViewById(R.id.btn_update));
        // tap resets the rapid-click guards and idles 600 ms, so the fragment switch has committed
        // before visibility is checked.
        Phone.tap(main, R.id.tv_setting);
        assertTrue(main.settingFragment.isVisible());
        assertFalse(main.homeFragment.isVisible());
        assertTab(main, main.tv_setting, R.color.color_0eb590_100, R.mipmap.icon_setting_select);
        assertTab(main, main.tv_home, R.color.color_939f9c_100, R.mipmap.icon_home_normal);
        Phone.tap(main, R.id.tv_home);
        assertTrue(main.homeFragment.isVisible());
        assertFalse(main.settingFragment.isVisible());
        assertTab(main, main.tv_home, R.color.color_0eb590_100, R.mipmap.icon_home_select);
        assertTab(main, main.tv_setting, R.color.color_939f9c_100, R.mipmap.icon_setting_normal);
    }

    @Test
    public void oneBackAsksAgainAndTwoWithinASecondLeave() {
        MainActivity main = open();
        // The first back only shows the exit toast; the 100 ms idle lets it be shown. The second
        // back comes with no idle in between, so it falls inside the one-second window and
        // finishes the activity.
        main.onBackPressed();
        Phone.idle(100);
        assertEquals(main.getString(R.string.toast_exist_app), Phone.toast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void reportedUpdateShowsItsDialogAndAForcedOneCannotBeClosed() {
        // A reported version of "9.0.0" makes the dialog appear, with its close button visible
        // when the update is not forced.
        System.setProperty("bfy.latestVersion", "9.0.0");
        MainActivity main = open();
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_cancle).getVisibility());
        Phone.tap(main, R.id.iv_cancle);
        // The second of idling lets the dialog finish closing before the check that it is gone.
        Phone.idle(1000);
        assertNull(main.findViewById(R.id.btn_update));

        // A forced update hides the close button (INVISIBLE, not GONE) and keeps the dialog
        // attached after the update button is tapped.
        System.setProperty("bfy.forceUpdate", "true");
        MainActivity forced = open();
        assertEquals(View.INVISIBLE, forced.findViewById(R.id.iv_cancle).getVisibility());
        Phone.tap(forced, R.id.btn_update);
        Intent market = shadowOf(forced).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The store link is built from the package name.
        assertEquals("market://details?id=" + forced.getPackageName(), market.getDataString());
        Phone.idle(1000);
        assertNotNull(forced.findViewById(R.id.btn_update));
    }

    @Test
    public void popAdOnShowsThePopAdThenTheDialogOnceADay() {
        // With pop ads on, the remove-ads dialog is already attached within open()'s 500 ms. A
        // second open on the same day shows none, even 7.5 s later.
        System.setProperty("bfy.ads", "true");
        System.setProperty("bfy.param.PopAd", "on");
        Phone.setClock();
        Phone.wifi(true);
        // The stand-in's pop ad ends at once, and the remove-ads dialog follows it.
        MainActivity main = open();
        assertNotNull(main.findViewById(R.id.rtl_remove_ad));
        MainActivity again = open();
        Phone.idle(7500);
        assertNull(again.findViewById(R.id.rtl_remove_ad));
    }

    @Test
    public void removeAdsDialogOnceADayAndItsRewardTurnsAdsOffForToday() {
        System.setProperty("bfy.ads", "true");
        Phone.setClock();
        Phone.wifi(true);
        // Without the pop ad, the dialog comes later: after 500 + 6000 ms it is still absent, and
        // after 7500 ms it is attached.
        MainActivity main = open();
        Phone.idle(6000);
        assertNull(main.findViewById(R.id.rtl_remove_ad));
        Phone.idle(1000);
        assertNotNull(main.findViewById(R.id.rtl_remove_ad));
        // A second open on the same day shows no dialog after the same 7.5 s, because the first
        // one already used today's turn.
        MainActivity again = open();
        Phone.idle(7500);
        assertNull(again.findViewById(R.id.rtl_remove_ad));

        // Home's remove-ad icon is fetched before the reward, so the same view can be checked once
        // the reward has turned ads off.
        View removeAd = main.homeFragment.getView().findViewById(R.id.iv_remove_ad);
        assertEquals(View.VISIBLE, removeAd.getVisibility());
        // After the tap, the tips overlay and flt_main are visible at 1 s. By 3.2 s both are gone,
        // the dialog is closed and "ad_data" holds today's date.
        Phone.tap(main, R.id.rtl_remove_ad);
        Phone.idle(1000);
        assertEquals(View.VISIBLE, main.cl_show_ad_over_tips.getVisibility());
        assertEquals(View.VISIBLE, main.flt_main.getVisibility());
        Phone.idle(2200);
        assertEquals(View.GONE, main.cl_show_ad_over_tips.getVisibility());
        assertEquals(View.GONE, main.flt_main.getVisibility());
        assertNull(main.findViewById(R.id.rtl_remove_ad));
        assertTrue(AppUtils.isToday(PreferenceUtil.getString("ad_data", "")));
        assertEquals(View.GONE, removeAd.getVisibility());
    }
}
