/*
 * Hosts a screen with two tabs, home and settings, and runs the startup prompts around it.
 * initData wires things in a set order: it builds the fragments, hooks the tab clicks, starts the
 * score-or-share prompt, initialises the ad library once per process, schedules the daily
 * remove-ad dialog, starts the update check, gets the Wi-Fi manager and checks pending purchases.
 * Tab clicks, a successful purchase check and the tab-reset event all change tabs through
 * switchTab, which keeps currentTab in step with the fragment transaction. The remove-ad dialog,
 * the spinning tip dialog and the reward-video flow keep state in fields (removeAdDialog,
 * rotateImage, rewardTimeoutTimer, rewardShown) that later callbacks read back.
 */
package com.raldator.phonecleanerbatterysaver_android;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.raldator.phonecleanerbatterysaver_android.app.app;
import app.ui.HomeAdCallback;
import app.ui.ScanStartTask;
import app.util.AppDialogs;
import app.util.AppUtils;
import app.util.EventMessage;
import lib.app.core.util.WifiStateListener;
import com.raldator.phonecleanerbatterysaver_android.app.util.RewardCallback;
import com.raldator.phonecleanerbatterysaver_android.base.BaseActivity;
import com.raldator.phonecleanerbatterysaver_android.fragment.HomeFragment;
import com.raldator.phonecleanerbatterysaver_android.fragment.SettingFragment;
import com.raldator.phonecleanerbatterysaver_android.util.WiFiManager;
import com.raldator.phonecleanerbatterysaver_android.view.LightningView;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.Enum.ShowActiveWindowType;
import com.raldator.zh.bafenyilib.util.Enum.ShowUpdateType;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.raldator.zh.bafenyipaylib.PayListener;
import com.raldator.zh.bafenyipaylib.PayUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.fadai.particlesmasher.ParticleSmasher;
import com.t2c.mma.xg6m7.R;
import com.umeng.analytics.MobclickAgent;

import com.blankj.utilcode.util.ToastUtils;
import com.fadai.particlesmasher.SmashAnimator;
import shared.view.window.WindowStyle;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import per.goweii.anylayer.LayerManager;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.AnimHelper;
import com.plattysoft.leonids.ParticleSystem;

/**
 * Leans on inherited helpers for the layout hook, click debouncing, event delivery, the loading
 * view, network checks and trackEvent.
 */
public class MainActivity extends BaseActivity implements WifiStateListener {

    /**
     * The bound views are filled in by MainActivity_ViewBinding and set to null again by its
     * unbind, so delayed runnables check cl_show_ad_over_tips for null before touching the views.
     */
    @BindView(R.id.flt_main_top)
    public FrameLayout flt_main_top;
    @BindView(R.id.tv_home)
    public TextView tv_home;
    @BindView(R.id.tv_setting)
    public TextView tv_setting;
    @BindView(R.id.cl_show_ad_over_tips)
    public ConstraintLayout cl_show_ad_over_tips;
    @BindView(R.id.ll_tips)
    public LinearLayout ll_tips;
    @BindView(R.id.iv_tips)
    public ImageView iv_tips;
    @BindView(R.id.flt_main)
    public FrameLayout flt_main;
    @BindView(R.id.lv_light)
    public LightningView lv_light;
    @BindView(R.id.iv_point)
    public ImageView iv_point;

    /**
     * Both fragments are created once by createFragments and kept for the life of the activity.
     */
    public HomeFragment homeFragment;
    public SettingFragment settingFragment;

    /**
     * Index into fragments: 0 is home and 1 is settings. initFragments reads it before any switch,
     * so the first screen shown is home.
     */
    public int currentTab = 0;
    public ArrayList<Fragment> fragments;
    public FragmentManager fragmentManager;
    public WiFiManager wiFiManager;
    public int rewardCounter = 0;
    public   CountDownTimer rewardTimeoutTimer;
    /**
     * Counts every switchTab call, including calls made from code. A value of 1 therefore means
     * the very first switch.
     */
    public  int tabClickCount = 0;

    @Override
    public int getContentLayout() {
        return R.layout.activity_main;
    }


    @Override
    public void initData(Bundle savedInstanceState) {

        // The dot shows while the stored "HomeFragment_point" value differs from the remote
        // "PrivacyPolicy" parameter. Event type 7 in the listener below hides it again.
        if (!PreferenceUtil.getString("HomeFragment_point", "0").equals(BFYConfig.getOtherParamsForKey("PrivacyPolicy", "0"))) {
            iv_point.setVisibility(View.VISIBLE);
        }

        WindowStyle.apply(getWindow());
        setSwipeBackEnable(false);
        // initFragments must run before initTabClicks and before any callback that calls
        // switchTab, because switchTab reads fragments and fragmentManager.
        initFragments();
        initTabClicks();
        PreferenceUtil.put("first_into", false);
        // homeFragment is passed here, so it must already exist from initFragments.
        BFYMethod.showScoreOrShare(this,homeFragment,(showActiveWindowType -> {
            if (showActiveWindowType == ShowActiveWindowType.ShowActiveWindowTypeShare) {
                    AppDialogs.showShareDialog(MainActivity.this);
            }
        }));
        //广告初始化只执行一次
        if (!app.initialized) {
            // app.initialized is read as a static field on app, so recreating this activity in the
            // same process does not run initAd again.
            BFYAdMethod.initAd(app.getInstance(),
                    com.blankj.utilcode.util.AppUtils.getAppName(),
                    false, BFYConfig.getOtherParamsForKey("adJson",""),false);
            app.initialized = true;

        }

        if (BFYMethod.isShowAdState()) {
            if (!BFYMethod.isReviewState() && !PreferenceUtil.getBoolean("isPro", false)) {
                //主页每天只展示一次
                // With "PopAd" on this is skipped: the update callback below shows the pop ad,
                // and HomeAdCallback the dialog after it.
                if (!PreferenceUtil.getString("today","").equals(dayFormat.format(new Date())) &&
                        !AppUtils.isToday(PreferenceUtil.getString("ad_data", "")) &&
                        !BFYConfig.getOtherParamsForKey("PopAd", "").equals("on")) {
                    // The day is written before the 7-second delay. The same "today" check in the
                    // update callback then fails, so this method starts the dialog at most once.
                    PreferenceUtil.put("today",dayFormat.format(new Date()));
                    // After 7000 ms the dialog opens only if the activity is not finishing by
                    // then.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing()) showRemoveAdDialog();
                        }
                    }, 7000);
                }
            }
        }


        // The update dialog comes first. The ad checks are then repeated inside the callback so
        // they use the state current at callback time.
        BFYMethod.getUpdateType(true, false, (appVersionUpdateType) -> {
            if (appVersionUpdateType != ShowUpdateType.ShowUpdateTypeNone) {
                // The dialog is made non-skippable only for ShowUpdateTypeForceUpdate.
                AppDialogs.showUpdateDialog(this, appVersionUpdateType == ShowUpdateType.ShowUpdateTypeForceUpdate);
            }
            if (BFYMethod.isShowAdState()) {
                if (!BFYMethod.isReviewState() && !PreferenceUtil.getBoolean("isPro", false)) {
                    //主页每天只展示一次
                    if (!PreferenceUtil.getString("today","").equals(dayFormat.format(new Date())) &&
                            !AppUtils.isToday(PreferenceUtil.getString("ad_data", ""))) {
                        // If "PopAd" is "on", the pop ad is shown here and the earlier delayed
                        // dialog was skipped. Otherwise the dialog opens at once, unless the
                        // earlier branch already stored today's date.
                        if (BFYConfig.getOtherParamsForKey("PopAd", "").equals("on")) {
                            //弹窗广告
                            BFYAdMethod.showHomePopAd(this, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), false, BFYConfig.getOtherParamsForKey("PopAd", ""),
                                    new HomeAdCallback(this));
                        } else {
                            //主页每天只展示一次
                            if (!PreferenceUtil.getString("today","").equals(dayFormat.format(new Date())) &&
                                    !AppUtils.isToday(PreferenceUtil.getString("ad_data", ""))) {
                                PreferenceUtil.put("today",dayFormat.format(new Date()));
                                showRemoveAdDialog();
                            }
                        }
                    }
                }
            }
        });


        // The application context is used so the singleton does not hold this activity. onResume
        // dereferences wiFiManager, so it must be set before the first resume.
        wiFiManager = WiFiManager.getInstance(this.getApplicationContext());

        //检查内购订单
        PayUtil.checkOrderForHome(app.getInstance(), this, BFYConfig.getStaticticalAppid(),
                BFYConfig.getStatisticalAppSecret(), "Phone_Cleaner_Battery_Saver_VIP", "手机优化清理大师_VIP", AppUtils.getOneMoneyPrice(), true, new PayListener.GetPayResult() {
            @Override
            public void onSuccess() {
                    // A successful order check sends the user back to the home tab.
                    switchTab(0);
            }
        });


        setEventListener(new OnEventListener() {
            @Override
            public void handleEvent(EventMessage event) {
                // The tab-reset event returns to home and closes the remove-ad dialog if it is
                // still showing. The isFinishing check avoids a fragment transaction on a closing
                // activity.
                if (event.getType() == EventMessage.TYPE_TAB_RESET) {
                    if (isFinishing()) return;
                    switchTab(0);

                    if (removeAdDialog != null && removeAdDialog.isShow()) {
                        removeAdDialog.dismiss();

                    }

                } else if (event.getType() == 7) {
                    iv_point.setVisibility(View.GONE);
                }
            }
        });


    }
  /**
   * Null until the first showRemoveAdDialog call. The tab-reset handler reads it.
   */
  public   AnyLayer removeAdDialog;
    public ParticleSmasher particleSmasher;

    /**
     * Opens a centred dialog with a 1000 ms zoom-and-fade. Back closes it, but an outside touch
     * does not. Tapping rtl_remove_ad logs an event, opens the spinning tip dialog and, 1.5 s
     * later, runs ScanStartTask.
     */
    public void showRemoveAdDialog() {
        trackEvent("004_.2.0.0_ad4");
        // Replaces any earlier reference, so removeAdDialog always holds the latest dialog.
        removeAdDialog = AnyLayer.with(this);
        removeAdDialog
                .contentView(R.layout.dialog_remove_ad)
                .cancelableOnClickKeyBack(true)
                .cancelableOnTouchOutside(false)
                .gravity(Gravity.CENTER)
                .animDuration(1000L)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View root) {
                        return AnimHelper.createZoomAlphaInAnim(root);
                    }

                    @Override
                    public Animator outAnim(View root) {
                        return AnimHelper.createZoomAlphaOutAnim(root);
                    }
                })
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer dialog) {

                    }
                })
                .onClick(R.id.rtl_remove_ad, (dialog, v) -> {
                    trackEvent("005_.2.0.0_ad5");
                    showAdTipDialog("视频后解锁音效");

                    // dialog::dismiss is handed to ScanStartTask, so the task is what closes this
                    // dialog, 1500 ms after the tap.
                    new Handler().postDelayed(new ScanStartTask(MainActivity.this,dialog::dismiss), 1500);
                })
                .onClickToDismiss(R.id.iv_close)
                .show();
    }

    /**
     * Neither back nor an outside touch closes this dialog. bind stores the dialog and its image
     * in fields and starts the rotation, and onDismiss stops it through rotateImage.
     */
    public final void showAdTipDialog(String tip) {
        AnyLayer tipDialog = AnyLayer.with(this);
        tipDialog
                .contentView(R.layout.dialog_ad_tips)
                .cancelableOnClickKeyBack(false).cancelableOnTouchOutside(false)
                .onVisibleChangeListener(new LayerManager.OnVisibleChangeListener() {
                    @Override
                    public void onShow(AnyLayer dialog) {

                    }

                    @Override
                    public void onDismiss(AnyLayer dialog) {
                        if (rotateImage != null)
                            rotateImage.clearAnimation();

                    }
                })
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer dialog) {

                        rotateDialog = dialog;
                        rotateImage = (ImageView) dialog.getView(R.id.iv_rote);

                        Animation rotateAnimation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.anim_rotate);
                        // setFillAfter keeps the image at its final angle once the animation ends.
                        rotateAnimation.setFillAfter(true);
                        rotateImage.startAnimation(rotateAnimation);
                    }
                })
                .show();
    }

    /**
     * Written in bind on each showAdTipDialog call, so they refer to the latest tip dialog.
     */
    public AnyLayer rotateDialog;
    public ImageView rotateImage;

    public final void initTabClicks() {

        setClickListeners(new int[]{
                R.id.tv_home, R.id.tv_setting
        }, new OnViewClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that come too soon after the last one are ignored before any tab change.
                if (isRapidClick()) {
                    return;
                }
                int viewId = v.getId();
                if (viewId == R.id.tv_home) {
                    switchTab(0);
                } else if (viewId == R.id.tv_setting) {
                    switchTab(1);
                }
            }
        });
    }


    /**
     * Hides the current fragment, then shows the target or adds it if it has never been added. For
     * example, the first switch from 0 to 1 adds settingFragment to flt_main_top, because
     * initFragments added only home. The tab labels and icons are then recoloured for the new
     * index.
     */
    public final void switchTab(int index) {
        tabClickCount++;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment targetFragment = fragments.get(index);

        if (targetFragment.isAdded()) {
            fragmentTransaction
                    .hide(fragments.get(currentTab))
                    .show(targetFragment);
        } else {

            fragmentTransaction
                    .hide(fragments.get(currentTab))
                    .add(R.id.flt_main_top, targetFragment);
        }
        // Allowing state loss lets the purchase callback and the event listener switch tabs even
        // after state has been saved.
        fragmentTransaction.commitAllowingStateLoss();
        // Updated after the commit, so the next call hides this fragment.
        currentTab = index;
        tv_home.setTextColor(getResources().getColor(index == 0 ? R.color.color_0eb590_100 : R.color.color_939f9c_100));
        tv_home.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(index == 0 ? R.mipmap.icon_home_select : R.mipmap.icon_home_normal), null, null);
        //设置页打点（首次切换除外）
        if (index == 1&&tabClickCount!=1) {
            // For example, if the first switch ever is a tap on settings, tabClickCount is 1 and
            // nothing is logged. A later tap on settings logs the event.
            trackEvent( "027_.2.0.0_function11");
        }
        tv_setting.setTextColor(getResources().getColor(index == 1 ? R.color.color_0eb590_100 : R.color.color_939f9c_100));
        tv_setting.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(index == 1 ? R.mipmap.icon_setting_select : R.mipmap.icon_setting_normal), null, null);
    }


    /**
     * Existing fragment instances are reused, and only the list is rebuilt. The order of the adds
     * sets the indices used by currentTab and switchTab.
     */
    public final ArrayList<Fragment> createFragments() {
        fragments = new ArrayList<Fragment>();
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
        }
        if (settingFragment == null) {
            settingFragment = new SettingFragment();
        }
        fragments.add(homeFragment);
        fragments.add(settingFragment);

        return fragments;
    }

    /**
     * replace puts the currentTab fragment (home at start) into flt_main_top with a plain commit,
     * during initData.
     */
    public final void initFragments() {
        fragments = createFragments();
        fragmentManager = getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction
                .replace(R.id.flt_main_top, fragments.get(currentTab));
        fragmentTransaction.commit();
    }




    public boolean isWifiConnected() {
        return wiFiManager.isConnected();
    }

    public SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy.MM.dd.HH.mm");
    /**
     * Its output is compared with the stored "today" key; equal strings mean the remove-ad dialog
     * was already scheduled for that day.
     */
    public SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Timeline: at 0 ms the overlay shows and ll_tips starts scaling from 0.3 to 1. At 100 ms a
     * particle burst fires from iv_tips. At 500 ms the scale ends, and at about 1000 ms ll_tips is
     * smashed.
     */
    public final void showTipsAnimation() {
        cl_show_ad_over_tips.setVisibility(View.VISIBLE);
        //做个展示动画
        ObjectAnimator objectAnimatorScaleX = ObjectAnimator.ofFloat(ll_tips, "scaleX", 0.3f, 1f);
        ObjectAnimator objectAnimatorScaleY = ObjectAnimator.ofFloat(ll_tips, "scaleY", 0.3f, 1f);
        objectAnimatorScaleX.setDuration(500);
        objectAnimatorScaleY.setDuration(500);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimatorScaleX).with(objectAnimatorScaleY);
        animatorSet.start();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (cl_show_ad_over_tips == null) return;
                // At most 130 particles, each living 450 ms. oneShot below emits 100 of them in
                // one burst.
                ParticleSystem explosionField = new ParticleSystem(MainActivity.this, 130, R.drawable.circle_white_8, 450L);
                explosionField.setSpeedRange(0.2f, 0.35f);
                explosionField.setScaleRange(0.8f, 1.3f);
                explosionField.setAcceleration(0.0001f, 90);
                explosionField.setRotationSpeedRange(90.0f, 180.0f);
                explosionField.setFadeOut(200L, new AccelerateInterpolator());
                explosionField.oneShot(iv_tips, 100);
            }
        }, 100);

        // The listener is added after start(), but the end event comes 500 ms later, so it is
        // still received.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (cl_show_ad_over_tips == null) return;
                        // If the overlay was hidden during the 500 ms wait, the smash is skipped.
                        if (cl_show_ad_over_tips.getVisibility() != View.VISIBLE) return;
                        // particleSmasher is set only by ScanStartTask. Without it the
                        // fade is skipped.
                        if (particleSmasher == null) return;
                        SmashAnimator fadeParamEntity = particleSmasher.with(ll_tips);
                        fadeParamEntity.setStyle(1);
                        fadeParamEntity.setHorizontalMultiple(1.3f);
                        fadeParamEntity.setVerticalMultiple(6.0f);
                        fadeParamEntity.start();
                    }
                }, 500);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    public long lastBackPressTime = 0;

    @Override
    public void onBackPressed() {
        // Two presses within 1000 ms exit. For example, presses at 0 and 800 ms exit, while
        // presses at 0 and 1200 ms show the toast again and restart the window.
        if (System.currentTimeMillis() - lastBackPressTime < 1000) {
            super.onBackPressed();
        } else {
            lastBackPressTime = System.currentTimeMillis();
            ToastUtils.showShort(R.string.toast_exist_app);
        }
    }
    @SuppressLint("MissingSuperCall")
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set again on every resume. Wi-Fi changes arrive through onWifiEnabled.
        wiFiManager.setListener(this);
    }

    @Override
    public void onWifiEnabled(boolean show) {
        // homeFragment may not exist yet, so the change is forwarded only when it does.
        if (homeFragment != null) {
            homeFragment.onNetworkChanged(show);
        }
    }


    /**
     * Cleared before each ad request and set when the ad appears. The close callback grants the
     * reward only if it is set.
     */
    public boolean rewardShown = false;

    /**
     * With no network it shows a toast and returns before the loading view appears. Otherwise it
     * shows loading, starts a 4-second timer and requests the ad. If the ad appears, the timer is
     * cancelled, and closing it calls onRewardSuccessShow.
     */
    public final void showRewardVideo(RewardCallback rewardCallback) {
        if (!isNetworkAvailable(this)) {
            ToastUtils.showLong("网络未连接，请连接网络！");
            return;
        }
        showLoading();

        // Ticks about every second, logging 3, 2, 1. onFinish closes the loading view. It calls
        // the callback only when rewardCounter equals 1000, resetting it to 0. Any other value
        // shows the try-again toast and sets the counter to 1.
        rewardTimeoutTimer = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.e("1910", "l: " + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                dismissLoading();
                if ( rewardCounter == 1000) {
                    rewardCounter = 0;
                    rewardCallback.onRewardSuccessShow();

                } else {
                    Toast.makeText(MainActivity.this, getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                    rewardCounter = 1;
                }
            }
        };
        rewardTimeoutTimer.start();
        // Cleared here so a flag left by an earlier ad does not reward this request.
        rewardShown = false;
        //展示广告
        BFYAdMethod.showRewardVideoAd(this, true, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), new RewardVideoAdCallBack() {

            @Override
            public void onCloseRewardVideo(boolean closed) {
                if (rewardShown) {
                    rewardCallback.onRewardSuccessShow();
                }
            }

            @Override
            public void onShowRewardVideo(boolean shown) {
                rewardShown = true;
                MainActivity.this.trackEvent("006_.2.0.0_ad6");
                // Switches to the UI thread before cancelling the timer and closing the loading
                // view, whatever thread the callback arrives on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rewardTimeoutTimer.cancel();
                        dismissLoading();
                    }
                });
            }

            @Override
            public void onErrorRewardVideo(boolean error, String adSource, int errorCode, boolean rewardVerify) {
                // Only real errors are reported. The error code is stored under one key when
                // adSource is "tt" and under the other key for any other source.
                if (error) {
                    HashMap<String, String> map = new HashMap<>();
                    String tag = "chuanshanjia";
                    if (!adSource.equals("tt")) {
                        tag = "youlianghui";
                    }
                    map.put(tag, String.valueOf(errorCode));
                    MobclickAgent.onEvent(MainActivity.this, "ad_error", map);
                }
            }

            // Nothing is done here; the reward is granted in onCloseRewardVideo instead.
            @Override
            public void onGetReward(boolean verify, int rewardType, String rewardName, int rewardAmount, String errorMsg) {
            }
        });
    }

}
