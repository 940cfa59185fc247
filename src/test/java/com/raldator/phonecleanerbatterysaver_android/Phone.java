package com.raldator.phonecleanerbatterysaver_android;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;

import com.raldator.phonecleanerbatterysaver_android.base.BaseActivity;

import java.time.Duration;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** What a phone has that Robolectric leaves out, and a person's taps. */
public final class Phone {

    public static final long GB = 1L << 30;

    /** Mounted external storage of 64 GB with 40 GB free, and a 4 GB system volume. */
    public static void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), (int) (64 * GB / 4096), (int) (40 * GB / 4096), (int) (40 * GB / 4096));
        ShadowStatFs.registerStats(Environment.getRootDirectory(), (int) (4 * GB / 4096), (int) GB / 4096, (int) GB / 4096);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), (int) (64 * GB / 4096), (int) (40 * GB / 4096), (int) (40 * GB / 4096));
    }

    public static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A tap on a view, past the app's rapid-click guard. */
    public static void tap(Activity activity, int id) {
        BaseActivity.lastClickTime = 0;
        assertTrue(activity.findViewById(id).performClick());
        idle(600);
    }
}
