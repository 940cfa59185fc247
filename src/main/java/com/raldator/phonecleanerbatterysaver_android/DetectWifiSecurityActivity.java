/*
 * Runs a timed, step-by-step Wi-Fi check screen. On open it shows the connected network name,
 * starts a spinner on every result row, and then fills the rows in one after another through a
 * chain of delayed posts on the main thread. The device-count row comes from the kernel ARP table,
 * the encryption row from the scan result matching the current SSID, and the monitor and fishing
 * rows from the HTTP proxy system properties. The DNS, ARP, SSL and summary views are derived only
 * from those three boolean results. The shared destroyed flag, set in onDestroy, is what every
 * delayed step checks before touching views.
 */
package com.raldator.phonecleanerbatterysaver_android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldator.phonecleanerbatterysaver_android.app.app;
import com.raldator.phonecleanerbatterysaver_android.base.BaseActivity;
import app.util.AppUtils;
import com.raldator.phonecleanerbatterysaver_android.util.WiFiManager;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.BannerAdCallback;
import com.t2c.mma.xg6m7.R;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

/**
 * 此文件是Wi-Fi 检测页面
 */
public class DetectWifiSecurityActivity extends BaseActivity {


    /**
     * Root layout; the summary step swaps its background to the risk image when any of the three
     * checks fails.
     */
    @BindView(R.id.csl_main)
    ConstraintLayout csl_main;
    /**
     * Holds the scan frame animation started in initData; the summary step replaces its drawable
     * with a safe or danger sign.
     */
    @BindView(R.id.iv_safe_scan)
    ImageView iv_safe_scan;
    @BindView(R.id.tv_top_result)
    TextView tv_top_result;
    @BindView(R.id.tv_wifi_name)
    TextView tv_wifi_name;
    @BindView(R.id.tv_safe_connect_state)
    TextView tv_safe_connect_state;
    @BindView(R.id.tv_connect_number)
    TextView tv_connect_number;
    /**
     * Spinner for the device-count row, cleared after the first 3 second delay.
     */
    @BindView(R.id.iv_number_refresh)
    ImageView iv_number_refresh;
    @BindView(R.id.ll_secret_item)
    LinearLayout ll_secret_item;
    @BindView(R.id.tv_safe_secret)
    TextView tv_safe_secret;
    @BindView(R.id.iv_safe_secret)
    ImageView iv_safe_secret;
    @BindView(R.id.iv_secret_refresh)
    ImageView iv_secret_refresh;
    @BindView(R.id.ll_safe_monitor)
    LinearLayout ll_safe_monitor;
    @BindView(R.id.tv_safe_monitor)
    TextView tv_safe_monitor;
    @BindView(R.id.iv_safe_monitor)
    ImageView iv_safe_monitor;
    @BindView(R.id.iv_monitor_refresh)
    ImageView iv_monitor_refresh;
    @BindView(R.id.ll_safe_fishing)
    LinearLayout ll_safe_fishing;
    @BindView(R.id.tv_safe_fishing)
    TextView tv_safe_fishing;
    @BindView(R.id.iv_safe_fishing)
    ImageView iv_safe_fishing;
    @BindView(R.id.iv_fishing_refresh)
    ImageView iv_fishing_refresh;
    @BindView(R.id.ll_dns_item)
    LinearLayout ll_dns_item;
    @BindView(R.id.tv_safe_dns)
    TextView tv_safe_dns;
    @BindView(R.id.iv_safe_dns)
    ImageView iv_safe_dns;
    @BindView(R.id.iv_dns_refresh)
    ImageView iv_dns_refresh;
    @BindView(R.id.ll_safe_arp)
    LinearLayout ll_safe_arp;
    @BindView(R.id.tv_safe_arp)
    TextView tv_safe_arp;
    @BindView(R.id.iv_safe_arp)
    ImageView iv_safe_arp;
    @BindView(R.id.iv_arp_refresh)
    ImageView iv_arp_refresh;
    @BindView(R.id.ll_safe_ssl)
    LinearLayout ll_safe_ssl;
    @BindView(R.id.tv_safe_ssl)
    TextView tv_safe_ssl;
    @BindView(R.id.iv_safe_ssl)
    ImageView iv_safe_ssl;
    @BindView(R.id.iv_ssl_refresh)
    ImageView iv_ssl_refresh;

    /**
     * These three spinners belong to the summary ovals and stop only in the last step, together
     * with the scan animation.
     */
    @BindView(R.id.iv_pay_refresh)
    ImageView iv_pay_refresh;
    @BindView(R.id.iv_fish_top_refresh)
    ImageView iv_fish_top_refresh;
    @BindView(R.id.iv_person_refresh)
    ImageView iv_person_refresh;

    /**
     * Ovals hidden until the summary step, which makes them visible and picks the safe or danger
     * icon for each.
     */
    @BindView(R.id.iv_pay_oval)
    ImageView iv_pay_oval;
    @BindView(R.id.iv_fish_oval)
    ImageView iv_fish_oval;
    @BindView(R.id.iv_person_oval)
    ImageView iv_person_oval;

    @BindView(R.id.iv_top_result)
    ImageView iv_top_result;
    @BindView(R.id.iv_bg_router)
    ImageView iv_bg_router;


    /**
     * Banner ad host; its visibility is set in initData and later by adCallback and the close
     * click.
     */
    @BindView(R.id.banner_container)
    FrameLayout container;
    @BindView(R.id.iv_ad_close)
    ImageView iv_ad_close;
    /**
     * Count of ARP entries found at startup, shown in the device-count row only below Android Q.
     */
    private  int connectNumber = 0;
    /**
     * Shared WiFiManager instance, used in initData for the SSID and again in runSecurityChecks
     * for connection and scan data.
     */
    private WiFiManager wifiManager;
    /**
     * Results of the three checks that look at the device. They start true, and the later DNS,
     * ARP, SSL and summary views read them only after the earlier steps have set them.
     */
    private boolean secretSafe =true;
    private boolean monitorSafe =true;
    private boolean fishingSafe = true;
    /**
     * Set in onDestroy; posted runnables and the probe thread test it so nothing touches views
     * once the screen is gone.
     */
    private boolean destroyed = false;

    /**
     * Populates the header, starts all animations, decides the banner and counts ARP devices.
     * After 3 seconds it shows the count and starts runSecurityChecks.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        wifiManager = WiFiManager.getInstance(getApplicationContext());
        // getSSID wraps a UTF-8 name in double quotes, so stripping them turns "Home" with quotes
        // into plain Home for display and for the later comparison with scan results.
        String ssid = wifiManager.getConnectionInfo().getSSID().replace("\"", "");
        tv_wifi_name.setText(ssid);
        // iv_safe_scan must hold an AnimationDrawable at this point, or the cast in
        // startScanAnimation fails.
        startScanAnimation();
        // One spinner per pending row; each is cleared by the step that fills in its row, so
        // adding a row means starting here and clearing it in that step.
        startRefreshAnimation(iv_number_refresh);
        startRefreshAnimation(iv_secret_refresh);
        startRefreshAnimation(iv_monitor_refresh);
        startRefreshAnimation(iv_fishing_refresh);
        startRefreshAnimation(iv_dns_refresh);
        startRefreshAnimation(iv_arp_refresh);
        startRefreshAnimation(iv_ssl_refresh);
        startRefreshAnimation(iv_pay_refresh);
        startRefreshAnimation(iv_fish_top_refresh);
        startRefreshAnimation(iv_person_refresh);

        // The static flag on app limits ad SDK initialization to once while it stays true, even
        // when this screen is opened many times.
        if (!app.initialized) {
            BFYAdMethod.initAd(app.getInstance(),
                    com.blankj.utilcode.util.AppUtils.getAppName(), false, BFYConfig.getOtherParamsForKey("adJson", ""), false);
            app.initialized = true;
        }

        // The banner is suppressed when ad display is off, in review state, or when the stored
        // isPro flag is set.
        if (!BFYMethod.isShowAdState()|| BFYMethod.isReviewState() ||PreferenceUtil.getBoolean("isPro", false)){
            container.setVisibility(View.GONE);
        }else {
            container.setVisibility(View.VISIBLE);
            // When AppUtils.isToday accepts the stored ad_data string, the banner is hidden;
            // otherwise it is requested unless the user dismissed it earlier through the close
            // button, which stores is_show_home_ad_detect as true.
            if (!AppUtils.isToday(PreferenceUtil.getString("ad_data", ""))){
                if (!PreferenceUtil.getBoolean("is_show_home_ad_detect",false)){
                    BFYAdMethod.showBannerAd(this, true,
                            BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""),
                            container, adCallback);
                }
            }else {
                container.setVisibility(View.GONE);
            }
        }
        // Reads the ARP table synchronously on the main thread before the delay starts.
        connectNumber = countArpDevices();
        // A count of exactly 1 triggers a second read, and the second result replaces the first
        // whatever it is; e.g. first 1 then 3 shows 3, first 1 then 0 shows 0.
        if (connectNumber == 1)
            connectNumber = countArpDevices();
        // A Handler built here binds to the main looper, so the row update runs on the UI thread
        // about 3 seconds after initData.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Handlers are not cancelled in onDestroy, so this runnable still fires after the
                // screen closes and must stop here.
                if (destroyed)
                    return;
                tv_safe_connect_state.setText(getResources().getString(R.string.online_device));
                iv_number_refresh.clearAnimation();
                iv_number_refresh.setVisibility(View.GONE);
                tv_connect_number.setVisibility(View.VISIBLE);
                // From Android Q on the row always shows 1 and connectNumber is not displayed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    tv_connect_number.setText("1");
                }else {
                    tv_connect_number.setText(connectNumber+"");
                }
                // Starts the second stage; its own delays add about 5 more seconds plus the probe
                // time before the summary appears.
                runSecurityChecks();

            }
        },3000);

    }

    // 加载items 动画
    private void startRefreshAnimation(ImageView iv) {
        // The rotate animation is loaded anew for each view so every spinner has its own instance;
        // the linear interpolator keeps the speed constant instead of easing.
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.refresh_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        iv.startAnimation(operatingAnim);
    }

    @Override
    public int getContentLayout() {
        // Layout for this screen; it must contain every id bound by the BindView fields above, or
        // view binding fails.
        return R.layout.activity_detect_wifi_security;
    }
    // 通过里查看是否设置了代理
    private boolean isProxyEnabled(Context context) {
        boolean proxyEnabled = false;
        String proxyAddress;
        int proxyPort;
        // From API 14 the proxy comes from the http.proxyHost and http.proxyPort system
        // properties; older releases ask android.net.Proxy for the proxy of the given context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // we're running API level 14 or later
            proxyAddress = System.getProperty("http.proxyHost");
            String proxyPortString = System.getProperty("http.proxyPort");
            // A missing port property is mapped to -1, the same value the old API gives for no
            // proxy, so one test below covers both paths.
            proxyPort = Integer.parseInt((proxyPortString != null ? proxyPortString : "-1"));
        } else {
            proxyAddress = android.net.Proxy.getHost(context);
            proxyPort = android.net.Proxy.getPort(context);
        }
        // TextUtils.isEmpty treats null and "" alike, so a missing host property never counts as a
        // proxy.
        if (!TextUtils.isEmpty(proxyAddress) && proxyPort != -1) {
            proxyEnabled = true;
        }
        return proxyEnabled;
    }
    //判断当前Wi-Fi 连接数
    private int countArpDevices() {
        // Counts rows of the kernel ARP table whose flags column reads 0x2; a read failure keeps
        // the count reached so far, and 0 if the file cannot be opened.
        int deviceCount = 0;
        BufferedReader br = null;
        try {
            // /proc/net/arp has one header line, then one line per entry with the columns IP
            // address, HW type, Flags, HW address, Mask and Device.
            br = new BufferedReader(new FileReader("/proc/net/arp"));

            String line = br.readLine(); // skip header line
            while ((line = br.readLine()) != null) {
                // Columns are padded with runs of spaces, so splitting on one or more spaces
                // yields the fields; rows with fewer than six fields are skipped rather than
                // indexed.
                String[] tokens = line.split("[ ]+");

                if (tokens.length < 6) {
                    continue;
                }

                String ip = tokens[0];
                String mac = tokens[3];
                // Flags is the third column, index 2; the test below is an exact string match, so
                // a row reading e.g. 0x0 is not counted.
                String flags = tokens[2];

                if (flags.equals("0x2")) {
                    // Logs IP, MAC, flags and device for each counted entry.
                    Log.e("2007","getConnectNumber: "+ip +" , mac: "+mac +" , flag: "+flags +"  , name: "+tokens[5]);
                    deviceCount++;
                }
            }

        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
            // Closing happens in finally so the reader is released both after a normal end and
            // after an IOException.
            try {
                if (null != br) br.close();
            } catch (IOException e) {
            }
        }
        return deviceCount;
    }
    // Wi-Fi 检测
    private void runSecurityChecks() {
        // Connection info and scan results are captured once here; later steps use this snapshot,
        // so a network change during the animation is not reflected.
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        // filterScanResults is applied to the raw scan list before matching; a null or empty
        // result marks the encryption row safe.
        List<ScanResult> scanResults = wifiManager.filterScanResults(wifiManager.getScanResults());
        // First delayed step, 1 second in: the encryption row.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    if (scanResults == null || scanResults.size() == 0) {
                        iv_secret_refresh.clearAnimation();
                        iv_secret_refresh.setVisibility(View.GONE);
                        iv_safe_secret.setImageResource(R.mipmap.icon_item_safe_two);
                        tv_safe_secret.setText(getResources().getString(R.string.check_safe));
                        secretSafe = true;
                    }   else {
                        // ssidMatched becomes true on any SSID match, safe or not. With no match,
                        // the row is marked safe.
                        boolean ssidMatched = false;
                        // Every scan entry is compared, not just the first. When several entries
                        // share the SSID, each overwrites the icon, text and secretSafe, so the
                        // last match decides; e.g. two access points named Home, first open then
                        // secured, leave the row safe.
                        for (int i = 0; i < scanResults.size(); i++) {
                            if (scanResults.get(i).SSID.replace("\"","").equals(connectionInfo.getSSID().replace("\"", ""))) {
                                ssidMatched = true;
                                ll_secret_item.setVisibility(View.VISIBLE);
                                iv_secret_refresh.clearAnimation();
                                iv_secret_refresh.setVisibility(View.GONE);
                                // getSecurityType returning the string None marks an open network,
                                // which sets the row to danger in orange and clears secretSafe.
                                if ( wifiManager.getSecurityType(scanResults.get(i)).equals("None")) {
                                    iv_safe_secret.setImageResource(R.mipmap.icon_item_danger_two);
                                    tv_safe_secret.setText(getResources().getString(R.string.check_danger));
                                    tv_safe_secret.setTextColor(getResources().getColor(R.color.color_ff5a06_100));
                                    secretSafe = false;
                                }else {
                                    iv_safe_secret.setImageResource(R.mipmap.icon_item_safe_two);
                                    tv_safe_secret.setText(getResources().getString(R.string.check_safe));
                                    secretSafe = true;
                                }

                            }
                        }
                        if (!ssidMatched){
                            ll_secret_item.setVisibility(View.VISIBLE);
                            iv_secret_refresh.clearAnimation();
                            iv_secret_refresh.setVisibility(View.GONE);
                            iv_safe_secret.setImageResource(R.mipmap.icon_item_safe_two);
                            tv_safe_secret.setText(getResources().getString(R.string.check_safe));
                            secretSafe = true;
                        }

                    }
                }


                // Second step, one more second later: the monitor row. It is posted even after the
                // screen is destroyed and checks destroyed itself.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!destroyed) {
                            ll_safe_monitor.setVisibility(View.VISIBLE);
                            iv_monitor_refresh.clearAnimation();
                            iv_monitor_refresh.setVisibility(View.GONE);
                            // The monitor row shows danger exactly when isProxyEnabled returns
                            // true.
                            if (isProxyEnabled(DetectWifiSecurityActivity.this)) {
                                iv_safe_monitor.setImageResource(R.mipmap.icon_item_danger_two);
                                tv_safe_monitor.setText(getResources().getString(R.string.check_danger));
                                tv_safe_monitor.setTextColor(getResources().getColor(R.color.color_ff5a06_100));
                                monitorSafe =false;
                            } else {
                                iv_safe_monitor.setImageResource(R.mipmap.icon_item_safe_two);
                                tv_safe_monitor.setText(getResources().getString(R.string.check_safe));
                                monitorSafe =true;
                            }
                        }
                        // The reachability probe blocks on the network, so it runs off the main
                        // thread, and the next rows are posted back with runOnUiThread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The probe's answer decides no row: when it fails (no internet
                                // access, or no answer within 500 ms) the fishing, DNS, ARP, SSL
                                // and summary rows run all the same, while the screen lives.
                                isInternetAvailable();
                                // Checked on the worker thread to skip posting, and again inside
                                // the UI runnable because onDestroy may run between the two.
                                if (!destroyed) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!destroyed) {
                                                ll_safe_fishing.setVisibility(View.VISIBLE);
                                                iv_fishing_refresh.clearAnimation();
                                                iv_fishing_refresh.setVisibility(View.GONE);
                                                // The fishing row uses the same proxy test as the
                                                // monitor row, so the two agree unless the proxy
                                                // properties change in the time between the two
                                                // calls.
                                                if (isProxyEnabled(DetectWifiSecurityActivity.this)) {
                                                    iv_safe_fishing.setImageResource(R.mipmap.icon_item_danger_two);
                                                    tv_safe_fishing.setText(getResources().getString(R.string.check_danger));
                                                    tv_safe_fishing.setTextColor(getResources().getColor(R.color.color_ff5a06_100));
                                                    fishingSafe = false;
                                                } else {
                                                    iv_safe_fishing.setImageResource(R.mipmap.icon_item_safe_two);
                                                    tv_safe_fishing.setText(getResources().getString(R.string.check_safe));
                                                    fishingSafe = true;
                                                }
                                            }

                                            // DNS row, posted 1 second after the fishing row.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (!destroyed) {
                                                        ll_dns_item.setVisibility(View.VISIBLE);
                                                        iv_dns_refresh.clearAnimation();
                                                        iv_dns_refresh.setVisibility(View.GONE);
                                                        // DNS shows danger only when all three checks
                                                        // failed; any single safe result keeps it safe. E.g.
                                                        // an open network with no proxy gives secretSafe
                                                        // false but monitor and fishing true, so DNS stays
                                                        // safe.
                                                        if (!secretSafe && !monitorSafe && !fishingSafe) {
                                                            iv_safe_dns.setImageResource(R.mipmap.icon_item_danger_two);
                                                            tv_safe_dns.setText(getResources().getString(R.string.check_danger));
                                                            tv_safe_dns.setTextColor(getResources().getColor(R.color.color_ff5a06_100));
                                                        }else {
                                                            iv_safe_dns.setImageResource(R.mipmap.icon_item_safe_two);
                                                            tv_safe_dns.setText(getResources().getString(R.string.check_safe));
                                                        }
                                                    }

                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (!destroyed) {
                                                                ll_safe_arp.setVisibility(View.VISIBLE);
                                                                iv_arp_refresh.clearAnimation();
                                                                iv_arp_refresh.setVisibility(View.GONE);
                                                                // Same all-three-failed rule as the DNS row.
                                                                if (!secretSafe && !monitorSafe && !fishingSafe) {
                                                                    iv_safe_arp.setImageResource(R.mipmap.icon_item_danger_two);
                                                                    tv_safe_arp.setText(getResources().getString(R.string.check_danger));
                                                                    tv_safe_arp.setTextColor(getResources().getColor(R.color.color_ff5a06_100));
                                                                }else {
                                                                    iv_safe_arp.setImageResource(R.mipmap.icon_item_safe_two);
                                                                    tv_safe_arp.setText(getResources().getString(R.string.check_safe));
                                                                }
                                                            }

                                                            new Handler().postDelayed(new Runnable() {
                                                                @SuppressLint("SetTextI18n")
                                                                @Override
                                                                public void run() {
                                                                    // Last step; returning early here ends the chain,
                                                                    // since nothing is posted after it.
                                                                    if (destroyed)
                                                                        return;
                                                                    ll_safe_ssl.setVisibility(View.VISIBLE);
                                                                    iv_ssl_refresh.clearAnimation();
                                                                    iv_ssl_refresh.setVisibility(View.GONE);
                                                                    // Same all-three-failed rule as the DNS and ARP
                                                                    // rows.
                                                                    if (!secretSafe && !monitorSafe && !fishingSafe) {
                                                                        iv_safe_ssl.setImageResource(R.mipmap.icon_item_danger_two);
                                                                        tv_safe_ssl.setText(getResources().getString(R.string.check_danger));
                                                                        tv_safe_ssl.setTextColor(getResources().getColor(R.color.color_ff5a06_100));
                                                                    } else {
                                                                        iv_safe_ssl.setImageResource(R.mipmap.icon_item_safe_two);
                                                                        tv_safe_ssl.setText(getResources().getString(R.string.check_safe));

                                                                    }
                                                                    // Clears the view animation; the scan frames also
                                                                    // stop showing because both branches below replace
                                                                    // the scan image drawable.
                                                                    iv_safe_scan.clearAnimation();
                                                                    tv_top_result.setVisibility(View.VISIBLE);
                                                                    // The header is stricter than the rows: it reads
                                                                    // safe only when all three checks passed, so the
                                                                    // open-network example above shows risk at the top
                                                                    // while the DNS, ARP and SSL rows stay safe.
                                                                    if (secretSafe && monitorSafe && fishingSafe) {
                                                                        iv_top_result.setImageResource(R.mipmap.icon_router);
                                                                        iv_bg_router.setImageResource(R.mipmap.bg_router);
                                                                        iv_safe_scan.setImageResource(R.mipmap.icon_sign_full);
                                                                        tv_top_result.setText(getResources().getString(R.string.safe_wifi));
                                                                    } else {
                                                                        iv_top_result.setImageResource(R.mipmap.icon_router_danger);
                                                                        iv_bg_router.setImageResource(R.mipmap.bg_router_danger);
                                                                        iv_safe_scan.setImageResource(R.mipmap.icon_sign_danger);
                                                                        csl_main.setBackgroundResource(R.mipmap.background_wifi);
                                                                        tv_top_result.setText(getResources().getString(R.string.risk));
                                                                    }
                                                                    // The text color is set to white after either
                                                                    // branch.
                                                                    tv_top_result.setTextColor(getResources().getColor(R.color.color_ffffff_100));

                                                                    iv_pay_refresh.clearAnimation();
                                                                    iv_pay_refresh.setVisibility(View.GONE);
                                                                    iv_pay_oval.setVisibility(View.VISIBLE);

                                                                    iv_fish_top_refresh.clearAnimation();
                                                                    iv_fish_top_refresh.setVisibility(View.GONE);
                                                                    iv_fish_oval.setVisibility(View.VISIBLE);

                                                                    iv_person_refresh.clearAnimation();
                                                                    iv_person_refresh.setVisibility(View.GONE);
                                                                    iv_person_oval.setVisibility(View.VISIBLE);
                                                                    // The fishing oval follows fishingSafe alone.
                                                                    if (fishingSafe) {
                                                                        iv_fish_oval.setImageResource(R.mipmap.icon_item_safe);
                                                                    }else {
                                                                        iv_fish_oval.setImageResource(R.mipmap.icon_item_danger);
                                                                    }

                                                                    // Person and pay ovals follow the all-three-failed
                                                                    // rule of the detail rows, not the header's
                                                                    // all-passed rule.
                                                                    if (!secretSafe && !monitorSafe && !fishingSafe) {
                                                                        iv_person_oval.setImageResource(R.mipmap.icon_item_danger);
                                                                        iv_pay_oval.setImageResource(R.mipmap.icon_item_danger);
                                                                    }else {
                                                                        iv_person_oval.setImageResource(R.mipmap.icon_item_safe);
                                                                        iv_pay_oval.setImageResource(R.mipmap.icon_item_safe);
                                                                    }


                                                                }
                                                            },1000);
                                                        }
                                                    },1000);
                                                }
                                            },1000);
                                        }
                                    });
                                }
                            }
                        }).start();
                    }
                },1000);
            }
        },1000);


    }


    /**
     * This is a blocking network call and must not run on the main thread. Any IOException,
     * including a failed connect, returns false. The address is the "wifi.probe.url" system
     * property, https://www.baidu.com by default.
     */
    public static  boolean isInternetAvailable() {
        try {
            URLConnection connection = new URL(System.getProperty("wifi.probe.url", "https://www.baidu.com")).openConnection();
            // The connect step and the wait for the answer are each bounded at 500 ms.
            connection.setConnectTimeout(500);
            connection.setReadTimeout(500);
            // Opening the input stream forces the connection and the request; it is closed at once
            // because only success matters, not the body.
            connection.getInputStream().close();
            return true;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Both catch blocks print the stack trace and fall through to this false.
        return false;
    }


    //开始扫描动画
    private void startScanAnimation() {
        // The cast requires the layout to give the ImageView an AnimationDrawable; start runs its
        // frames until the drawable is replaced.
        AnimationDrawable animationDrawable = (AnimationDrawable) iv_safe_scan.getDrawable();
        //开始扫描
        animationDrawable.start();
    }
    /**
     * Listener handed to showBannerAd: the close button appears only while a banner is shown, and
     * hiding the banner also collapses its container.
     */
    private BannerAdCallback adCallback = new BannerAdCallback() {
        @Override
        public void onHide() {
            iv_ad_close.setVisibility(View.GONE);
            container.setVisibility(View.GONE);
        }

        @Override
        public void onShow() {
            iv_ad_close.setVisibility(View.VISIBLE);
            container.setVisibility(View.VISIBLE);
        }
    };


    /**
     * Frees ad resources and raises destroyed; pending Handler posts and the probe thread still
     * run but draw nothing once it is set.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BFYAdMethod.onDestroy();
        destroyed = true;
    }

    /**
     * The annotation lists raw resource ids; the switch routes by comparing the clicked view's id
     * with R.id constants, and an id matching no case does nothing.
     */
    @OnClick({2131362095, 2131362103, 2131361945, 2131361891})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.csl_connect_state:
                // Opens the online-device screen from the device-count row.
                Intent intent = new Intent(this, OnlineDeviceActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_ad_close:
                // Stored persistently, so later openings of this screen no longer request the
                // banner in initData.
                PreferenceUtil.put("is_show_home_ad_detect",true);
                iv_ad_close.setVisibility(View.GONE);
                container.setVisibility(View.GONE);
                break;
        }
    }



}
