/*
 * Measures upload throughput on its own thread by posting one reusable random block per request,
 * timed from before the first request. Callers poll isFinished and read the rates from volatile
 * fields. This thread writes those fields after each answered block and once at the end.
 */
package lib.app.core.util.speedtest;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Random;

/**
 * Upload speed: POSTs 1 MB blocks of random bytes to the server's upload url, up to 10 blocks or
 * SpeedTester.PHASE_MILLIS. Rates are MB/s (10^6 bytes per second, two decimals) over the blocks
 * the server answered; 0 when none was.
 */
public class UploadTester extends Thread {
    private static final int BLOCK = 1000 * 1000;
    private final String url;
    private volatile double instantUploadRate = 0;
    private volatile double finalUploadRate = 0;
    private volatile boolean finished = false;

    public UploadTester(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        byte[] block = new byte[BLOCK];
        new Random().nextBytes(block);
        long start = System.nanoTime();
        long bytes = 0;
        try {
            // The time limit is checked only before each post, so the last block may end after
            // PHASE_MILLIS.
            for (int i = 0; i < 10 && (System.nanoTime() - start) / 1e6 < SpeedTester.PHASE_MILLIS; i++) {
                HttpURLConnection conn = SpeedTester.open(url);
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/octet-stream");
                conn.setFixedLengthStreamingMode(BLOCK);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(block);
                }
                try (InputStream in = conn.getInputStream()) {
                    while (in.read() != -1) ;
                }
                // Bytes count only once the response has been read to its end. A failed post ends
                // the loop, and the final rate covers the earlier blocks: 3 blocks in 1.5 s give
                // 2.0 MB/s.
                bytes += BLOCK;
                instantUploadRate = DownloadTester.rate(bytes, start);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finalUploadRate = DownloadTester.rate(bytes, start);
        finished = true;
    }

    public double getInstantUploadRate() {
        return instantUploadRate;
    }

    public double getFinalUploadRate() {
        return finalUploadRate;
    }

    public boolean isFinished() {
        return finished;
    }
}
