package com.raldator.phonecleanerbatterysaver_android.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lib.app.core.util.WifiStateListener;

/**
 * Wi-Fi 状态与扫描结果。One instance per application context; it watches the Wi-Fi switch and
 * tells the listener set last when Wi-Fi goes on or off.
 */
public class WiFiManager {
    private static WiFiManager instance;

    private final Context context;
    private final WifiManager wifiManager;
    private WifiStateListener listener;

    private WiFiManager(Context context) {
        this.context = context;
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // The sticky state delivered on registering is no change.
                if (isInitialStickyBroadcast() || listener == null) return;
                int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
                if (state == WifiManager.WIFI_STATE_ENABLED) {
                    listener.onWifiEnabled(true);
                } else if (state == WifiManager.WIFI_STATE_DISABLED) {
                    listener.onWifiEnabled(false);
                }
            }
        }, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
    }

    public static synchronized WiFiManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new WiFiManager(app);
        }
        return instance;
    }

    public void setListener(WifiStateListener listener) {
        this.listener = listener;
    }

    /**
     * True when the active network is a connected Wi-Fi network.
     */
    public boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public WifiInfo getConnectionInfo() {
        return wifiManager.getConnectionInfo();
    }

    public List<ScanResult> getScanResults() {
        return wifiManager.getScanResults();
    }

    /**
     * Asks for a new scan; the results arrive later through getScanResults.
     */
    public void refresh() {
        wifiManager.startScan();
    }

    /**
     * Drops hidden networks (empty SSID) and keeps one result per SSID, the strongest.
     */
    public List<ScanResult> filterScanResults(List<ScanResult> results) {
        Map<String, ScanResult> bySsid = new LinkedHashMap<>();
        if (results != null) {
            for (ScanResult r : results) {
                if (TextUtils.isEmpty(r.SSID)) continue;
                ScanResult old = bySsid.get(r.SSID);
                if (old == null || r.level > old.level) bySsid.put(r.SSID, r);
            }
        }
        return new ArrayList<>(bySsid.values());
    }

    /**
     * The encryption named in the scan result's capabilities; "None" for an open network.
     */
    public String getSecurityType(ScanResult result) {
        String caps = result.capabilities == null ? "" : result.capabilities;
        if (caps.contains("WEP")) return "WEP";
        if (caps.contains("SAE")) return "WPA3";
        if (caps.contains("WPA2") || caps.contains("RSN")) return "WPA2";
        if (caps.contains("WPA")) return "WPA";
        if (caps.contains("EAP")) return "EAP";
        return "None";
    }
}
