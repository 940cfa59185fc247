/*
 * Builds one list of IP strings and shows both its size and its entries. On API 29 and up the list
 * holds only the phone's own Wi-Fi address; below that, it is parsed from the kernel ARP table.
 * The same list feeds the count text and WifiDeviceAdapter.
 */
package com.raldator.phonecleanerbatterysaver_android;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.phonecleanerbatterysaver_android.base.BaseActivity;
import com.raldator.phonecleanerbatterysaver_android.util.WiFiManager;
import com.t2c.mma.xg6m7.R;

import app.adapter.WifiDeviceAdapter;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * desc:在线设备。Lists the devices on the Wi-Fi network by IP: the reachable entries (flag 0x2) of
 * /proc/net/arp, as DetectWifiSecurityActivity counts them. From API 29 that table cannot be read,
 * so, as the count there, only this phone is listed.
 */
public class OnlineDeviceActivity extends BaseActivity {

    @Override
    public int getContentLayout() {
        return R.layout.activity_online_device;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        List<String> devices = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            int ip = WiFiManager.getInstance(this).getConnectionInfo().getIpAddress();
            devices.add((ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF));
        } else {
            try (BufferedReader br = new BufferedReader(new FileReader("/proc/net/arp"))) {
                br.readLine(); // header
                for (String line; (line = br.readLine()) != null; ) {
                    // The columns are IP, HW type, Flags, HW address, Mask and Device; flag 0x2
                    // marks a completed entry, and a line with fewer than six fields is skipped. A
                    // read failure keeps whatever was parsed so far, possibly nothing, so the
                    // count can show 0.
                    String[] tokens = line.split("[ ]+");
                    if (tokens.length >= 6 && tokens[2].equals("0x2")) devices.add(tokens[0]);
                }
            } catch (IOException e) {
            }
        }
        ((TextView) findViewById(R.id.tv_device_number)).setText(devices.size() + "台设备在线");
        RecyclerView rv = findViewById(R.id.rv_online_device);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(new WifiDeviceAdapter(this, devices));
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }
}
