package com.raldator.phonecleanerbatterysaver_android;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.TextView;
import android.widget.Toast;

import com.raldator.phonecleanerbatterysaver_android.base.BaseActivity;

import java.time.Duration;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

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
        app.fragment.BaseScanFragment.lastClickTime = 0;
        assertTrue(activity.findViewById(id).performClick());
        idle(600);
    }

    /** Connected to a Wi-Fi network, or to no network at all. */
    public static void wifi(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** The text of the latest toast (blankj's ToastUtils shows it in a view of its own). */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) return ShadowToast.getTextOfLatestToast();
        return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** The phone's clock set to the real time (Robolectric's starts in 1970), so "today" checks match. */
    public static void setClock() {
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }

    /**
     * What utilcode's UtilsFileProvider does when the app's process starts on a phone: its Utils
     * (ActivityUtils, SPUtils, ToastUtils) take this test's application. Robolectric starts no
     * providers, so Utils would keep the first test's application (and its activities) for all.
     */
    public static void startProcess() {
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
    }
}
