/*
 * Robolectric tests that drive battery broadcasts through the Battery helper and check two things:
 * the charging session kept in SPUtils under "batteryPercent" and "chargingTime", and the
 * ChargedRealm rows saved per day. A later test opens ChargingRecordActivity and checks its charge
 * text, time estimate, monthly charge count and calendar marks, using pixels drawn in native
 * graphics mode. Preferences, the Realm default instance and the app's static sample list outlive
 * a single test, so setUp resets the first and last of these before each test.
 */
package com.raldator.phonecleanerbatterysaver_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.haibin.calendarview.CalendarView;
import com.raldator.phonecleanerbatterysaver_android.app.app;
import com.raldator.phonecleanerbatterysaver_android.bean.ChargedRealm;
import com.t2c.mma.xg6m7.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;
import java.util.TreeSet;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The charging session every screen keeps, and the charging record screen that shows it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChargingRecordTest {
    /**
     * Same eight-digit year-month-day form as the chargedDate values that recordsOf matches
     * exactly.
     */
    private final String today = new SimpleDateFormat("yyyyMMdd").format(new Date());

    @Before
    public void setUp() throws Exception {
        // blankj's SPUtils keeps an earlier test's preferences: start with none, as a new phone.
        SPUtils.getInstance().clear();
        // A static list on the app class that stays across tests in one process; it is emptied so
        // every estimate starts without earlier samples.
        app.batteryCurrentSamples.clear();
        // Capacity 4000 mAh plus the draw figures that the expected time texts below are worked
        // from.
        Battery.profile(4000, 100, 300, 100);
        // At 255 the brightness share of the discharge estimate is the whole 300 / 3 mA, not
        // scaled down as with HomeTest's 102.
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
    }

    /**
     * Opens and closes its own Realm instance and counts every ChargedRealm whose chargedDate
     * equals date; it returns 0 when there are none.
     */
    private static int recordsOf(String date) {
        Realm realm = Realm.getDefaultInstance();
        int records = realm.where(ChargedRealm.class).equalTo("chargedDate", date).findAll().size();
        realm.close();
        return records;
    }

    /**
     * createObject needs an open transaction; only the date is set, which is all that counts and
     * calendar marks read.
     */
    private static void storeEarlierCharge(String date) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.createObject(ChargedRealm.class).setChargedDate(date);
        realm.commitTransaction();
        realm.close();
    }

    /** The days of month's grid, as the calendar draws it, that have the app's green mark. */
    private static Set<Integer> markedDays(CalendarView view, Calendar month) {
        // The bitmap takes the view's laid-out size, so the view must already be measured; a zero
        // width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        Calendar c = (Calendar) month.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        // Column of day 1 with Sunday as column 0, because DAY_OF_WEEK counts Sunday as 1.
        int first = c.get(Calendar.DAY_OF_WEEK) - 1;
        // Seven columns and seven rows, with row 0 taken by the week header; hence the +1.5 below.
        // For example, if day 1 is a Wednesday (first 3), day 10 is cell 12: column 5 at y = 2.5
        // cellH.
        float cellW = view.getWidth() / 7f, cellH = view.getHeight() / 7f;
        Set<Integer> marked = new TreeSet<>();
        for (int day = 1; day <= c.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
            int cell = first + day - 1;
            // Inside a mark's circle, left of the day's number.
            int x = (int) (cellW * (cell % 7 + 0.5f) - Math.min(cellW, cellH) * 0.3f), y = (int) (cellH * (cell / 7 + 1.5f));
            // Exact colour match, so anti-aliased edge pixels do not count; the probe point sits
            // well inside the circle.
            if (bitmap.getPixel(x, y) == view.getContext().getColor(R.color.colorPrimary)) marked.add(day);
        }
        return marked;
    }

    @Test
    public void chargingSessionIsKeptOnPowerSaveAndClearedOnDischarge() {
        Battery.charging(40, BatteryManager.BATTERY_PLUGGED_AC);
        // Opening the power-save screen while an AC charge is under way starts the session.
        ActivityController<PowerSaveActivity> controller = Robolectric.buildActivity(PowerSaveActivity.class, new Intent().putExtra("timeValue", 600L)).setup();
        assertEquals("40", SPUtils.getInstance().getString("batteryPercent"));
        long start = SPUtils.getInstance().getLong("chargingTime");
        assertTrue(start > 0);

        // A second charging broadcast keeps the first percent and start time, and it adds no
        // second record for the day.
        Battery.charging(45, BatteryManager.BATTERY_PLUGGED_AC);
        assertEquals("40", SPUtils.getInstance().getString("batteryPercent"));
        assertEquals(start, SPUtils.getInstance().getLong("chargingTime"));
        assertEquals(1, recordsOf(today));

        // Discharging removes both keys rather than resetting them, so a later charge starts a new
        // session.
        Battery.discharging(45);
        assertFalse(SPUtils.getInstance().contains("batteryPercent"));
        assertFalse(SPUtils.getInstance().contains("chargingTime"));
        Battery.charging(46, BatteryManager.BATTERY_PLUGGED_USB);
        assertEquals("46", SPUtils.getInstance().getString("batteryPercent"));
        // The field is read before destroy because the activity reference is what gets torn down.
        Realm realm = controller.get().realm;
        controller.pause().stop().destroy();
        assertTrue(realm.isClosed());

        // The app starts again: the day's one record is still there.
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(1, recordsOf(today));
    }

    @Test
    public void recordShowsChargeStateTimesAndTheShownMonthsChargeDays() throws Exception {
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        String thisMonth = today.substring(0, 6);
        // Day 15 of the previous month, so the swipe below has one mark to find.
        storeEarlierCharge(new SimpleDateFormat("yyyyMM").format(lastMonth.getTime()) + "15");
        // Day 01, or day 02 when today is the 1st, so the stored day never coincides with today's
        // own record.
        storeEarlierCharge(thisMonth + (today.endsWith("01") ? "02" : "01"));

        // Charging began while another screen was open.
        Battery.charging(40, BatteryManager.BATTERY_PLUGGED_AC);
        // The session starts from this other screen, which is gone before the record screen opens.
        Robolectric.buildActivity(UsableTimeActivity.class).setup().pause().stop().destroy();
        ActivityController<ChargingRecordActivity> controller = Robolectric.buildActivity(ChargingRecordActivity.class).setup();
        ChargingRecordActivity activity = controller.get();
        // The wait lets work posted from background threads reach the main looper before idle runs
        // it.
        Thread.sleep(300);
        Phone.idle(100);
        assertEquals("40%", activity.tvBatteryPercent.getText().toString());
        assertEquals(View.VISIBLE, activity.ivCharging.getVisibility());
        // 4000 mAh at 1500 mA, 60% to go: 96 minutes.
        assertEquals("预计1小时36分钟后充满", activity.tvBatteryTime.getText().toString());
        // Month without a leading zero: "03" parses to 3.
        assertEquals(String.valueOf(Integer.parseInt(thisMonth.substring(4))), activity.tvCurrentMonth.getText().toString());
        // The stored earlier day plus today's record from the session.
        assertEquals("2", activity.tvChargingCount.getText().toString());
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        assertEquals(new TreeSet<>(java.util.Arrays.asList(day, day == 1 ? 2 : 1)), markedDays(activity.calendarView, Calendar.getInstance()));

        // A swipe to the right shows last month.
        float x = 20, y = 100, far = 200 * activity.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        activity.calendarView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.calendarView.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + far, y, 0));
        assertEquals(String.valueOf(lastMonth.get(Calendar.MONTH) + 1), activity.tvCurrentMonth.getText().toString());
        assertEquals("1", activity.tvChargingCount.getText().toString());
        assertEquals(java.util.Collections.singleton(15), markedDays(activity.calendarView, lastMonth));

        // 50% of 4000 mAh at 100 + 300 / 3 mA.
        Battery.discharging(50);
        // 2000 mAh over 200 mA is 10 h.
        assertEquals("预计可用10小时0分钟", activity.tvBatteryTime.getText().toString());
        assertEquals(View.GONE, activity.ivCharging.getVisibility());

        // The question icon opens a dialog; its cancel view proves it is shown.
        Phone.tap(activity, R.id.ivQuestion_two);
        assertNotNull(activity.findViewById(R.id.iv_cancle));

        // Leaving while charging ends the bar's animation thread.
        Battery.charging(60, BatteryManager.BATTERY_PLUGGED_AC);
        // Charging restarts the bar's animation thread.
        assertTrue(animating());
        controller.pause().stop().destroy();
        Phone.await(() -> !animating(), 3000);
    }

    /**
     * True while any live thread has a frame from ChargingRecordActivity whose method name starts
     * with the startProgressAnimation lambda prefix.
     */
    private static boolean animating() {
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> java.util.Arrays.stream(t.getStackTrace())
                .anyMatch(f -> f.getClassName().equals(ChargingRecordActivity.class.getName()) && f.getMethodName().startsWith("lambda$startProgressAnimation")));
    }
}
