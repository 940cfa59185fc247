package com.raldator.phonecleanerbatterysaver_android;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.widget.TextView;
import android.widget.Toast;

import com.raldator.phonecleanerbatterysaver_android.base.BaseActivity;

import java.net.InetAddress;
import java.time.Duration;
import java.util.Collections;
import java.util.function.Supplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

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
        Toast t = ShadowToast.getLatestToast();
        TextView v = t == null || t.getView() == null ? null : t.getView().findViewById(android.R.id.message);
        return v != null ? v.getText().toString() : ShadowToast.getTextOfLatestToast();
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

    /** Connected to Wi-Fi ssid (seen in a scan with capabilities caps, "[ESS]" = open) as 192.168.1.23. */
    public static void connectWifi(String ssid, String caps) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID("a4:56:02:11:22:33");
        shadowOf(info).setRssi(-60);
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.23"));
        shadowOf(wm).setConnectionInfo(info);
        shadowOf(wm).setScanResults(Collections.singletonList(ShadowScanResult.newInstance(ssid, "a4:56:02:11:22:33", caps, -60, 2437)));
        network(ConnectivityManager.TYPE_WIFI, 0);
    }

    /** Online through 4G of 中国移动 only. */
    public static void useMobile() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperatorName("中国移动");
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
    }

    private static void network(int type, int subtype) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
    }

    /** The system's broadcast that Wi-Fi was switched on or off. */
    public static void switchWifi(boolean on) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, on ? WifiManager.WIFI_STATE_ENABLED : WifiManager.WIFI_STATE_DISABLED));
        idle(0);
    }

    /** Runs the main looper (in 100 ms steps) while the app's threads work, until f gives a value or true. */
    public static <T> T await(Supplier<T> f, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            idle(100);
            T v = f.get();
            if (v != null && !Boolean.FALSE.equals(v)) return v;
            if (System.currentTimeMillis() > end) fail("timed out");
            Thread.sleep(50);
        }
    }
}
