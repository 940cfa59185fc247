package lib.app.core.util;

/**
 * Told by WiFiManager when Wi-Fi is switched on (true) or off (false).
 */
public interface WifiStateListener {
    void onWifiEnabled(boolean enabled);
}
