/*
 * Shows the saved result of one network speed test, looked up by its time string in the LitePal
 * HistoryInfo table, and lets the user rerun the test, go back or share it. initData reads the
 * intent extras and loads the first matching record. It fills two parallel sets of views: the
 * on-screen result and a share card. Both get the same progress values, but the share card's speed
 * is the raw stored value rather than one passed through AppUtils.convertByUnit. The downloadSpeed
 * field set there is read again by onViewClicked to build the share text. The view fields must be
 * bound by NetworkDetailActivity_ViewBinding before initData runs.
 */
package com.raldator.phonecleanerbatterysaver_android;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldator.phonecleanerbatterysaver_android.base.BaseActivity;
import com.raldator.phonecleanerbatterysaver_android.bean.HistoryInfo;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.t2c.mma.xg6m7.R;

import app.util.AppUtils;

import java.text.DecimalFormat;
import java.util.List;

import org.litepal.LitePal;

public class NetworkDetailActivity extends BaseActivity {

    @BindView(R.id.tv_show_speed)
    public TextView tv_show_speed; // 下载速度
    @BindView(R.id.tv_check_network)
    public TextView tv_check_network; // 相当于xxx带宽

    @BindView(R.id.pb_download)
    public ProgressBar pb_download; // 视频进度条
    @BindView(R.id.pb_detail_game)
    public ProgressBar pb_detail_game; // 游戏进度条
    @BindView(R.id.pb_detail_photo)
    public ProgressBar pb_detail_photo; // 相册进度条
    @BindView(R.id.pb_detail_phone)
    public ProgressBar pb_detail_phone; // phone 进度条


    @BindView(R.id.ll_detail_record)
    public LinearLayout ll_detail_record; // record
    @BindView(R.id.tv_restart)
    public TextView tv_restart;

    @BindView(R.id.tv_network_latency)
    public TextView tv_network_latency; // record
    @BindView(R.id.tv_download_speed)
    public TextView tv_download_speed; // record
    @BindView(R.id.tv_upload_speed)
    public TextView tv_upload_speed; // record

    @BindView(R.id.tv_detail_video_pb)
    public TextView tv_detail_video_pb; // 视频进度
    @BindView(R.id.tv_detail_game_pb)
    public TextView tv_detail_game_pb; // 游戏进度
    @BindView(R.id.tv_detail_photo_pb)
    public TextView tv_detail_photo_pb; // 相册进度
    @BindView(R.id.tv_detail_phone_pb)
    public TextView tv_detail_phone_pb; // phone 进度

    @BindView(R.id.ll_detail_wifi)
    public LinearLayout ll_detail_wifi; // 当前 wifi 显示框

    @BindView(R.id.tv_wifi_name)
    public TextView tv_wifi_name; // wifi 名称
    @BindView(R.id.tv_network_type)
    public TextView tv_network_type; // 网络类型
    @BindView(R.id.tv_signal_level)
    public TextView tv_signal_level; // 当前 wifi 信号
    @BindView(R.id.tv_ip_address)
    public TextView tv_ip_address; // 当前 wifi 地址
    @BindView(R.id.tv_security_type)
    public TextView tv_security_type; // 当前 wifi 加密类型
    @BindView(R.id.tv_mac_address)
    public TextView tv_mac_address; // mac

    @BindView(R.id.tv_time)
    public TextView tv_time;

    @BindView(R.id.csl_detail_share)
    public ConstraintLayout csl_detail_share; // 分享布局

    @BindView(R.id.tv_show_speed_share)
    public TextView tv_show_speed_share; // 下载速度
    @BindView(R.id.tv_check_network_share)
    public TextView tv_check_network_share; // 相当于xxx带宽
    @BindView(R.id.tv_network_latency_share)
    public TextView tv_network_latency_share; // 延迟
    @BindView(R.id.tv_download_speed_share)
    public TextView tv_download_speed_share; // 下载速度
    @BindView(R.id.tv_upload_speed_share)
    public TextView tv_upload_speed_share; // 上传速度

    @BindView(R.id.tv_detail_video_pb_share)
    public TextView tv_detail_video_pb_share; // 视频进度
    @BindView(R.id.tv_detail_game_pb_share)
    public TextView tv_detail_game_pb_share; // 游戏进度
    @BindView(R.id.tv_detail_photo_pb_share)
    public TextView tv_detail_photo_pb_share; // 相册进度
    @BindView(R.id.tv_detail_phone_pb_share)
    public TextView tv_detail_phone_pb_share; // phone 进度

    @BindView(R.id.pb_download_share)
    public ProgressBar pb_download_share; // 视频进度条
    @BindView(R.id.pb_detail_game_share)
    public ProgressBar pb_detail_game_share; // 游戏进度条
    @BindView(R.id.pb_detail_photo_share)
    public ProgressBar pb_detail_photo_share; // 相册进度条
    @BindView(R.id.pb_detail_phone_share)
    public ProgressBar pb_detail_phone_share; // phone 进度条

    @BindView(R.id.tv_show_speed_unit)
    public TextView tv_show_speed_unit; // 下载速度单位

    @BindView(R.id.tv_upload_unit)
    public TextView tv_upload_unit; // 上传速度单位
    @BindView(R.id.tv_download_unit)
    public TextView tv_download_unit; // 下载速度单位


    @BindView(R.id.csl_contact_top)
    public ConstraintLayout csl_contact_top;
    @BindView(R.id.slv_main)
    public ScrollView slv_main;

    /**
     * Stored download speed of the loaded record; stays 0 when no record matches, and the share
     * text then reports 0.0M/s and 0.0M.
     */
    public double downloadSpeed = 0;
    /**
     * Intent extra "time", used as the exact-match key for the HistoryInfo query.
     */
    public String recordTime;
    /**
     * Intent extra "type"; 0, which is also the default when the extra is absent, shows the
     * restart button, and any other value shows the latency/download/upload record row instead.
     */
    public int type = 0;
    /**
     * Record loaded by initData; null until then, and it stays null when the query finds nothing.
     */
    public HistoryInfo historyInfo;

    /**
     * Shows at most two decimals and drops trailing zeros, e.g. 3.14159 becomes "3.14" and 2.0
     * becomes "2".
     */
    public final DecimalFormat format = new DecimalFormat("#.##");

    /**
     * Layout for this screen; it must contain every id that NetworkDetailActivity_ViewBinding
     * looks up, or binding fails.
     */
    @Override
    public int getContentLayout() {
        return R.layout.activity_network_detail;
    }

    /**
     * Fills the views from one stored HistoryInfo; on no match it returns before touching any
     * view, so the layout's own defaults stay visible.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        type = getIntent().getIntExtra("type", 0);
        recordTime = getIntent().getStringExtra("time");
        // Exact string match on the time column; if several records share the same time, only the
        // first one returned is shown.
        List<HistoryInfo> infoList = LitePal.where("time=?", recordTime).find(HistoryInfo.class);
        if (infoList.size() == 0) {
            return;
        }
        historyInfo = infoList.get(0);
        if (historyInfo == null) {
            return;
        }
        downloadSpeed = historyInfo.getDownloadSpeed();

        tv_show_speed.setText(format.format(AppUtils.convertByUnit(downloadSpeed)));
        // The bandwidth figure is the raw speed times 8, concatenated without formatting, e.g. 2.5
        // gives "相当于20.0M带宽"; it goes through neither convertByUnit nor format.
        tv_check_network.setText("相当于" + downloadSpeed * 8 + "M带宽");

        // Unlike the main speed above, the share card shows the stored value without
        // convertByUnit.
        tv_show_speed_share.setText(format.format(downloadSpeed));
        tv_check_network_share.setText("相当于" + downloadSpeed * 8 + "M带宽");
        tv_network_latency_share.setText(format.format(historyInfo.getDelay()));
        tv_download_speed_share.setText(format.format(historyInfo.getDownloadSpeed()));
        tv_upload_speed_share.setText(format.format(historyInfo.getUploadSpeed()));

        // Each value is the speed relative to a fixed threshold (20, 10, 4, 2) times 100,
        // truncated by the int cast: at speed 5 video is 25, game 50, photo 125 and phone 250.
        int videoProgress = (int) (downloadSpeed * 100 / 20);
        int gameProgress = (int) (downloadSpeed * 100 / 10);
        int photoProgress = (int) (downloadSpeed * 100 / 4);
        int phoneProgress = (int) (downloadSpeed * 100 / 2);

        // The bars receive the uncapped value; only the text labels below cap it at 100.
        pb_download.setProgress(videoProgress);
        pb_detail_game.setProgress(gameProgress);
        pb_detail_photo.setProgress(photoProgress);
        pb_detail_phone.setProgress(phoneProgress);

        // Labels clamp at "100", so at speed 5 photo and phone both read 100 while video reads 25.
        tv_detail_video_pb.setText(videoProgress >= 100 ? "100" : "" + videoProgress);
        tv_detail_game_pb.setText(gameProgress >= 100 ? "100" : "" + gameProgress);
        tv_detail_photo_pb.setText(photoProgress >= 100 ? "100" : "" + photoProgress);
        tv_detail_phone_pb.setText(phoneProgress >= 100 ? "100" : "" + phoneProgress);

        pb_detail_phone_share.setProgress(phoneProgress);
        pb_detail_photo_share.setProgress(photoProgress);
        pb_detail_game_share.setProgress(gameProgress);
        pb_download_share.setProgress(videoProgress);


        tv_detail_video_pb_share.setText(videoProgress >= 100 ? "100" : "" + videoProgress);
        tv_detail_game_pb_share.setText(gameProgress >= 100 ? "100" : "" + gameProgress);
        tv_detail_photo_pb_share.setText(photoProgress >= 100 ? "100" : "" + photoProgress);
        tv_detail_phone_pb_share.setText(phoneProgress >= 100 ? "100" : "" + phoneProgress);

        // The unit label follows the "unit" preference: 0 or unset gives M/S, anything else gives
        // Mbps. The number beside it is whatever convertByUnit returned.
        if (PreferenceUtil.getInt("unit", 0) == 0) {
            tv_show_speed_unit.setText("M/S");
        } else {
            tv_show_speed_unit.setText("Mbps");
        }

        // Only the non-zero branch fills the record row, so with type 0 those views keep their
        // layout defaults while hidden.
        if (type == 0) {
            tv_restart.setVisibility(View.VISIBLE);
            ll_detail_record.setVisibility(View.GONE);
        } else {
            tv_restart.setVisibility(View.GONE);
            ll_detail_record.setVisibility(View.VISIBLE);

            // The latency is in ms whatever the speed unit, as on the share card.
            tv_network_latency.setText(format.format(historyInfo.getDelay()));
            // Download and upload pass through convertByUnit here, unlike on the share card, and
            // their unit labels use the same preference check as the main speed.
            tv_download_speed.setText(format.format(AppUtils.convertByUnit(historyInfo.getDownloadSpeed())));
            tv_upload_speed.setText(format.format(AppUtils.convertByUnit(historyInfo.getUploadSpeed())));
            if (PreferenceUtil.getInt("unit", 0) == 0) {
                tv_download_unit.setText("M/S");
                tv_upload_unit.setText("M/S");
            } else {
                tv_download_unit.setText("Mbps");
                tv_upload_unit.setText("Mbps");
            }
        }

        tv_wifi_name.setText(historyInfo.getName());
        tv_network_type.setText(historyInfo.getNetWorkType());
        // Displays the record's currentTime through formatDateChinese, not the time extra used for
        // the lookup.
        tv_time.setText(AppUtils.formatDateChinese(historyInfo.getCurrentTime()));

        // The Wi-Fi details box is shown only when the network type is exactly "WIFI"; otherwise
        // it is hidden and its views are left unfilled.
        if (historyInfo.getNetWorkType().equals("WIFI")) {
            ll_detail_wifi.setVisibility(View.VISIBLE);
            tv_signal_level.setText(historyInfo.getSignalLevel() + "%");
            tv_ip_address.setText(historyInfo.getIpAddress());
            // An empty or null secret is displayed as "WPA".
            tv_security_type.setText(TextUtils.isEmpty(historyInfo.getSecret()) ? "WPA" : historyInfo.getSecret());
            tv_mac_address.setText(historyInfo.getMacAddress());
        } else {
            ll_detail_wifi.setVisibility(View.GONE);
        }

    }

    /**
     * Handles the four views wired in the binding class; BaseActivity.isRapidClick() can drop the
     * click before any branch runs.
     */
    @OnClick({R.id.tv_restart, R.id.iv_back, R.id.iv_detail_share, R.id.csl_detail_share})
    public void onViewClicked(View view) {
        if (BaseActivity.isRapidClick()) return;
        switch (view.getId()) {
            case R.id.tv_restart:{
                // Opens a new speed test; the block has no break, so control continues into the
                // back case.
                startActivity(new Intent(this, WiFiSpeedActivity.class));
            }
            // falls through: restarting also closes this page
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_detail_share:
                // The share text embeds downloadSpeed unformatted and unconverted as M/s, plus the
                // same times-8 figure, with the market URL appended directly after the sentence.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, "我正在使用"+ BFYConfig.getAppName()+"，我的网速" + downloadSpeed + "M/s，相当于" + downloadSpeed * 8 + "M的宽带，你也来测测吧！"
                        +BFYConfig.getMarketUrl());
                startActivity(Intent.createChooser(intent, "Share"));
                break;
            case R.id.csl_detail_share:
                // Tapping the share card hides it and shows the top bar and scroll view again.
                csl_detail_share.setVisibility(View.GONE);
                csl_contact_top.setVisibility(View.VISIBLE);
                slv_main.setVisibility(View.VISIBLE);
                break;
        }
    }

}
