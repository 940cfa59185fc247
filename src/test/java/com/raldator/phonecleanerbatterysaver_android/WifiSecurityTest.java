/*
 * Drives the Wi-Fi security check under Robolectric against a loopback HTTP server whose address
 * is published as the wifi.probe.url system property and which counts every request it answers.
 * startProbe and stopProbe bracket each test, so each test gets a fresh port and counter, and
 * stopProbe clears every property the tests set (probe URL, ads flag, proxy). Tests reach the
 * check either through Home's tile and the notice flow or directly through run, then read the
 * verdict as the texts of the six rows in ROWS, through rows and text.
 */
package com.raldator.phonecleanerbatterysaver_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.sun.net.httpserver.HttpServer;
import com.t2c.mma.xg6m7.R;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The Wi-Fi security check from Home's Wi-Fi tile, its rows against the Wi-Fi state, and the device list. */
@RunWith(RobolectricTestRunner.class)
public class WifiSecurityTest {

    /**
     * Row texts are compared literally, and rows() joins six of them, so an expected value such as
     * DANGER followed by five SAFE fixes both each row's verdict and the order given by ROWS.
     */
    private static final String SAFE = "安全", DANGER = "存在风险";
    /**
     * The order matters: rows() concatenates in this order, so the open-network test expects
     * danger in the first entry only.
     */
    private static final int[] ROWS = {R.id.tv_safe_secret, R.id.tv_safe_monitor, R.id.tv_safe_fishing, R.id.tv_safe_dns, R.id.tv_safe_arp, R.id.tv_safe_ssl};

    private HttpServer probe;
    /**
     * Incremented on the server's handler thread and read on the test thread, hence atomic; JUnit
     * builds a new instance per test, so each test starts from zero.
     */
    private final AtomicInteger probes = new AtomicInteger();

    @Before
    public void startProbe() throws Exception {
        // Port 0 lets the OS choose a free port; the chosen one is read back when the URL property
        // is built.
        probe = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        probe.createContext("/", ex -> {
            probes.incrementAndGet();
            // The declared length 2 matches the two bytes of "ok" written next.
            ex.sendResponseHeaders(200, 2);
            ex.getResponseBody().write("ok".getBytes());
            ex.close();
        });
        probe.start();
        // The context "/" matches every path, so any request to this URL is counted.
        System.setProperty("wifi.probe.url", "http://127.0.0.1:" + probe.getAddress().getPort() + "/");
    }

    @After
    public void stopProbe() {
        probe.stop(0);
        // All four keys are cleared even if the test never set them, so no ads flag or proxy
        // carries into the next test.
        for (String key : new String[]{"wifi.probe.url", "bfy.ads", "http.proxyHost", "http.proxyPort"}) System.clearProperty(key);
    }

    /** Ads on: Home's Wi-Fi tile → scan → notice → video → check; all rows safe; devices row lists this phone. */
    @Test
    public void wifiTileLeadsThroughNoticeToSafeCheckAndDevices() throws Exception {
        // With ads on, the first tap on the tile goes through scan, notice and video before any
        // check runs.
        System.setProperty("bfy.ads", "true");
        Phone.mountStorage();
        Phone.connectWifi("Office", "[WPA2-PSK-CCMP][ESS]");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Phone.idle(1000);
        Phone.tap(main, R.id.hiv_wifi);
        // next() asserts which screen was started and hands its intent on; the idle lets the scan
        // screen run until it starts the notice.
        WifiSafeActivity scan = Robolectric.buildActivity(WifiSafeActivity.class, next(main, WifiSafeActivity.class)).setup().get();
        Phone.idle(4000);
        WifiSafeNoticeActivity notice = Robolectric.buildActivity(WifiSafeNoticeActivity.class, next(scan, WifiSafeNoticeActivity.class)).setup().get();
        assertTrue(scan.isFinishing());
        Phone.tap(notice, R.id.tv_watch_video);
        next(notice, DetectWifiSecurityActivity.class);
        // After the video the preference is set, and the second tap on the tile is expected to
        // open the check directly.
        assertTrue(PreferenceUtil.getBoolean("is_wifi_safety_ad", false));
        Phone.tap(main, R.id.hiv_wifi);

        DetectWifiSecurityActivity check = run(next(main, DetectWifiSecurityActivity.class));
        assertEquals("Office", text(check, R.id.tv_wifi_name));
        assertEquals("1", text(check, R.id.tv_connect_number));
        for (int row : ROWS) assertEquals(SAFE, text(check, row));
        assertEquals("当前Wi-Fi安全", text(check, R.id.tv_top_result));
        // Exactly one probe request over the whole flow, including the scan and notice screens.
        assertEquals(1, probes.get());

        Phone.tap(check, R.id.csl_connect_state);
        Activity devices = Robolectric.buildActivity(OnlineDeviceActivity.class, next(check, OnlineDeviceActivity.class)).setup().get();
        Phone.idle(100);
        assertEquals("1台设备在线", text(devices, R.id.tv_device_number));
        RecyclerView list = devices.findViewById(R.id.rv_online_device);
        assertEquals(1, list.getAdapter().getItemCount());
        // The single row carries the same address that WifiSpeedTest expects in its saved record.
        assertEquals("192.168.1.23", ((TextView) list.getChildAt(0).findViewById(R.id.iv_device_ip)).getText().toString());
    }

    /** An open network is danger and makes the summary a risk; with a proxy too, every row is danger. */
    @Test
    public void openNetworkAndProxyTurnRowsToDanger() throws Exception {
        // The capabilities carry no WPA tag, so this network is open.
        Phone.connectWifi("Cafe", "[ESS]");
        // A bare Intent starts the check without going through Home.
        DetectWifiSecurityActivity open = run(new Intent());
        assertEquals(DANGER + SAFE + SAFE + SAFE + SAFE + SAFE, rows(open));
        assertEquals("当前Wi-Fi存在风险", text(open, R.id.tv_top_result));

        // The standard Java proxy properties; every row turns to danger while they are set.
        System.setProperty("http.proxyHost", "10.0.0.8");
        System.setProperty("http.proxyPort", "8888");
        DetectWifiSecurityActivity proxied = run(new Intent());
        assertEquals(DANGER + DANGER + DANGER + DANGER + DANGER + DANGER, rows(proxied));
        assertEquals("当前Wi-Fi存在风险", text(proxied, R.id.tv_top_result));
    }

    /** Without an answer to the probe (a closed port, or a server that never answers) the check still ends. */
    @Test
    public void unansweredProbeStillEndsWithVerdict() throws Exception {
        Phone.connectWifi("Office", "[WPA2-PSK-CCMP][ESS]");
        // Bound with a backlog of 50 but never accepting, so connections are queued and no HTTP
        // answer ever comes; port 1 is the refused case.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
            for (String url : new String[]{"http://127.0.0.1:1/", "http://127.0.0.1:" + silent.getLocalPort() + "/"}) {
                System.setProperty("wifi.probe.url", url);
                DetectWifiSecurityActivity check = run(new Intent());
                // Without a probe answer the verdict stays all safe.
                assertEquals(SAFE + SAFE + SAFE + SAFE + SAFE + SAFE, rows(check));
                assertEquals("当前Wi-Fi安全", text(check, R.id.tv_top_result));
            }
        }
    }

    /** Turning the phone while the scan screen runs opens the notice screen once. */
    @Test
    public void scanScreenTurnedOpensNoticeOnce() {
        // Two seconds into the scan the activity is recreated as a rotation would; the later idle
        // must still yield exactly one notice.
        ActivityController<WifiSafeActivity> scan = Robolectric.buildActivity(WifiSafeActivity.class).setup();
        Phone.idle(2000);
        scan.recreate();
        Phone.idle(4500);
        int notices = 0;
        // Drains the application's whole started-activity queue, counting only notice screens, so
        // one from the old and one from the new instance would show as two.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (WifiSafeNoticeActivity.class.getName().equals(i.getComponent().getClassName())) notices++;
        }
        assertEquals(1, notices);
        assertTrue(scan.get().isFinishing());
    }

    /** Runs the check to its summary: rows at 3 s, 4 s, 5 s, the probe, then one a second. */
    private static DetectWifiSecurityActivity run(Intent intent) throws Exception {
        // Five seconds of idle covers the timed rows; the await then allows up to 15 s for the
        // probe, which answers off the main thread, before the summary shows.
        DetectWifiSecurityActivity check = Robolectric.buildActivity(DetectWifiSecurityActivity.class, intent).setup().get();
        Phone.idle(5000);
        Phone.await(() -> check.findViewById(R.id.tv_top_result).getVisibility() == View.VISIBLE, 15000);
        return check;
    }

    private static String rows(Activity a) {
        StringBuilder s = new StringBuilder();
        for (int row : ROWS) s.append(text(a, row));
        return s.toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Takes and consumes the next activity started from this one, so two calls return two
     * successive starts; a null result fails the test at getComponent.
     */
    private static Intent next(Activity from, Class<?> expected) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }
}
