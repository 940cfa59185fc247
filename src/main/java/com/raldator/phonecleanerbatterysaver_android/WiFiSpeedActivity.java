/*
 * Runs a network speed test screen. A worker thread waits for a SpeedTester to load its server
 * list, picks the nearest server by distance from the tester's coordinates, then runs a ping, a
 * download and an upload test one after another, polling each tester and posting readings to the
 * UI thread. The field speedThread is the shared handle that decides which worker may still touch
 * the views: stop sets it to null, a new run replaces it, and every posted update checks it before
 * drawing. Live rates drive two dashboard views and their rotating pointers through toAngle, and
 * lastAngle carries the pointer position between animations. When all three tests finish, the
 * result is saved as a HistoryInfo record, and the screen starts NetworkDetailActivity and closes.
 */
package com.raldator.phonecleanerbatterysaver_android;

import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.raldator.phonecleanerbatterysaver_android.app.app;
import com.raldator.phonecleanerbatterysaver_android.base.BaseActivity;
import com.raldator.phonecleanerbatterysaver_android.bean.HistoryInfo;
import com.raldator.phonecleanerbatterysaver_android.util.WiFiManager;
import com.raldator.phonecleanerbatterysaver_android.view.CircularLoadingBlue;
import com.raldator.phonecleanerbatterysaver_android.view.CircularLoadingYellow;
import com.raldator.phonecleanerbatterysaver_android.view.CircularZoomLoadingAnim;
import com.raldator.phonecleanerbatterysaver_android.view.DashboardView;
import com.raldator.phonecleanerbatterysaver_android.view.DashboardView2;
import com.raldator.phonecleanerbatterysaver_android.view.DashboardViewBlue;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.NativeAdCallback;
import com.daimajia.androidanimations.library.YoYo;
import com.t2c.mma.xg6m7.R;

import lib.app.core.util.WifiStateListener;
import app.util.AppUtils;
import lib.app.core.util.speedtest.PingTester;
import lib.app.core.util.speedtest.DownloadTester;
import lib.app.core.util.speedtest.UploadTester;
import lib.app.core.util.speedtest.SpeedTester;
import com.blankj.utilcode.util.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class WiFiSpeedActivity extends BaseActivity implements WifiStateListener {

    @BindView(R.id.banner_container)
    public FrameLayout container;
    @BindView(R.id.mDashboardView)
    public DashboardView2 mDashboardView;
    @BindView(R.id.tv_stop_speed)
    public TextView tv_stop_speed;
    @BindView(R.id.iv_ad_close)
    public ImageView iv_ad_close;
    @BindView(R.id.tv_test_name)
    public TextView tv_test_name;
    @BindView(R.id.tv_show_speed)
    public TextView tv_show_speed;
    @BindView(R.id.tv_check_network)
    public TextView tv_check_network;
    @BindView(R.id.tv_wifi_speeding)
    public TextView tv_wifi_speeding;
    @BindView(R.id.tv_network_latency)
    public TextView tv_network_latency;
    @BindView(R.id.tv_download_speed)
    public TextView tv_download_speed;
    @BindView(R.id.tv_upload_speed)
    public TextView tv_upload_speed;
    @BindView(R.id.circular_blue)
    public CircularLoadingBlue circular_blue;
    @BindView(R.id.circular_yellow)
    public CircularLoadingYellow circular_yellow;
    @BindView(R.id.circularzoom)
    public CircularZoomLoadingAnim circularzoom;
    @BindView(R.id.dashboard_download)
    public DashboardView dashboard_download;
    @BindView(R.id.dashboard_upload)
    public DashboardViewBlue dashboard_upload;
    @BindView(R.id.iv_point_download)
    public ImageView iv_point_download;
    @BindView(R.id.iv_point_upload)
    public ImageView iv_point_upload;
    @BindView(R.id.iv_point)
    public ImageView iv_point;
    @BindView(R.id.csl_download_speed)
    public ConstraintLayout csl_download_speed;
    @BindView(R.id.csl_upload_speed)
    public ConstraintLayout csl_upload_speed;
    @BindView(R.id.csl_network_latency)
    public ConstraintLayout csl_network_latency;
    /**
     * Created by startSpeedTest only when it is null, and started once. Later runs reuse it, and
     * with it its loaded server list. It goes back to null only when a worker gives up waiting for
     * the list, so the next run builds and starts a fresh one.
     */
    public SpeedTester speedTester = null;
    /**
     * The current worker. Each worker keeps a reference to itself and compares it with this field
     * at every step, so writing null or a newer thread here retires the old one. Being volatile,
     * the write is visible to the worker without locking.
     */
    public volatile Thread speedThread;

    public WiFiManager wifiManager;

    /**
     * Formats readings with at most two decimals and no trailing zeros. For example, 12.3456
     * becomes 12.35 and 40.0 becomes 40.
     */
    public final DecimalFormat decimalFormat = new DecimalFormat("#.##");

    public YoYo.YoYoString yellowAnim;
    public YoYo.YoYoString blueAnim;
    public YoYo.YoYoString zoomAnim;

    /**
     * Touched only on the UI thread. Each flag records that the first live reading of its phase
     * has already switched the panels, so the switch happens once per phase. They are cleared on
     * stop and when a phase's final value is shown.
     */
    public boolean latencyShown = false;
    public boolean downloadShown = false;
    public boolean uploadShown = false;

    /**
     * Hold the final ping, the final download rate and the latest instant upload rate. Posted UI
     * updates write them, and the completion handler copies them into the HistoryInfo record.
     */
    public double delayMs = 0.0;
    public double downloadSpeed = 0.0;
    public double uploadSpeed = 0.0;

    /**
     * Hosts compared against entry 5 of each server's info list during server selection; a server
     * whose entry matches is passed over. The set is created empty in initData.
     */
    public HashSet<String> skippedHosts;

    /**
     * Replaced by a new animation on every live download or upload reading.
     */
    public RotateAnimation pointerAnimation;
    /**
     * These are static, so they are shared by every instance. lastAngle is where the next pointer
     * rotation starts, which makes each animation continue from the previous position instead of
     * from zero; it goes back to zero when a download or upload panel first shows in a run.
     */
    public static int lastAngle;
    /**
     * Target angle of the latest pointer animation, clamped before use. Like lastAngle, it is
     * shared across instances.
     */
    public static int currentAngle;
    
    @Override
    public int getContentLayout() {
        return R.layout.activity_wi_fi_speed;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Obtained with the application context rather than the activity itself.
        wifiManager = WiFiManager.getInstance(getApplicationContext());

        // The label names the network under test. On WiFi it shows the SSID with quote marks
        // stripped, so a reported "\"Home\"" shows Home. Otherwise it shows the network type and
        // carrier name from AppUtils.
        if (this.isWifiConnected()) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            tv_test_name.setText("WiFi" + "\n" + wifiInfo.getSSID().replace("\"", ""));
        } else {
            tv_test_name.setText(AppUtils.getNetworkType(this) + "\n" + AppUtils.getCarrierName(this));
        }

        // The three loading indicators start spinning here, and startSpeedTest starts them again
        // for every run.
        circularzoom.startLoading();
        circular_yellow.startLoading();
        circular_blue.startLoading();

        skippedHosts = new HashSet<>();

        // app.initialized is a static flag, so the ad SDK is initialised only while the flag is
        // still unset, however often this screen opens.
        if (!app.initialized) {
            BFYAdMethod.initAd(app.getInstance(), com.blankj.utilcode.util.AppUtils.getAppName(), false, BFYConfig.getOtherParamsForKey("adJson", ""), false);
            app.initialized = true;
        }
        // A native ad is tried only when ads are allowed, the app is not in review state, the
        // isPro preference is false, the ad_data date is not today and this screen's ad was never
        // dismissed. The two outer failing checks hide the container explicitly.
        if (BFYMethod.isShowAdState() && !BFYMethod.isReviewState()) {
            if (!PreferenceUtil.getBoolean("isPro", false)) {
                if (!AppUtils.isToday(PreferenceUtil.getString("ad_data", "")) && !PreferenceUtil.getBoolean("is_show_home_ad_wifi_speed", false)) {
                    container.setVisibility(View.VISIBLE);
                    // Closing stores is_show_home_ad_wifi_speed, which the check above reads, so
                    // the ad also stays hidden on later visits.
                    iv_ad_close.setOnClickListener(v -> {
                        PreferenceUtil.put("is_show_home_ad_wifi_speed", true);
                        iv_ad_close.setVisibility(View.GONE);
                        container.setVisibility(View.GONE);
                    });
                    // Each callback posts its view changes with runOnUiThread. An error hides the
                    // container and the close button, a shown ad reveals both, and a dislike hides
                    // them and stores the same flag as the close button.
                    BFYAdMethod.showNativeAd(this, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), container, 30, new NativeAdCallback() {
                        @Override
                        public void OnError(boolean isTimeOut, String message, int code) {
                            runOnUiThread(() -> {
                                iv_ad_close.setVisibility(View.GONE);
                                container.setVisibility(View.GONE);
                            });
                        }

                        @Override
                        public void OnShow() {
                            runOnUiThread(() -> {
                                iv_ad_close.setVisibility(View.VISIBLE);
                                container.setVisibility(View.VISIBLE);
                            });
                        }

                        @Override
                        public void OnClick() {

                        }

                        @Override
                        public void OnClickDislike() {
                            runOnUiThread(() -> {
                                PreferenceUtil.put("is_show_home_ad_wifi_speed", true);
                                iv_ad_close.setVisibility(View.GONE);
                                container.setVisibility(View.GONE);
                            });
                        }
                    });
                }
            } else {
                container.setVisibility(View.GONE);

            }
        } else {
            container.setVisibility(View.GONE);
        }

        // Apart from logging, only the settling state below acts.
        getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollOverThreshold() {
                Log.e("1906", "onScrollOverThreshold: ");
            }

            @Override
            public void onEdgeTouch(int edgeFlag) {
                Log.e("1906", "edgeFlag: " + edgeFlag);
            }

            @Override
            public void onScrollStateChange(int state, float scrollPercent) {
                Log.e("1906", "state: " + state + " ,scrollPercent: " + scrollPercent);
                // When the swipe reaches STATE_SETTLING, the screen closes with result 102, the
                // same result a back press returns.
                if (state == SwipeBackLayout.STATE_SETTLING) {
                    setResult(102);
                    finish();
                }
            }
        });

        startSpeedTest();

        setupClickListeners();
    }

    @Override
    public void onBackPressed() {
        // The back key returns result code 102, the same code the swipe-back close in initData
        // returns.
        setResult(102);
        finish();
    }

    public final void setupClickListeners() {
        setClickListeners(new int[]{R.id.tv_stop_speed, R.id.iv_back}, new OnViewClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that BaseActivity.isRapidClick reports are dropped before any handling.
                if (BaseActivity.isRapidClick()) {
                    return;
                }
                switch (v.getId()) {
                    case R.id.tv_stop_speed:
                        // The button works as both stop and restart. After a run ends or is
                        // stopped, its text is the restart label. A click on that text resets the
                        // panels to the latency phase and starts a new run, and a click on any
                        // other text is treated as stop.
                        if (tv_stop_speed.getText().toString().equals("重新测速")) {
                            // 350 is the dashboard's zero-speed value, the same base the live
                            // readings add to.
                            mDashboardView.setCreditValue(350);
                            csl_download_speed.setVisibility(View.GONE);
                            csl_network_latency.setVisibility(View.VISIBLE);
                            csl_upload_speed.setVisibility(View.GONE);
                            tv_check_network.setText("正在检测网络延时");
                            tv_wifi_speeding.setText("网络测速中…");
                            circularzoom.setVisibility(View.VISIBLE);
                            tv_network_latency.setVisibility(View.GONE);
                            circular_yellow.setVisibility(View.VISIBLE);
                            tv_download_speed.setVisibility(View.GONE);
                            circular_blue.setVisibility(View.VISIBLE);
                            tv_upload_speed.setVisibility(View.GONE);
                            tv_stop_speed.setBackgroundResource(R.drawable.dialog_background_cancle);
                            tv_stop_speed.setTextColor(getResources().getColor(R.color.color_ffffff_100));
                            tv_stop_speed.setText("停止测速");
                            // Writing a new thread into speedThread also retires any worker that
                            // is still checking the field.
                            startSpeedTest();
                        } else {
                            // Resetting the shown flags makes the next run switch panels again.
                            // The worker ignores InterruptedException, so setting speedThread to
                            // null is what ends its loop and makes every posted UI update skip its
                            // work. A worker also ends once the field holds a restarted one.
                            uploadShown = false;
                            downloadShown = false;
                            latencyShown = false;
                            if (speedThread != null) {
                                speedThread.interrupt();
                                speedThread = null;
                            }
                            // Every reading is reset to zero, and the latency panel stays visible
                            // with its text showing in place of the spinner.
                            tv_show_speed.setText("0ms");
                            tv_wifi_speeding.setText("测速已停止");
                            tv_network_latency.setText("0ms");
                            tv_download_speed.setText("0MB/s");
                            tv_upload_speed.setText("0MB/s");
                            tv_upload_speed.setVisibility(View.VISIBLE);
                            circular_blue.setVisibility(View.GONE);
                            circular_yellow.setVisibility(View.GONE);
                            tv_download_speed.setVisibility(View.VISIBLE);
                            circularzoom.setVisibility(View.GONE);
                            tv_network_latency.setVisibility(View.VISIBLE);
                            csl_network_latency.setVisibility(View.VISIBLE);
                            csl_download_speed.setVisibility(View.GONE);
                            csl_upload_speed.setVisibility(View.GONE);
                            tv_stop_speed.setBackgroundResource(R.drawable.dialog_background_sure);
                            tv_stop_speed.setTextColor(Color.WHITE);
                            tv_stop_speed.setText("重新测速");
                        }
                        break;


                    case R.id.iv_back:
                        finish();
                        break;
                }
            }
        });
    }

    /**
     * initData, the completion handler and onWifiEnabled use this to choose between WiFi details
     * and carrier details.
     */
    public boolean isWifiConnected() {
        return wifiManager.isConnected();
    }

    /**
     * Resets the views to the latency phase and starts a new worker. It touches views, so it must
     * be called on the UI thread. It overwrites speedThread without interrupting any earlier
     * worker; that worker sees the changed field at its next check and returns.
     */
    public final void startSpeedTest() {
        circularzoom.startLoading();
        circular_yellow.startLoading();
        circular_blue.startLoading();

        // Latency is the first phase shown. Spinners stand in for each value until its phase posts
        // a reading.
        csl_network_latency.setVisibility(View.VISIBLE);
        csl_download_speed.setVisibility(View.GONE);
        csl_upload_speed.setVisibility(View.GONE);
        circularzoom.setVisibility(View.VISIBLE);
        circular_yellow.setVisibility(View.VISIBLE);
        circular_blue.setVisibility(View.VISIBLE);
        tv_network_latency.setVisibility(View.GONE);
        tv_download_speed.setVisibility(View.GONE);
        tv_upload_speed.setVisibility(View.GONE);

        // The tester is created and started only when none exists, so a restart reuses the tester
        // and its server data.
        if (speedTester == null) {
            speedTester = new SpeedTester();
            speedTester.start();
        }

        speedThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // This worker runs only while speedThread holds it: stop sets the field to null
                // and a restart to the new worker.
                final Thread self = Thread.currentThread();
                // Wait up to about 15 seconds for the server list
                int loops = 150;
                // Each pass costs one 100 ms sleep and one count. An interrupt only shortens that
                // sleep, because the exception is swallowed.
                while (!speedTester.isFinished()) {
                    loops -= 1;
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                    }
                    if (speedThread != self) return;
                    // On timeout the user gets a retry toast, and the tester is dropped so that
                    // the next startSpeedTest builds a new one. The views keep their loading
                    // state.
                    if (loops <= 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShort(R.string.network_try_again);
                            }
                        });
                        speedTester = null;
                        return;
                    }
                }
                // Both maps are keyed by server id. The first gives the server's URL. The second
                // gives a list of strings in which entries 0 and 1 are parsed as latitude and
                // longitude, entry 5 is checked against skippedHosts and entry 6 becomes the ping
                // host.
                HashMap<Integer, String> completeServerList = speedTester.getServerList();
                HashMap<Integer, List<String>> serverInfos = speedTester.getServerInfos();

                double latitude = speedTester.getLatitude();
                double longitude = speedTester.getLongitude();

                int closestId = 0;
                // Starting minimum for the nearest-server search, in meters, the unit
                // Location.distanceTo returns. Only a server closer than this can be chosen; if
                // none is, closestId stays 0.
                double minDistance = 1.9349458E7;
                Location me = null;
                Location them = null;
                // Linear scan for the smallest distance. Because the comparison is strict, on a
                // tie the server met first in the HashMap's iteration order wins.
                for (int id : completeServerList.keySet()) {
                    // Skip excluded hosts
                    if (skippedHosts.contains(serverInfos.get(id).get(5))) {
                        continue;
                    }
                    me = new Location("Source");
                    me.setLatitude(latitude);
                    me.setLongitude(longitude);
                    List<String> location = serverInfos.get(id);
                    them = new Location("Dest");
                    them.setLatitude(Double.parseDouble(location.get(0)));
                    them.setLongitude(Double.parseDouble(location.get(1)));
                    double distance = me.distanceTo(them);
                    if (minDistance > distance) {
                        minDistance = distance;
                        closestId = id;
                    }
                }

                // Returns here without posting anything if the activity is finishing.
                if (isFinishing()) {
                    return;
                }

                // Another thread field means stop (or stop and restart) was pressed while the
                // server list was loading.
                if (speedThread != self) return;

                // A null entry means no server was chosen and id 0 has no info. The worker then
                // shows the retry toast and ends without resetting the views, so the spinners keep
                // running.
                List<String> closestServerInfo = serverInfos.get(closestId);
                if (closestServerInfo == null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort(R.string.network_try_again);
                        }
                    });
                    return;
                }
                String url = completeServerList.get(closestId);
                // The test URL is forced to HTTPS. The ping host comes from the info list instead
                // and is not rewritten this way.
                url = url.replace("http://", "https://");

                // Clears the three readings to 0. Like every later update, it is guarded by
                // isFinishing and the speedThread check, so a retired worker cannot overwrite a
                // newer run's views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing() && speedThread == self) {
                            tv_network_latency.setText("0");
                            tv_download_speed.setText("0");
                            tv_upload_speed.setText("0");
                        }
                    }
                });

                List<Double> ping = new ArrayList<Double>();
                List<Double> download = new ArrayList<Double>();
                List<Double> upload = new ArrayList<Double>();

                boolean pinging = false;
                boolean pingComplete = false;
                boolean downloading = false;
                boolean downloadComplete = false;
                boolean uploading = false;
                boolean uploadComplete = false;

                // The ping host is entry 6 with any ":8080" text removed.
                PingTester pTester = new PingTester(closestServerInfo.get(6).replace(":8080", ""), 3);
                DownloadTester dTester = new DownloadTester(url.replace(url.split("/")[url.split("/").length - 1], ""));
                UploadTester uTester = new UploadTester(url);

                // Each pass starts any tester whose turn has come, posts that tester's current or
                // final reading, then updates the completion flags. Because the flags change at
                // the end of a pass, each phase starts on the pass after the previous tester
                // reports finished.
                while (speedThread == self) {
                    //latency test

                    if (!pinging) {
                        pTester.start();
                        pinging = true;
                    }

                    // Download starts only after ping is complete, and upload only after download
                    // is complete, so the three tests never overlap.
                    if (pingComplete && !downloading) {
                        dTester.start();
                        downloading = true;
                    }

                    if (downloadComplete && !uploading) {
                        uTester.start();
                        uploading = true;
                    }

                    // Once ping is complete, the final ping is posted again on every pass until
                    // the loop ends. A final value of 0 is only logged, and the latency panel then
                    // keeps its spinner.
                    if (pingComplete) {
                        if (pTester.getFinalPing() == 0) {
                            System.out.println("Ping error...");
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isFinishing() && speedThread == self) {
                                        latencyShown = false;
                                        circularzoom.setVisibility(View.INVISIBLE);
                                        circularzoom.setVisibility(View.GONE);
                                        tv_network_latency.setVisibility(View.VISIBLE);
                                        tv_network_latency.setText(decimalFormat.format(pTester.getFinalPing()) + "ms");
                                        delayMs = pTester.getFinalPing();
                                    }
                                }
                            });
                        }
                    } else {
                        // While ping runs, each instant value is recorded and shown in the large
                        // reading. The first value swaps the status text for that reading.
                        ping.add(pTester.getInstantPing());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isFinishing() && speedThread == self) {
                                    if (!latencyShown) {
                                        latencyShown = true;
                                        tv_check_network.setVisibility(View.GONE);
                                        tv_show_speed.setVisibility(View.VISIBLE);
                                    }
                                    tv_show_speed.setText(decimalFormat.format(pTester.getInstantPing()) + "ms");
                                }

                            }
                        });

                    }

                    //DownloadTest
                    if (pingComplete) {
                        if (downloadComplete) {
                            // A final download rate of 0 is only logged. Otherwise the rate is
                            // shown in the download panel and kept in downloadSpeed, again on
                            // every remaining pass.
                            if (dTester.getFinalDownloadRate() == 0) {
                                System.out.println("Download error...");
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isFinishing() && speedThread == self) {
                                            downloadShown = false;
                                            circular_yellow.setVisibility(View.INVISIBLE);
                                            tv_download_speed.setVisibility(View.VISIBLE);
                                            tv_download_speed.setText(decimalFormat.format(AppUtils.convertByUnit(dTester.getFinalDownloadRate())) + "MB/s");
                                            downloadSpeed = dTester.getFinalDownloadRate();
                                        }
                                    }
                                });
                            }
                        } else {
                            // While download runs, the first reading switches from the latency
                            // panel to the download panel and resets lastAngle, so the pointer
                            // sweeps from 0.
                            download.add(dTester.getInstantDownloadRate());

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isFinishing() && speedThread == self) {
                                        if (!downloadShown) {
                                            downloadShown = true;

                                            csl_download_speed.setVisibility(View.VISIBLE);
                                            csl_network_latency.setVisibility(View.INVISIBLE);
                                            lastAngle = 0;
                                        }

                                        tv_download_speed.setText(decimalFormat.format(AppUtils.convertByUnit(dTester.getInstantDownloadRate())) + "MB/s");
                                        tv_show_speed.setText(decimalFormat.format(AppUtils.convertByUnit(dTester.getInstantDownloadRate())) + "MB/s");

                                        // Dashboard value: 350 at zero speed, capped at 950
                                        int unit = (int) (dTester.getInstantDownloadRate() / 10 * 600 + 350);
                                        // Example: a rate of 2 gives unit 2/10*600+350 = 470 and
                                        // angle (470-350)*0.24 = 28.8, truncated to 28. A rate of
                                        // 5 gives 650 and 144. A rate of 10 gives 950 and exactly
                                        // 240; anything higher is clamped to those values.
                                        currentAngle = (int) toAngle(unit);
                                        // Ensure that the current angle does not exceed 240

                                        if (currentAngle > 240) {
                                            currentAngle = 240;
                                        }
                                        // The angle is taken from the uncapped unit and clamped on
                                        // its own, then the unit is capped for the dashboard. Both
                                        // caps meet at 950, where toAngle gives 240.
                                        unit = unit > 950 ? 950 : unit;
                                        dashboard_download.setCreditValue(unit);
                                        // The pointer rotates about the image's center and fills
                                        // after, so it rests at currentAngle. Storing that angle
                                        // in lastAngle makes the next 100 ms sweep start where
                                        // this one ended.
                                        pointerAnimation = new RotateAnimation(lastAngle, currentAngle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                        pointerAnimation.setInterpolator(new LinearInterpolator());
                                        pointerAnimation.setFillAfter(true);
                                        pointerAnimation.setDuration(100); // Duration in milliseconds
                                        iv_point_download.startAnimation(pointerAnimation);
                                        lastAngle = currentAngle;
                                    }
                                }
                            });
                        }
                    }


                    //UploadTest
                    if (downloadComplete) {
                        if (uploadComplete) {
                            if (uTester.getFinalUploadRate() == 0) {
                                System.out.println("Upload error...");
                            }
                        } else {
                            // Upload mirrors the download branch. The first reading hides the
                            // download panel, shows the upload panel and resets lastAngle, and
                            // every reading updates both texts and uploadSpeed.
                            upload.add(uTester.getInstantUploadRate());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isFinishing() && speedThread == self) {
                                        if (!uploadShown) {
                                            uploadShown = true;
                                            csl_download_speed.setVisibility(View.GONE);
                                            csl_upload_speed.setVisibility(View.VISIBLE);
                                            lastAngle = 0;
                                        }
                                        tv_show_speed.setText(decimalFormat.format(AppUtils.convertByUnit(uTester.getInstantUploadRate())) + "MB/s");
                                        tv_upload_speed.setText(decimalFormat.format(AppUtils.convertByUnit(uTester.getInstantUploadRate())) + "MB/s");
                                        uploadSpeed = uTester.getInstantUploadRate();
                                        int unit = (int) (uTester.getInstantUploadRate() / 10 * 600 + 350);
                                        currentAngle = (int) toAngle(unit);
                                        // Ensure that the current angle does not exceed 232

                                        if (currentAngle > 232) {
                                            // The upload pointer tops out at 232 degrees, reached
                                            // at a unit of about 908, which is a rate of about
                                            // 9.3. Its dashboard value still rises to 950.
                                            currentAngle = 232;
                                        }
                                        unit = unit > 950 ? 950 : unit;

                                        if (currentAngle > 240) {
                                            currentAngle = 240;
                                        }

                                        dashboard_upload.setCreditValue(unit);
                                        pointerAnimation = new RotateAnimation(lastAngle, currentAngle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                        pointerAnimation.setInterpolator(new LinearInterpolator());
                                        pointerAnimation.setFillAfter(true);
                                        pointerAnimation.setDuration(100); // Duration in milliseconds
                                        iv_point_upload.startAnimation(pointerAnimation);
                                        lastAngle = currentAngle;
                                    }
                                }
                            });
                        }
                    }


                    //end
                    if (pingComplete && downloadComplete && uTester.isFinished()) {
                        break;
                    }
                    // The end check above reads uTester.isFinished directly. The loop can
                    // therefore break on the pass where upload finishes, provided ping and
                    // download were marked complete on earlier passes.
                    if (pTester.isFinished()) {
                        pingComplete = true;
                    }
                    if (dTester.isFinished()) {
                        downloadComplete = true;
                    }
                    if (uTester.isFinished()) {
                        uploadComplete = true;
                    }
                    // Passes are 300 ms apart while ping runs and 100 ms apart otherwise. An
                    // interrupt only cuts a sleep short.
                    if (pinging && !pingComplete) {
                        try {
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                        }
                    } else {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                        }
                    }
                }
                // A retired worker also reaches this point, because its loop condition failed.
                // This handler's guard then skips everything, so only a run that finished all
                // tests while still current reaches the record and the detail screen.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing() && speedThread == self) {
                            uploadShown = false;

                            circular_blue.setVisibility(View.INVISIBLE);
                            tv_upload_speed.setVisibility(View.VISIBLE);

                            tv_check_network.setVisibility(View.VISIBLE);
                            tv_show_speed.setVisibility(View.GONE);
                            // The bandwidth figure is the final download rate times 8, joined by
                            // plain string concatenation rather than decimalFormat. For example, a
                            // rate of 12.5 shows 100.0.
                            tv_check_network.setText("相当于" + dTester.getFinalDownloadRate() * 8.0 + "M带宽");
                            tv_stop_speed.setBackgroundResource(R.drawable.dialog_background_sure);
                            tv_stop_speed.setTextColor(Color.WHITE);
                            tv_wifi_speeding.setText("测速已完成");
                            tv_stop_speed.setText("重新测速");
                            if (blueAnim != null) {
                                blueAnim.stop();
                            }
                            circular_blue.clearAnimation();
                            if (yellowAnim != null) {
                                yellowAnim.stop();
                            }
                            circular_yellow.clearAnimation();

                            if (zoomAnim != null) {
                                zoomAnim.stop();
                            }

                            // One timestamp feeds both the record and the detail screen's time
                            // extra, so both carry the same formatted string.
                            long millis = System.currentTimeMillis();
                            HistoryInfo historyInfo = new HistoryInfo();
                            historyInfo.setCurrentTime(millis);
                            historyInfo.setTime(AppUtils.formatCompactTime(millis));
                            // A WiFi result stores the SSID, signal level, IP, BSSID and security
                            // type. On mobile data only the carrier and network type are stored.
                            if (isWifiConnected()) {
                                WifiInfo info = wifiManager.getConnectionInfo();
                                historyInfo.setName(info.getSSID().replace("\"", ""));
                                historyInfo.setNetWorkType("WIFI");
                                // calculateSignalLevel with 100 levels maps the RSSI to a level
                                // from 0 through 99.
                                historyInfo.setSignalLevel(WifiManager.calculateSignalLevel(info.getRssi(), 100));
                                historyInfo.setIpAddress(formatIp(info.getIpAddress()));
                                historyInfo.setMacAddress(info.getBSSID());
                                // The security type comes from the scan result whose SSID matches
                                // the connected one after quote removal. With several matches the
                                // last one wins; with none the field stays unset.
                                List<ScanResult> scanResults = wifiManager.filterScanResults(wifiManager.getScanResults());
                                if (scanResults != null && scanResults.size() != 0) {
                                    for (int i = 0; i < scanResults.size(); i++) {
                                        if (scanResults.get(i).SSID.replace("\"", "").equals(info.getSSID().replace("\"", ""))) {
                                            historyInfo.setSecret(wifiManager.getSecurityType(scanResults.get(i)));
                                        }
                                    }
                                }
                            } else {
                                historyInfo.setName(AppUtils.getCarrierName(WiFiSpeedActivity.this));
                                historyInfo.setNetWorkType(AppUtils.getNetworkType(WiFiSpeedActivity.this));
                            }
                            historyInfo.setDelay(delayMs);
                            historyInfo.setDownloadSpeed(downloadSpeed);
                            historyInfo.setUploadSpeed(uploadSpeed);
                            // The record is saved before the detail screen starts, and finish
                            // follows at once, so this screen does not remain behind it.
                            historyInfo.save();

                            Intent intent = new Intent(WiFiSpeedActivity.this, NetworkDetailActivity.class);
                            intent.putExtra("type", 0);
                            intent.putExtra("time", AppUtils.formatCompactTime(millis));
                            startActivityForResult(intent, 0);
                            finish();

                        }
                    }
                });
            }
        });
        // The thread starts only after speedThread already refers to it, so the worker's first
        // check of the field finds itself.
        speedThread.start();
    }

    /**
     * Reads the int lowest byte first, so 0x0100A8C0 becomes 192.168.0.1. The right shifts keep
     * the sign, but each byte is masked, so a negative int still yields parts from 0 to 255.
     */
    public final String formatIp(int ipAddress) {
        return (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "." + ((ipAddress >> 16) & 0xFF) + "." + ((ipAddress >> 24) & 0xFF);
    }

    // Maps a dashboard value to the pointer's rotation angle, piecewise by range
    public final float toAngle(int speed) {
        // Segments: 350 to 550 maps to 0 to 48 degrees, each 50-wide band from 550 to 700 adds
        // another 48, and 700 to 950 adds the last 48, so 950 gives 240. Values above 950 give
        // more than 240, which callers clamp.
        if (speed > 700){
            return 192 + (speed - 700) * 0.192f;
        }else if(speed > 650){
            return 144 + (speed - 650) * 0.96f;
        }else  if(speed > 600){
            return 96 + (speed - 600) * 0.96f;
        }else if(speed > 550){
            return 48 + (speed - 550) * 0.96f;
        }else{
            return (speed - 350) * 0.24f;
        }
    }

    @Override
    public void onWifiEnabled(boolean enabled) {
        Log.e("2007", "onWifiEnabled: " + enabled);
        // When WiFi is enabled, the label is refreshed two seconds later, and only if a connection
        // is up by then. When it is disabled, the label switches to network type and carrier, with
        // a toast, but only if another network is available.
        if (enabled) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (WiFiSpeedActivity.this.isWifiConnected()) {
                        WifiInfo info = wifiManager.getConnectionInfo();
                        tv_test_name.setText("WiFi" + "\n" + info.getSSID().replace("\"", ""));
                    }
                }
            }, 2000);
        } else {
            if (isNetworkAvailable(this)) {
                tv_test_name.setText(AppUtils.getNetworkType(this) + "\n" + AppUtils.getCarrierName(this));
                ToastUtils.showShort(this.getResources().getString(R.string.network_change));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Ad resources are released, and clearing speedThread retires the worker, so its pending
        // UI updates skip their work.
        BFYAdMethod.onDestroy();

        // 停止线程
        if (speedThread != null) {
            speedThread.interrupt();
            speedThread = null;
        }
        // 清理广告资源
        BFYAdMethod.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The activity registers itself as the WiFi listener on every resume; this registration
        // routes onWifiEnabled here.
        wifiManager.setListener(this);
    }
}
