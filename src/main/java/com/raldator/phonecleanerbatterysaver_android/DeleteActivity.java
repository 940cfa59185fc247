/*
 * Shows the result page after a cleanup: it formats the cleaned size passed in the intent, styles
 * the page by the stored cleanup source, may show a native ad, and closes itself on a timer.
 * initData runs the steps in order, and formatSize writes the unit label as a side effect, so the
 * bound views must exist first. The handler and finishTask are shared with onDestroy, which
 * cancels the pending close. Ad display depends on preference flags; closing the ad stores a flag
 * that later visits check.
 */
package com.raldator.phonecleanerbatterysaver_android;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.raldator.phonecleanerbatterysaver_android.app.app;
import com.raldator.phonecleanerbatterysaver_android.base.BaseActivity;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.NativeAdCallback;
import com.t2c.mma.xg6m7.R;

import app.util.AppUtils;

import java.text.DecimalFormat;
import java.util.Random;

/**
 * 全部清理页面
 */
public class DeleteActivity extends BaseActivity {


    @BindView(R.id.tv_size)
    public TextView tv_size;
    @BindView(R.id.iv_radar_center)
    public ImageView iv_radar_center;
    @BindView(R.id.tv_tips)
    public TextView tv_tips;

    @BindView(R.id.tv_unit)
    public TextView tv_unit;
    @BindView(R.id.ftl_main)
    public FrameLayout ftl_main;
    @BindView(R.id.iv_ad_close)
    public ImageView iv_ad_close;
    @BindView(R.id.csl_delete_main)
    public ConstraintLayout csl_delete_main;
    @BindView(R.id.csl_radar)
    public ConstraintLayout csl_radar;
    @BindView(R.id.tv_delete_title)
    public TextView tv_delete_title;


    /**
     * Handler on the main looper that runs the delayed auto-close; kept as a field so onDestroy
     * can cancel it.
     */
    public Handler handler = new Handler();
    public Runnable finishTask;

    /**
     * Converts bytes to kilobytes by dividing by 1000, then picks GB, MB or KB and updates tv_unit
     * to match; for example 2,500,000 bytes is 2500 KB, above 1000, so it returns "2.50" and sets
     * the MB label, while 5,000,000,000 bytes is 5,000,000 KB and becomes "5.00" GB.
     */
    public final String formatSize(float bytes) {
        float size = bytes / 1000;
        DecimalFormat df = new DecimalFormat("0.00");
        // Both tests use strictly greater than, so exactly 1,000,000 KB still shows as "1000.00"
        // MB.
        if (size > 1000 * 1000) {
            size = size / (1000 * 1000);
            tv_unit.setText(getString(R.string.gb));
        } else if (size > 1000) {
            size = size / 1000;
            tv_unit.setText(getString(R.string.mb));
        } else {
            tv_unit.setText("KB");
        }
        return df.format(size);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        setBarForWhite();

        // A missing extra falls back to 0, which formats as "0.00" KB.
        float rubbishSize = getIntent().getFloatExtra("rubbishsize",0f);

        tv_size.setText(formatSize(rubbishSize));



        // Only the weixin, qq and video sources change the background and title; any other value,
        // including an empty one, keeps the layout's defaults.
        if (PreferenceUtil.getString("rubbishFrom", "").equals("weixin")) {
            csl_delete_main.setBackground(getDrawable(R.mipmap.background_weixin));
            tv_delete_title.setText(getString(R.string.clean_weixin_title));
        } else if (PreferenceUtil.getString("rubbishFrom", "").equals("qq")) {
            csl_delete_main.setBackground(getDrawable(R.mipmap.background_qq_clean));
            tv_delete_title.setText(getString(R.string.clean_qq_title));
        } else if (PreferenceUtil.getString("rubbishFrom", "").equals("video")) {
            csl_delete_main.setBackground(getDrawable(R.mipmap.background_video));
            tv_delete_title.setText(getString(R.string.clean_video_title));
        }


        // The task is kept in a field so onDestroy can remove the same instance from the handler.
        finishTask = new Runnable() {
            @Override
            public void run() {
                finish();
            }
        };
        // close the page automatically after 10 to 15 seconds
        Random rand = new Random();
        // nextInt(6) returns 0 to 5, so the delay is between 10 and 15 whole seconds.
        int second = rand.nextInt(6) + 10;
        handler.postDelayed(finishTask, second * 1000);


        initClickListener();

        // The app-wide initialized flag makes the ad SDK initialise only the first time any caller
        // reaches this check in the process.
        if (!app.initialized) {
            BFYAdMethod.initAd(app.getInstance(), com.blankj.utilcode.util.AppUtils.getAppName(), false, BFYConfig.getOtherParamsForKey("adJson",""), false);
            app.initialized = true;
        }


        // Ads are considered only when ad display is switched on and the user is not marked pro;
        // otherwise the container stays hidden.
        if (BFYMethod.isShowAdState() && !PreferenceUtil.getBoolean("isPro", false)) {
            trackEvent("103");
            ftl_main.setVisibility(View.GONE);
            // Once the user has closed this ad, the stored flag keeps the container hidden on
            // later visits.
            if (!PreferenceUtil.getBoolean("is_show_home_ad_delete", false)) {
                ftl_main.setVisibility(View.VISIBLE);
                // A native ad is requested only when the stored ad_data value is not today's date
                // according to AppUtils.isToday; otherwise the container is hidden again.
                if (!AppUtils.isToday(PreferenceUtil.getString("ad_data", ""))) {
                    BFYAdMethod.showNativeAd(this, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson",""), ftl_main, 40, new NativeAdCallback() {
                        // On a failed or timed-out load both the container and its close button
                        // are hidden, so no empty frame remains.
                        @Override public void OnError(boolean isTimeOut, String message, int code) {
                            ftl_main.setVisibility(View.GONE);
                            iv_ad_close.setVisibility(View.GONE);

                        }
                        @Override public void OnShow() {
                            // Posted to the UI thread so the close button changes visibility on
                            // the main thread whichever thread delivers the callback.
                            runOnUiThread(() -> iv_ad_close.setVisibility(View.VISIBLE));
                        }
                        @Override public void OnClick() {}
                        @Override public void OnClickDislike() {
                            iv_ad_close.setVisibility(View.GONE);
                        }
                    });
                } else {
                    ftl_main.setVisibility(View.GONE);
                }
            }
        } else {
            ftl_main.setVisibility(View.GONE);
        }
    }




    @Override
    public int getContentLayout() {
        return R.layout.activity_delete;
    }


    /**
     * Handles only the ad close button and the back button; rapid repeat taps are dropped by
     * isRapidClick before the switch.
     */
    public final void initClickListener() {
        setClickListeners(new int[]{R.id.iv_ad_close,R.id.iv_file_cleanup_back}, new BaseActivity.OnViewClickListener() {
            @Override
            public void onClick(View view) {
                if (isRapidClick()) return;
                switch (view.getId()) {
                    case R.id.iv_ad_close:
                        // Saving this flag is what makes the check in initData skip the ad on
                        // later visits.
                        PreferenceUtil.put("is_show_home_ad_delete", true);
                        iv_ad_close.setVisibility(View.GONE);
                        ftl_main.setVisibility(View.GONE);
                        break;
                    case R.id.iv_file_cleanup_back:
                        finish();
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the delayed task stops finish from running on an activity that is already
        // destroyed.
        handler.removeCallbacks(finishTask);

        BFYAdMethod.onDestroy();
    }
}
