package com.raldator.phonecleanerbatterysaver_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.raldator.phonecleanerbatterysaver_android.bean.HistoryInfo;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.t2c.mma.xg6m7.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiManager;

/** The speed test against an HTTPS server on this machine, its record and detail screen, and Wi-Fi switches. */
@RunWith(RobolectricTestRunner.class)
public class WifiSpeedTest {

    /**
     * 6,000,000 bytes, sent as exactly 100 chunks of 60,000 with 8 ms between them, so the
     * download lasts at least about 0.8 s and the body matches the declared length.
     */
    private static final int FILE = 6_000_000;
    /**
     * Every key set in startServer, cleared again in stopServer.
     */
    private static final String[] SETTINGS = {"speedtest.config.url", "speedtest.servers.url", "speedtest.ping.path", "speedtest.download.file"};
    /**
     * Static and built lazily, so keytool runs once per JVM rather than once per test.
     */
    private static SSLContext tls;

    private HttpsServer server;
    private ExecutorService pool;
    /**
     * Restored in stopServer, so the self-signed trust does not outlive the test.
     */
    private SSLSocketFactory oldFactory;
    /**
     * Read anew on every /servers request, so a test may swap in an empty list before its screen
     * starts.
     */
    private String servers;
    /**
     * Handler threads append concurrently; every access synchronizes on the list itself.
     */
    private final List<String> paths = new ArrayList<>();
    /**
     * Written on server threads and read on the test thread. upFirst is the start of the first
     * upload request and upLast the end of the latest, giving the upload window.
     */
    private volatile long downNanos, upBytes, upFirst, upLast;
    /** Holds the location answer until the test watches the screen. */
    private volatile CountDownLatch go = new CountDownLatch(0);

    @Before
    public void startServer() throws Exception {
        if (tls == null) tls = selfSigned();
        oldFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        // The app's HttpsURLConnection calls use the default factory, so they trust the
        // self-signed certificate.
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        // A cached pool gives each request its own thread, so a /config reply held on the latch
        // does not block other requests.
        server.setExecutor(pool = Executors.newCachedThreadPool());
        String base = "127.0.0.1:" + server.getAddress().getPort();
        // Two servers on the same host: the first has Beijing coordinates and a /far/ path, the
        // second coordinates close to the client location that /config reports. The main test
        // checks that nothing under /far/ was requested.
        servers = "<servers><server url=\"http://" + base + "/far/upload.php\" lat=\"39.90\" lon=\"116.40\" name=\"北京\" country=\"China\" sponsor=\"远端\" id=\"7\" host=\"" + base + "\"/>"
                + "<server url=\"http://" + base + "/speedtest/upload.php\" lat=\"31.22\" lon=\"121.46\" name=\"上海\" country=\"China\" sponsor=\"本机\" id=\"3\" host=\"" + base + "\"/></servers>";
        server.createContext("/", this::answer);
        server.start();
        System.setProperty("speedtest.config.url", "https://" + base + "/config");
        System.setProperty("speedtest.servers.url", "https://" + base + "/servers");
        System.setProperty("speedtest.ping.path", "/speedtest/latency.txt");
        System.setProperty("speedtest.download.file", "random.jpg");
        ShadowWifiManager.setSignalLevelInPercent(0.8f);
    }

    @After
    public void stopServer() {
        server.stop(0);
        // shutdownNow interrupts handler threads still waiting on go or sleeping in pause; both
        // catch blocks restore the interrupt flag.
        pool.shutdownNow();
        HttpsURLConnection.setDefaultSSLSocketFactory(oldFactory);
        for (String key : SETTINGS) System.clearProperty(key);
    }

    /** Home's speed tile on Wi-Fi: live phases, figures, the saved record, its detail, share and restart. */
    @Test
    public void speedTileMeasuresSavesAndShowsDetail() throws Exception {
        Phone.mountStorage();
        Phone.connectWifi("Office", "[WPA2-PSK-CCMP][ESS]");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Phone.idle(1000);
        Phone.tap(main, R.id.llt_speed);
        Intent start = shadowOf(main).getNextStartedActivity();
        // Set before the screen is built, so /config is held until the watcher below is attached,
        // and released by countDown.
        go = new CountDownLatch(1);
        WiFiSpeedActivity speed = Robolectric.buildActivity(WiFiSpeedActivity.class, start).setup().get();
        assertEquals("WiFi\nOffice", speed.tv_test_name.getText().toString());
        List<String> shown = new ArrayList<>();
        speed.tv_show_speed.addTextChangedListener(new Watch(shown));
        go.countDown();

        // Up to 60 s for the screen's next start, which is the detail screen once the run ends.
        Intent detail = Phone.await(() -> shadowOf(speed).getNextStartedActivity(), 60000);
        // The leading digit must be non-zero, so a shown latency of 0 does not satisfy this.
        assertTrue(shown.stream().anyMatch(t -> t.matches("[1-9][0-9.]*ms")));
        // The regex needs at least one non-zero digit, so "0MB/s" or "0.00MB/s" does not count;
        // four or more live readings must appear.
        assertTrue(shown.stream().filter(t -> t.matches("[0-9.]*[1-9][0-9.]*MB/s")).count() >= 4);
        synchronized (paths) {
            assertTrue(paths.contains("/speedtest/latency.txt") && paths.contains("/speedtest/random.jpg") && paths.contains("/speedtest/upload.php"));
            assertFalse(paths.stream().anyMatch(p -> p.startsWith("/far/")));
        }
        // All upload requests together carry 10,000,000 bytes.
        assertEquals(10_000_000, upBytes);

        assertEquals(NetworkDetailActivity.class.getName(), detail.getComponent().getClassName());
        HistoryInfo h = LitePal.where("time=?", detail.getStringExtra("time")).find(HistoryInfo.class).get(0);
        // Server-side rates in MB/s: with downNanos at 1.2e9, down is 6 / 1.2 = 5; 10 MB uploaded
        // over a 2 s window gives up = 5.
        double down = FILE / 1e6 / (downNanos / 1e9), up = upBytes / 1e6 / ((upLast - upFirst) / 1e9);
        // The saved rate must fall between half and 1.05 times the server's figure: for down = 5
        // that is above 2.5 and below 5.25.
        assertTrue(h.getDownloadSpeed() + " vs " + down, h.getDownloadSpeed() > down / 2 && h.getDownloadSpeed() < down * 1.05);
        assertTrue(h.getUploadSpeed() + " vs " + up, h.getUploadSpeed() > up / 2 && h.getUploadSpeed() < up * 1.05);
        assertTrue(h.getDelay() > 0 && h.getDelay() < 5000);
        DecimalFormat f = new DecimalFormat("#.##");
        // "#.##" gives up to two decimals without trailing zeros: 5.5 shows as "5.5" and 5.256 as
        // "5.26".
        assertEquals(f.format(h.getDelay()) + "ms", speed.tv_network_latency.getText().toString());
        assertEquals(f.format(h.getDownloadSpeed()) + "MB/s", speed.tv_download_speed.getText().toString());
        assertEquals(f.format(h.getUploadSpeed()) + "MB/s", speed.tv_upload_speed.getText().toString());
        // The label prints the raw double times 8, and the next assertion allows at most two
        // decimals, so together they require a product such as 5.25 * 8 = 42.0, shown as
        // "相当于42.0M带宽".
        assertEquals("相当于" + h.getDownloadSpeed() * 8 + "M带宽", speed.tv_check_network.getText().toString());
        assertTrue(speed.tv_check_network.getText().toString(), speed.tv_check_network.getText().toString().matches("相当于\\d+(\\.\\d{1,2})?M带宽"));
        assertEquals("测速已完成", speed.tv_wifi_speeding.getText().toString());
        // The dial's final angle comes from the upload speed: 5 MB/s gives 5 / 10 * 600 + 350 =
        // 650 passed to toAngle, with the result capped at 232.
        assertEquals(Math.min(232, (int) speed.toAngle((int) (h.getUploadSpeed() / 10 * 600 + 350))), WiFiSpeedActivity.currentAngle);
        assertNotNull(speed.iv_point_download.getAnimation());
        assertTrue(speed.isFinishing());
        // Record fields joined with "|" so one comparison covers them all; the address is the one
        // /config reports as the client ip.
        assertEquals("Office|WIFI|79|192.168.1.23|a4:56:02:11:22:33|WPA2", h.getName() + "|" + h.getNetWorkType() + "|" + h.getSignalLevel()
                + "|" + h.getIpAddress() + "|" + h.getMacAddress() + "|" + h.getSecret());

        NetworkDetailActivity page = Robolectric.buildActivity(NetworkDetailActivity.class, detail).setup().get();
        double d = h.getDownloadSpeed();
        assertEquals(f.format(d), page.tv_show_speed.getText().toString());
        assertEquals("相当于" + d * 8 + "M带宽", page.tv_check_network.getText().toString());
        // Each bar is the download speed times 100 over a divisor, capped at 100: for d = 5 the
        // labels read 25, 50, 100, 100.
        int[] bars = {(int) (d * 100 / 20), (int) (d * 100 / 10), (int) (d * 100 / 4), (int) (d * 100 / 2)};
        TextView[] labels = {page.tv_detail_video_pb, page.tv_detail_game_pb, page.tv_detail_photo_pb, page.tv_detail_phone_pb};
        for (int i = 0; i < 4; i++) assertEquals("" + Math.min(100, bars[i]), labels[i].getText().toString());
        // The progress bar follows the first of the four bars.
        assertEquals(Math.min(100, bars[0]), page.pb_download.getProgress());
        assertEquals(View.VISIBLE, page.ll_detail_wifi.getVisibility());
        assertEquals("Office WIFI 79% 192.168.1.23 WPA2 a4:56:02:11:22:33", page.tv_wifi_name.getText() + " " + page.tv_network_type.getText() + " "
                + page.tv_signal_level.getText() + " " + page.tv_ip_address.getText() + " " + page.tv_security_type.getText() + " " + page.tv_mac_address.getText());

        Phone.tap(page, R.id.iv_detail_share);
        // The share goes through a chooser whose EXTRA_INTENT carries the ACTION_SEND.
        Intent send = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("我的网速" + d + "M/s，相当于" + d * 8 + "M的宽带"));
        // As with the bandwidth label, the raw double in the text must have at most two decimals.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).matches(".*我的网速\\d+(\\.\\d{1,2})?M/s.*"));
        Phone.tap(page, R.id.tv_restart);
        assertEquals(WiFiSpeedActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());

        // The record opened as a saved one, with speeds in Mbps: the latency stays in ms.
        PreferenceUtil.put("unit", 1);
        // A copy of the detail intent with type 1 opens the record as a saved one; unit 1 shows
        // the download as d * 8 in Mbps.
        NetworkDetailActivity saved = Robolectric.buildActivity(NetworkDetailActivity.class, new Intent(detail).putExtra("type", 1)).setup().get();
        assertEquals(f.format(h.getDelay()) + "|" + f.format(d * 8) + "|Mbps", saved.tv_network_latency.getText() + "|" + saved.tv_download_speed.getText() + "|" + saved.tv_download_unit.getText());
        assertEquals(saved.tv_network_latency_share.getText().toString(), saved.tv_network_latency.getText().toString());
    }

    /** Stop halts the run before upload and saves nothing; restart then runs a whole new test. */
    @Test
    public void stopHaltsTestAndRestartRunsNewOne() throws Exception {
        Phone.connectWifi("Office", "[WPA2-PSK-CCMP][ESS]");
        WiFiSpeedActivity speed = Robolectric.buildActivity(WiFiSpeedActivity.class).setup().get();
        // Stop is tapped only once the download panel shows, so the run is past the latency phase.
        Phone.await(() -> speed.csl_download_speed.getVisibility() == View.VISIBLE, 30000);
        Phone.tap(speed, R.id.tv_stop_speed);
        assertEquals("测速已停止", speed.tv_wifi_speeding.getText().toString());
        assertEquals("0MB/s|重新测速", speed.tv_download_speed.getText() + "|" + speed.tv_stop_speed.getText());
        // A real sleep lets in-flight server work finish and the idle runs anything the app posted
        // meanwhile; nothing may have started and no upload byte arrived.
        Thread.sleep(3000);
        Phone.idle(1000);
        assertNull(shadowOf(speed).getNextStartedActivity());
        assertEquals("测速已停止", speed.tv_wifi_speeding.getText().toString());
        assertEquals(0, upBytes);

        // The same button now restarts, and its label goes back to stop.
        Phone.tap(speed, R.id.tv_stop_speed);
        assertEquals("停止测速", speed.tv_stop_speed.getText().toString());
        Intent detail = Phone.await(() -> shadowOf(speed).getNextStartedActivity(), 60000);
        assertEquals(10_000_000, upBytes);
        // Exactly one record carries that run's time.
        assertEquals(1, LitePal.where("time=?", detail.getStringExtra("time")).find(HistoryInfo.class).size());
    }

    /** Stop and restart while the server list still loads: only the new run measures. */
    @Test
    public void restartWhileServerListLoadsRunsOnlyTheNewTest() throws Exception {
        Phone.connectWifi("Office", "[WPA2-PSK-CCMP][ESS]");
        // The held /config reply keeps the first run waiting on its server list while stop and
        // restart are tapped twice.
        go = new CountDownLatch(1);
        WiFiSpeedActivity speed = Robolectric.buildActivity(WiFiSpeedActivity.class).setup().get();
        Phone.tap(speed, R.id.tv_stop_speed);
        Phone.tap(speed, R.id.tv_stop_speed);
        go.countDown();
        Phone.await(() -> shadowOf(speed).getNextStartedActivity(), 60000);
        Thread.sleep(3000);
        Phone.idle(1000);
        // After the extra wait, exactly one run's 10,000,000 bytes arrived, so the stopped run
        // never uploaded.
        assertEquals(10_000_000, upBytes);
    }

    /** A server list with no server ends the run with the retry toast (it once failed on a null url). */
    @Test
    public void emptyServerListAsksToTryAgain() throws Exception {
        // Set before the screen starts; answer reads the field per request.
        servers = "<servers></servers>";
        Phone.connectWifi("Office", "[WPA2-PSK-CCMP][ESS]");
        WiFiSpeedActivity speed = Robolectric.buildActivity(WiFiSpeedActivity.class).setup().get();
        Phone.await(() -> Phone.toast(), 20000);
        assertEquals("网络连接失败，请稍后重试", Phone.toast());
        assertNull(shadowOf(speed).getNextStartedActivity());
    }

    /** Wi-Fi off/on moves the speed screen's label while it is in front, then Home's reaction once back. */
    @Test
    public void wifiSwitchMovesSpeedLabelAndHome() throws Exception {
        // An empty list ends the run with the toast and starts no detail screen, so the Wi-Fi
        // switches are all that follows.
        servers = "<servers></servers>";
        Phone.mountStorage();
        Phone.connectWifi("Office", "[WPA2-PSK-CCMP][ESS]");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Phone.idle(1000);
        Phone.tap(main.get(), R.id.llt_speed);
        // Home paused as it would be behind the speed screen.
        main.pause();
        ActivityController<WiFiSpeedActivity> speed = Robolectric.buildActivity(WiFiSpeedActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup();
        // The retry toast shows the run has ended before the switches begin.
        Phone.await(() -> Phone.toast(), 20000);

        Phone.useMobile();
        Phone.switchWifi(false);
        assertEquals("4G\n中国移动", speed.get().tv_test_name.getText().toString());
        assertEquals("网络状态已改变", Phone.toast());
        Phone.connectWifi("Home5G", "[WPA2-PSK-CCMP][ESS]");
        Phone.switchWifi(true);
        Phone.idle(2000);
        assertEquals("WiFi\nHome5G", speed.get().tv_test_name.getText().toString());

        speed.pause().stop().destroy();
        main.resume();
        // Clears earlier toasts so the next assertion sees only the one from this switch.
        ShadowToast.reset();
        Phone.useMobile();
        Phone.switchWifi(false);
        assertEquals("网络状态已改变", Phone.toast());
        // The destroyed speed screen keeps its last label.
        assertEquals("WiFi\nHome5G", speed.get().tv_test_name.getText().toString());
        Phone.connectWifi("Home5G", "[WPA2-PSK-CCMP][ESS]");
        ShadowApplication app = shadowOf(main.get().getApplication());
        // Only broadcasts after re-enabling Wi-Fi count; after the idle a scan-results broadcast
        // must have been sent.
        app.clearBroadcastIntents();
        Phone.switchWifi(true);
        Phone.idle(2100);
        assertTrue(app.getBroadcastIntents().stream().anyMatch(i -> "android.net.wifi.SCAN_RESULTS".equals(i.getAction())));
    }

    /**
     * Records the path, then answers by path; unknown paths, including anything under /far/, get a
     * 404 but are still recorded.
     */
    private void answer(HttpExchange ex) throws java.io.IOException {
        String path = ex.getRequestURI().getPath();
        synchronized (paths) {
            paths.add(path);
        }
        // Taken before any latch wait or streaming, so downNanos covers the handler's whole time
        // for the download.
        long start = System.nanoTime();
        byte[] body;
        if (path.equals("/config")) {
            try {
                // Capped at 20 s so a latch never counted down does not hold the thread forever;
                // the result is ignored.
                go.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // This location lies close to the second server's coordinates.
            body = "<settings><client ip=\"192.168.1.23\" lat=\"31.2304\" lon=\"121.4737\"/></settings>".getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/servers")) {
            body = servers.getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/speedtest/random.jpg")) {
            // Headers go out first with the fixed length, and the method returns early because the
            // shared reply below would send them again.
            ex.sendResponseHeaders(200, FILE);
            try (OutputStream out = ex.getResponseBody()) {
                byte[] chunk = new byte[60_000];
                for (int i = 0; i < FILE / chunk.length; i++) {
                    out.write(chunk);
                    pause(8);
                }
            }
            downNanos = System.nanoTime() - start;
            return;
        } else if (path.equals("/speedtest/upload.php")) {
            // Set once, by the first upload request; each test has a fresh instance, so it starts
            // at 0.
            if (upFirst == 0) upFirst = start;
            long n = 0;
            try (InputStream in = ex.getRequestBody()) {
                byte[] buf = new byte[64 * 1024];
                // Reads to end of stream, pausing 3 ms per read to slow the upload to a measurable
                // rate.
                for (int r; (r = in.read(buf)) != -1; ) {
                    n += r;
                    pause(3);
                }
            }
            upBytes += n;
            body = ("size=" + n).getBytes(StandardCharsets.UTF_8);
            upLast = System.nanoTime();
        } else if (path.equals("/speedtest/latency.txt")) {
            body = "test=test".getBytes(StandardCharsets.UTF_8);
        } else {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Restores the interrupt flag so an interrupt from shutdownNow is not lost.
     */
    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** A certificate for 127.0.0.1 made with the JDK's keytool, trusted by this JVM's https connections. */
    private static SSLContext selfSigned() throws Exception {
        // The temporary file is deleted at once, so keytool gets a path with no file and creates
        // the keystore there.
        File store = File.createTempFile("speedtest", ".p12");
        store.delete();
        store.deleteOnExit();
        char[] pass = "changeit".toCharArray();
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "EC", "-alias", "s",
                "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-validity", "2", "-storetype", "PKCS12",
                "-keystore", store.getPath(), "-storepass", "changeit").inheritIO().start();
        // Any other exit code means no keystore was written.
        assertEquals(0, p.waitFor());
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The same keystore serves as trust store, so while this context's factory is the default,
        // HTTPS connections trust exactly this certificate.
        tmf.init(ks);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        return ctx;
    }

    /**
     * Records each text the speed readout takes, in order, for the live-readings assertions.
     */
    private static final class Watch implements TextWatcher {
        private final List<String> seen;

        Watch(List<String> seen) {
            this.seen = seen;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            seen.add(s.toString());
        }
    }
}
