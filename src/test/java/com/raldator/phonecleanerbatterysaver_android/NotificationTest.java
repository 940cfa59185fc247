/*
 * Tests the ongoing notification with id 1 that appears when an activity is built (AboutActivity
 * here). The notification's content views are inflated against the application, as a status bar
 * would lay them out. Each of the five mode icons is then compared with its selected or normal
 * mipmap by index. So MODE_VIEWS, SELECTED, NORMAL and the stored "powerMode" values "0" to "4"
 * must stay in the same order. SPUtils is cleared before each test, so no stored mode carries
 * over.
 */
package com.raldator.phonecleanerbatterysaver_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Process;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.SPUtils;
import com.t2c.mma.xg6m7.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ongoing notification that BaseActivity posts, and its mode buttons. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    @Before
    public void startProcess() {
        Phone.startProcess();
        // The clear comes after startProcess, so it empties the preferences of this test's
        // application.
        SPUtils.getInstance().clear();
    }
    /**
     * Index i in MODE_VIEWS, SELECTED and NORMAL describes the same mode, and i is also the
     * "powerMode" string that button stores.
     */
    static final int[] MODE_VIEWS = {R.id.ivCreateMode, R.id.ivResetMode, R.id.ivSmartMode, R.id.ivLongMode, R.id.ivSleepMode};
    static final int[] SELECTED = {R.mipmap.ic_notify_create_mode_s, R.mipmap.ic_notify_reset_mode_s,
            R.mipmap.ic_notify_smart_mode_s, R.mipmap.ic_notify_long_mode_s, R.mipmap.ic_notify_sleep_mode_s};
    static final int[] NORMAL = {R.mipmap.ic_notify_create_mode_n, R.mipmap.ic_notify_reset_mode_n,
            R.mipmap.ic_notify_smart_mode_n, R.mipmap.ic_notify_long_mode_n, R.mipmap.ic_notify_sleep_mode_n};

    final Application app = RuntimeEnvironment.getApplication();

    /**
     * The shadow NotificationManager returns null when nothing was posted with id 1.
     * noNotificationWithoutWriteSettings relies on this.
     */
    Notification posted() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
    }

    /** The posted notification as the status bar lays it out, with mode `selected` lit. */
    View assertPosted(int selected) {
        View view = posted().contentView.apply(app, null);
        for (int i = 0; i < MODE_VIEWS.length; i++) {
            ImageView icon = view.findViewById(MODE_VIEWS[i]);
            // Only the icon at index selected may use its selected mipmap; every other icon must
            // use its normal one.
            assertEquals(i == selected ? SELECTED[i] : NORMAL[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        return view;
    }

    @Test
    public void screenStartPostsStoredModeAndEachButtonSwitchesIt() {
        // Write-settings is allowed; nothing else turns the notification on.
        SPUtils.getInstance().put("powerMode", "2");
        // Setting up the activity is enough to post the notification. Its lit icon must match the
        // stored mode "2".
        Robolectric.buildActivity(AboutActivity.class).setup();
        View view = assertPosted(2);
        String[] modes = {"0", "1", "2", "3", "4"};
        for (int i = 0; i < MODE_VIEWS.length; i++) {
            // Each click is followed by 100 ms of idle. After that, the stored mode must equal the
            // button's index. The posted notification is then inflated afresh, because the earlier
            // view still shows the old state.
            assertTrue(view.findViewById(MODE_VIEWS[i]).performClick());
            Phone.idle(100);
            assertEquals(modes[i], SPUtils.getInstance().getString("powerMode"));
            view = assertPosted(i);
        }
        // The power-save button opens PowerSaveActivity and leaves the mode at "4", the last one
        // chosen in the loop.
        assertTrue(view.findViewById(R.id.tvPowSave).performClick());
        Phone.idle(100);
        assertEquals(PowerSaveActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("4", SPUtils.getInstance().getString("powerMode"));
    }

    @Test
    public void noNotificationWithoutWriteSettings() {
        // Setting the write-settings app-op to MODE_ERRORED is enough for no notification to be
        // posted when the activity starts.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        Robolectric.buildActivity(AboutActivity.class).setup();
        assertNull(posted());
    }
}
