/*
 * Shows the screen after a cleaning pass and offers a deep clean that runs through a tips dialog
 * and a rewarded video before opening ScanningTwoActivity. initData chooses between a first-time
 * panel and a repeat panel from stored preferences, wires the click handlers and starts the ad
 * library while app.initialized is false. A deep-clean tap shows the tips dialog, waits 1.5 s,
 * closes it and calls showRewardAd, whose callback stores the scan flags and moves on. The back
 * key and the back icons both go through checkExit. onDestroy stops the timers and, on the repeat
 * path, sets todey_clean and broadcasts "deep_clean".
 */
package com.raldator.phonecleanerbatterysaver_android;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.raldator.phonecleanerbatterysaver_android.app.app;
import app.util.AppDialogs;
import com.raldator.phonecleanerbatterysaver_android.app.util.RewardCallback;
import com.raldator.phonecleanerbatterysaver_android.base.BaseActivity;
import com.raldator.phonecleanerbatterysaver_android.view.LightningView;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.t2c.mma.xg6m7.R;
import com.umeng.analytics.MobclickAgent;

import com.blankj.utilcode.util.ToastUtils;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Timer;

public class FinishActivity extends BaseActivity {

    @BindView(R.id.csl_one)
    ConstraintLayout csl_one;
    @BindView(R.id.csl_two)
    ConstraintLayout csl_two;
    @BindView(R.id.tv_none)
    TextView tv_none;
    @BindView(R.id.tv_none_tips)
    TextView tv_none_tips;
    @BindView(R.id.llt_two)
    LinearLayout llt_two;
    @BindView(R.id.iv_tips)
    ImageView iv_tips;
    @BindView(R.id.flt_main)
    FrameLayout flt_main;
    @BindView(R.id.lv_light)
    LightningView lv_light;

    @BindView(R.id.tv_timer)
    TextView tv_timer;
    @BindView(R.id.ll_tips)
    LinearLayout ll_tips;
    @BindView(R.id.tv_data)
    TextView tv_data;
    @BindView(R.id.cl_show_ad_over_tips)
    ConstraintLayout cl_show_ad_over_tips;
    @BindView(R.id.tv_reduce_rubbish_space)
    TextView tv_reduce_rubbish_space;

    /**
     * Read when the reward timeout ends: 1000 makes onFinish reset it to 0 and run the callback,
     * and any other value shows a retry toast and stores 1.
     */
    private int rewardCode = 0;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Spinner inside the tips dialog; the dialog's binder sets it and its dismiss listener clears
     * its animation.
     */
    private ImageView rotateImage;
    /**
     * Last bound tips dialog, kept so the delayed deep-clean step can close it before the video is
     * requested.
     */
    private AnyLayer adTipsDialog;
    /**
     * Set only when the video reports it was shown, so closing a video that never appeared does
     * not run the reward callback.
     */
    private boolean rewardShown;

    /**
     * Cancelled when the video shows or the activity is destroyed, so its timeout branch cannot
     * fire after either.
     */
    CountDownTimer rewardTimeoutTimer;
    Timer timer;


    @Override
    public int getContentLayout() {
        return R.layout.activity_finish;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setBarForWhite();
        // The flag defaults to true, so a missing key shows the first-time panel, with swipe-back
        // turned off.
        if (PreferenceUtil.getBoolean("first_clean_finish", true)) {
            csl_one.setVisibility(View.VISIBLE);
            csl_two.setVisibility(View.GONE);
            setSwipeBackEnable(false);
        } else {
            csl_one.setVisibility(View.GONE);
            csl_two.setVisibility(View.VISIBLE);
            // When the scan found nothing, the repeat panel hides the data rows and shows the
            // empty-state texts instead.
            if (ScanningTwoActivity.rubbishSize == 0) {
                tv_none_tips.setVisibility(View.VISIBLE);
                tv_none.setVisibility(View.VISIBLE);
                tv_data.setVisibility(View.GONE);
                llt_two.setVisibility(View.GONE);
            }
        }
        initBackClicks();
        // The shared flag lets the ad library start at most once while it stays set.
        if (!app.initialized) {
            BFYAdMethod.initAd(app.getInstance(), com.blankj.utilcode.util.AppUtils.getAppName(), false, BFYConfig.getOtherParamsForKey("adJson", ""), false);
            app.initialized = true;
        }
        // True when clean_all is set or the repeat panel is shown. Only clean_all also closes the
        // screen after 2000 ms. A stored clean_size of 35 is shown as "35%".
        if (PreferenceUtil.getBoolean("clean_all", false) || !PreferenceUtil.getBoolean("first_clean_finish", true)) {
            if (PreferenceUtil.getBoolean("clean_all", false)){
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 2000);
            }
            tv_reduce_rubbish_space.setText(getString(R.string.reduce_rubbish_space, PreferenceUtil.getInt("clean_size", 0) + "%"));
        }
    }

    /**
     * Builds a modal layer that ignores the back key and outside taps; its binder stores the
     * dialog and spinner and starts the rotation with fill-after so the spinner keeps its last
     * frame.
     */
    private void showAdTips(String tips) {
        AnyLayer tipsDialog = AnyLayer.with(this);
        tipsDialog.contentView(R.layout.dialog_ad_tips);
        tipsDialog.cancelableOnClickKeyBack(false);
        tipsDialog.cancelableOnTouchOutside(false);
        tipsDialog.onVisibleChangeListener(new LayerManager.OnVisibleChangeListener() {
            @Override
            public void onShow(AnyLayer dialog) {

            }

            @Override
            public void onDismiss(AnyLayer dialog) {
                if (rotateImage != null) {
                    rotateImage.clearAnimation();
                }
            }
        });
        tipsDialog.bindData(new LayerManager.IDataBinder() {
            @Override
            public void bind(AnyLayer dialog) {
                adTipsDialog = dialog;
                rotateImage = (ImageView) dialog.getView(R.id.iv_rote);
                ((TextView) dialog.getView(R.id.tv_message)).setText(tips);
                Animation loadAnimation = AnimationUtils.loadAnimation(FinishActivity.this, R.anim.anim_rotate);
                loadAnimation.setFillAfter(true);
                rotateImage.startAnimation(loadAnimation);
            }
        });
        tipsDialog.show();
    }

    /**
     * When offline, shows a toast and returns with no loading view and no callback. Otherwise
     * shows loading, starts the 4 s timeout and requests the video; whichever of the show event
     * and the timeout comes first decides what follows.
     */
    private void showRewardAd(RewardCallback callback) {
        if (!isNetworkAvailable(this)) {
            ToastUtils.showLong("网络未连接，请连接网络！");
            return;
        }
        showLoading();

        // Fallback when the reward video does not show within four seconds
        rewardTimeoutTimer = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Logs whole seconds left: 3999 ms gives 3.
                Log.e("1910", "l: " + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                dismissLoading();
                if (rewardCode == 1000) {
                    rewardCode = 0;
                    callback.onRewardSuccessShow();
                } else {
                    Toast.makeText(FinishActivity.this, getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                    rewardCode = 1;
                }
            }
        }.start();

        // Reset before each request so the shown state of an earlier video does not grant this
        // one.
        rewardShown = false;
        BFYAdMethod.showRewardVideoAd(this, true, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), new RewardVideoAdCallBack() {
            @Override
            public void onShowRewardVideo(boolean shown) {
                rewardShown = true;
                trackEvent("009_.2.0.0_ad9");
                // The timer and the loading view are touched on the UI thread whatever thread the
                // ad callback arrives on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rewardTimeoutTimer.cancel();
                        dismissLoading();
                    }
                });
            }

            @Override
            public void onCloseRewardVideo(boolean closed) {
                if (rewardShown) {
                    callback.onRewardSuccessShow();
                }
            }

            @Override
            public void onErrorRewardVideo(boolean error, String channel, int errorCode, boolean rewardVerify) {
                if (error) {
                    HashMap<String, String> map = new HashMap<>();
                    String key;
                    // Channel "tt" is reported under one key and any other channel under the
                    // other, with the code as the value; for example "tt" with 40001 gives
                    // {"chuanshanjia": "40001"}.
                    if (channel.equals("tt")) {
                        key = "chuanshanjia";
                    } else {
                        key = "youlianghui";
                    }
                    map.put(key, String.valueOf(errorCode));
                    MobclickAgent.onEvent(FinishActivity.this, "ad_error", map);
                }
            }

            @Override
            public void onGetReward(boolean verify, int rewardType, String rewardName, int rewardAmount, String errorMsg) {
            }
        });
    }

    private void initBackClicks() {
        setClickListeners(new int[]{R.id.iv_back_one, R.id.rtl_deep_clean, R.id.tv_timer, R.id.iv_back}, new OnViewClickListener() {
            @Override
            public void onClick(View view) {
                // Drops taps that follow too closely on an earlier one, so one tap cannot open two
                // dialogs or two ads.
                if (isRapidClick()) return;
                switch (view.getId()) {
                    case R.id.iv_back_one:
                    case R.id.iv_back:
                        checkExit();
                        break;
                    case R.id.rtl_deep_clean:
                    case R.id.tv_timer:
                        trackEvent("008_.2.0.0_ad8");
                        showAdTips("视频后彻底清除垃圾");
                        // After 1500 ms the tips dialog is closed, if it is still showing, and the
                        // reward ad is requested.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (adTipsDialog != null && adTipsDialog.isShow()) {
                                    adTipsDialog.dismiss();
                                }
                                // On reward, clears first_into_scan and sets isInScanning before
                                // opening the scan screen and finishing this one.
                                showRewardAd(() -> {
                                    trackEvent("010_.2.0.0_ad10");
                                    PreferenceUtil.put("first_into_scan", false);
                                    PreferenceUtil.put("isInScanning", true);
                                    startActivity(new Intent(FinishActivity.this, ScanningTwoActivity.class));
                                    finish();
                                });
                            }
                        }, 1500);
                        break;
                }
            }
        });
    }

    /**
     * The repeat panel always finishes. The first panel also finishes unless ads are on, review
     * mode is off and the user is not pro. In that case it shows the VIP dialog only while
     * clean_all is unset and first_clean_finish is still true, and otherwise stays open.
     */
    private void checkExit() {
        if (csl_two.getVisibility() == View.VISIBLE) {
            finish();
            return;
        }
        if (!(BFYMethod.isShowAdState() && !BFYMethod.isReviewState() && !PreferenceUtil.getBoolean("isPro", false))) {
            finish();
            return;
        }
        if (!PreferenceUtil.getBoolean("clean_all", false) && PreferenceUtil.getBoolean("first_clean_finish", true)) {
            AppDialogs.showVipDialog(this);
        }
    }

    /**
     * super is not called, so the back key closes the screen only when checkExit calls finish.
     */
    @Override
    public void onBackPressed() {
        checkExit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        if (rewardTimeoutTimer != null) {
            rewardTimeoutTimer.cancel();
        }
        // Runs only on the repeat path, and sends the broadcast at most once while todey_clean
        // stays true.
        if (!PreferenceUtil.getBoolean("todey_clean", false) && !PreferenceUtil.getBoolean("first_clean_finish", true)) {
            PreferenceUtil.put("todey_clean", true);
            Intent intent = new Intent();
            intent.setAction("deep_clean");
            sendBroadcast(intent);
        }
    }

}
