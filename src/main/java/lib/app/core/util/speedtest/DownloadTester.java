package lib.app.core.util.speedtest;

import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Download speed: reads the file named by the speedtest.download.file setting (default
 * random4000x4000.jpg) under the server's base url, for at most SpeedTester.PHASE_MILLIS. Rates
 * are MB/s (10^6 bytes per second) over the bytes read so far, rounded to two decimals as the
 * screens print them; 0 when nothing was read.
 */
public class DownloadTester extends Thread {
    private final String baseUrl;
    private volatile double instantDownloadRate = 0;
    private volatile double finalDownloadRate = 0;
    private volatile boolean finished = false;

    public DownloadTester(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    public void run() {
        long start = System.nanoTime();
        long bytes = 0;
        try {
            HttpURLConnection conn = SpeedTester.open(baseUrl + SpeedTester.setting("speedtest.download.file", "random4000x4000.jpg"));
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[64 * 1024];
                for (int n; (n = in.read(buf)) != -1; ) {
                    bytes += n;
                    instantDownloadRate = rate(bytes, start);
                    if ((System.nanoTime() - start) / 1e6 > SpeedTester.PHASE_MILLIS) break;
                }
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finalDownloadRate = rate(bytes, start);
        finished = true;
    }

    static double rate(long bytes, long startNanos) {
        double seconds = (System.nanoTime() - startNanos) / 1e9;
        return bytes == 0 || seconds <= 0 ? 0 : Math.round(bytes / 1e6 / seconds * 100) / 100.0;
    }

    public double getInstantDownloadRate() {
        return instantDownloadRate;
    }

    public double getFinalDownloadRate() {
        return finalDownloadRate;
    }

    public boolean isFinished() {
        return finished;
    }
}
