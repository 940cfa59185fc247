package lib.app.core.util.speedtest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fetches the client's location and the list of test servers, then reports isFinished. The
 * addresses are settings read at run time (Java system properties):
 * <ul>
 * <li>speedtest.config.url: a page holding {@code <client lat=".." lon=".."/>},
 * default https://www.speedtest.net/speedtest-config.php</li>
 * <li>speedtest.servers.url: a page holding {@code <server url="http://host:port/path/upload.php"
 * lat=".." lon=".." name=".." country=".." sponsor=".." id=".." host="host:port"/>} entries,
 * default https://www.speedtest.net/speedtest-servers-static.php</li>
 * <li>speedtest.ping.path (PingTester) and speedtest.download.file (DownloadTester)</li>
 * </ul>
 * If a fetch fails the tester never finishes, and the caller gives up after its own wait.
 */
public class SpeedTester extends Thread {
    static final int CONNECT_TIMEOUT = 5000;
    static final int READ_TIMEOUT = 10000;
    /** Longest time a download or upload phase runs. */
    static final long PHASE_MILLIS = 10000;

    private static final Pattern TAG = Pattern.compile("<(client|server)\\s([^>]*)>");
    private static final Pattern ATTR = Pattern.compile("(\\w+)=\"([^\"]*)\"");

    /** id → upload url */
    private final HashMap<Integer, String> serverList = new HashMap<>();
    /** id → [latitude, longitude, name, country, sponsor, host, host:port] */
    private final HashMap<Integer, List<String>> serverInfos = new HashMap<>();
    private double latitude;
    private double longitude;
    private volatile boolean finished = false;

    @Override
    public void run() {
        try {
            for (Map<String, String> client : tags(fetch(setting("speedtest.config.url", "https://www.speedtest.net/speedtest-config.php")), "client")) {
                latitude = Double.parseDouble(client.get("lat"));
                longitude = Double.parseDouble(client.get("lon"));
            }
            int index = 0;
            for (Map<String, String> s : tags(fetch(setting("speedtest.servers.url", "https://www.speedtest.net/speedtest-servers-static.php")), "server")) {
                String id = s.get("id");
                int key = id != null && id.matches("\\d+") ? Integer.parseInt(id) : ++index;
                String host = s.get("host") == null ? "" : s.get("host");
                serverList.put(key, s.get("url"));
                serverInfos.put(key, Arrays.asList(s.get("lat"), s.get("lon"), s.get("name"), s.get("country"),
                        s.get("sponsor"), host.split(":")[0], host));
            }
            finished = true;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    public HashMap<Integer, String> getServerList() {
        return serverList;
    }

    public HashMap<Integer, List<String>> getServerInfos() {
        return serverInfos;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean isFinished() {
        return finished;
    }

    static String setting(String key, String def) {
        return System.getProperty(key, def);
    }

    static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        conn.setReadTimeout(READ_TIMEOUT);
        conn.setUseCaches(false);
        return conn;
    }

    private static String fetch(String url) throws IOException {
        HttpURLConnection conn = open(url);
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
            return out.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    /** The attributes of every tag of this name in the page. */
    private static List<Map<String, String>> tags(String page, String name) {
        List<Map<String, String>> list = new ArrayList<>();
        Matcher tag = TAG.matcher(page);
        while (tag.find()) {
            if (!tag.group(1).equals(name)) continue;
            Map<String, String> attrs = new HashMap<>();
            Matcher attr = ATTR.matcher(tag.group(2));
            while (attr.find()) attrs.put(attr.group(1), attr.group(2));
            list.add(attrs);
        }
        return list;
    }
}
