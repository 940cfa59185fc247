package lib.app.core.util.speedtest;

import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Latency: times {@code count} small GETs of https://host + the speedtest.ping.path setting
 * (default /speedtest/latency.txt; https, as the activity uses for the other phases). Values are in milliseconds; the final ping
 * is the average of the requests that answered, 0 when none did.
 */
public class PingTester extends Thread {
    private final String host;
    private final int count;
    private volatile double instantPing = 0;
    private volatile double finalPing = 0;
    private volatile boolean finished = false;

    public PingTester(String host, int count) {
        this.host = host;
        this.count = count;
    }

    @Override
    public void run() {
        String url = "https://" + host + SpeedTester.setting("speedtest.ping.path", "/speedtest/latency.txt");
        double total = 0;
        int answered = 0;
        for (int i = 0; i < count; i++) {
            long start = System.nanoTime();
            try {
                HttpURLConnection conn = SpeedTester.open(url);
                try (InputStream in = conn.getInputStream()) {
                    while (in.read() != -1) ;
                }
                instantPing = (System.nanoTime() - start) / 1e6;
                total += instantPing;
                answered++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finalPing = answered == 0 ? 0 : total / answered;
        finished = true;
    }

    public double getInstantPing() {
        return instantPing;
    }

    public double getFinalPing() {
        return finalPing;
    }

    public boolean isFinished() {
        return finished;
    }
}
