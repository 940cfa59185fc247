/*
 * Drives the home screen: it binds views, gates banner, interstitial and reward-video ads on
 * shared preference flags, turns battery broadcasts into remaining-time texts and usage bars, and
 * asks for storage and usage-access permissions before opening feature screens. Clicks arrive
 * through HomeClickListener, which calls back into the public methods here. A battery receiver
 * registered in onStart calls handleBatteryChanged, which stores batteryMinutes for updateProgress
 * and for the power-save launch. The ad gate (ads enabled, not in review, not Pro, ad_data not
 * today) is read afresh at each use, so a reward stamp written by RemoveAdRunnable takes effect at
 * the next check.
 */
package com.raldator.phonecleanerbatterysaver_android.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.raldator.phonecleanerbatterysaver_android.MainActivity;
import com.raldator.phonecleanerbatterysaver_android.ScanningActivity;
import com.raldator.phonecleanerbatterysaver_android.ScanningTwoActivity;
import com.raldator.phonecleanerbatterysaver_android.base.BaseActivity;
import com.raldator.phonecleanerbatterysaver_android.file.FileCleanupActivity;
import com.raldator.phonecleanerbatterysaver_android.qq.QQActivity;
import com.raldator.phonecleanerbatterysaver_android.software.SoftwareActivity;
import com.raldator.phonecleanerbatterysaver_android.video.VideoActivity;
import com.raldator.phonecleanerbatterysaver_android.view.HomeItemTwoView;
import com.raldator.phonecleanerbatterysaver_android.view.HomeItemView;
import com.raldator.phonecleanerbatterysaver_android.view.LightningView;
import com.raldator.phonecleanerbatterysaver_android.weixin.WeixinActivity;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.BannerAdCallback;
import com.bfy.adlibrary.impl.InterstitialCallback;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.fadai.particlesmasher.ParticleSmasher;
import com.fadai.particlesmasher.SmashAnimator;
import com.t2c.mma.xg6m7.R;
import com.umeng.analytics.MobclickAgent;

import app.fragment.BaseScanFragment;
import app.util.AppDialogs;
import app.util.AppUtils;
import app.util.DeviceInfo;
import app.util.EventMessage;
import app.util.PermissionCallback;
import app.util.PowerProfileReader;
import com.raldator.phonecleanerbatterysaver_android.app.util.RewardCallback;
import app.util.StorageInfo;
import com.blankj.utilcode.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;
import org.greenrobot.eventbus.EventBus;
import com.plattysoft.leonids.ParticleSystem;

public class HomeFragment extends BaseScanFragment {
    @BindView(R.id.progressWifi)
    ProgressBar progressWifi;
    @BindView(R.id.progressMusic)
    ProgressBar progressMusic;
    @BindView(R.id.progressVideo)
    ProgressBar progressVideo;

    @BindView(R.id.tv_battery_hour)
    TextView tv_battery_hour;
    @BindView(R.id.tv_size)
    TextView tv_size;
    @BindView(R.id.iv_remove_ad)
    ImageView iv_remove_ad;
    @BindView(R.id.iv_vip)
    ImageView iv_vip;

    @BindView(R.id.rtl_data)
    RelativeLayout rtl_data;
    @BindView(R.id.iv_ad_close)
    ImageView iv_ad_close;


    /**
     * ll_tips is the panel that showOverTipsAnimation scales in and then smashes;
     * cl_show_ad_over_tips is its container, and that container's visibility decides whether the
     * smash runs.
     */
    @BindView(R.id.ll_tips)
    public LinearLayout ll_tips;
    @BindView(R.id.cl_show_ad_over_tips)
    public ConstraintLayout cl_show_ad_over_tips;

    @BindView(R.id.iv_tips)
    ImageView iv_tips;

    /**
     * lv_light and flt_main are public because RemoveAdRunnable shows and starts them after a
     * rewarded video.
     */
    @BindView(R.id.lv_light)
    public LightningView lv_light;
    @BindView(R.id.flt_main)
    public FrameLayout flt_main;
    @BindView(R.id.rtl_main_top)
    RelativeLayout rtl_main_top;
    @BindView(R.id.tv_wifi_speed)
    TextView tv_wifi_speed;

    @BindView(R.id.progressFourG)
    ProgressBar progressFourG;
    @BindView(R.id.progressPhoto)
    ProgressBar progressPhoto;
    @BindView(R.id.progressGame)
    ProgressBar progressGame;
    @BindView(R.id.progressPhone)
    ProgressBar progressPhone;
    @BindView(R.id.iv_next_green)
    ImageView iv_next_green;

    @BindView(R.id.tv_battery_hour_one)
    TextView tv_battery_hour_one;
    @BindView(R.id.tv_battery_hour_two)
    TextView tv_battery_hour_two;

    @BindView(R.id.hitw_qq)
    HomeItemTwoView hitw_qq;

    @BindView(R.id.hitw_video)
    HomeItemTwoView hitw_video;
    @BindView(R.id.hitw_file)
    HomeItemTwoView hitw_file;

    @BindView(R.id.hiv_weixin)
    HomeItemView hiv_weixin;
    @BindView(R.id.hiv_battery)
    HomeItemView hiv_battery;

    @BindView(R.id.hiv_software)
    HomeItemView hiv_software;
    @BindView(R.id.hiv_wifi)
    HomeItemView hiv_wifi;

    /**
     * Holds the banner ad. loadBannerAd, the event listener, hideAds, the close click and
     * RemoveAdRunnable all toggle it together with iv_ad_close.
     */
    @BindView(R.id.banner_container_chuanshanjia)
    FrameLayout banner_container_chuanshanjia;


    @Override
    public int getLayout() {
        return R.layout.fragment_home;
    }

    /**
     * Registered in onStart when there is none, unregistered and cleared in onDestroyView; null
     * before the first onStart.
     */
    private BatteryReceiver batteryReceiver;

    //  运行时所需要申请的权限
    private String[] requiredPermissions = new String[]{
            Manifest.permission.INTERNET,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Estimated remaining minutes from the latest battery broadcast, written by
     * handleBatteryChanged. updateProgress uses it as the 100% mark, and HomeClickListener passes
     * it to PowerSaveActivity as timeValue. It is 0 until the first broadcast arrives.
     */
    long batteryMinutes;

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Paired with EventBus.getDefault().unregister(this) in onDestroyView.
        EventBus.getDefault().register(this);
        setupHomeItems();
        loadBannerAd();
        setClickListeners();
        refreshSizeText();
        // With ads off, in review, or Pro, the VIP, remove-ad and speed-test badge views are
        // hidden. A today-stamped ad_data hides only the remove-ad and badge views and leaves
        // iv_vip visible.
        if (!BFYMethod.isShowAdState() || BFYMethod.isReviewState() || PreferenceUtil.getBoolean("isPro", false)) {
            iv_vip.setVisibility(View.GONE);
            iv_remove_ad.setVisibility(View.GONE);
            tv_wifi_speed.setVisibility(View.GONE);
        }
        if (AppUtils.isToday(PreferenceUtil.getString("ad_data", ""))){
            iv_remove_ad.setVisibility(View.GONE);
            tv_wifi_speed.setVisibility(View.GONE);
        }
        // Handles EventBus messages. TYPE_PRO also hides iv_vip, while TYPE_REMOVE_AD hides only
        // the ad views. The isAdded check drops events that arrive after the fragment is detached.
        setListener(new EventListener() {
            @Override
            public void onEvent(EventMessage message) {
                if (!isAdded()) {
                    return;
                }
                if (message.getType() == EventMessage.TYPE_PRO) {
                    iv_vip.setVisibility(View.GONE);
                    if (iv_remove_ad != null) {
                        iv_remove_ad.setVisibility(View.GONE);
                    }
                    if (banner_container_chuanshanjia != null) {
                        banner_container_chuanshanjia.setVisibility(View.GONE);
                    }
                    iv_ad_close.setVisibility(View.GONE);

                } else if (message.getType() == EventMessage.TYPE_REMOVE_AD) {
                    if (iv_remove_ad != null) {
                        iv_remove_ad.setVisibility(View.GONE);
                    }
                    if (banner_container_chuanshanjia != null) {
                        banner_container_chuanshanjia.setVisibility(View.GONE);
                    }
                    iv_ad_close.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * 加载banner广告
     */
    public void loadBannerAd() {
        // Inside the ad gate, a today-stamped ad_data or is_show_home_ad (stored by the close
        // button) returns without touching visibility. Only the outer else hides the container and
        // close icon explicitly.
        if (BFYMethod.isShowAdState() && !BFYMethod.isReviewState() && !PreferenceUtil.getBoolean("isPro", false)) {
            if (AppUtils.isToday(PreferenceUtil.getString("ad_data", ""))) return;
            if (PreferenceUtil.getBoolean("is_show_home_ad", false)) return;
            banner_container_chuanshanjia.setVisibility(View.VISIBLE);
            // 这个的回调 可以实现关闭按钮的功能
            BannerAdCallback bannerAdCallback = new BannerAdCallback() {
                @Override
                public void onShow() {
                    iv_ad_close.setVisibility(View.VISIBLE);
                    banner_container_chuanshanjia.setVisibility(View.VISIBLE);
                }

                @Override
                public void onHide() {
                    iv_ad_close.setVisibility(View.GONE);
                    banner_container_chuanshanjia.setVisibility(View.GONE);
                }
            };
            BFYAdMethod.showBannerAd(requireActivity(), true, BFYConfig.getAdServer(), AppUtils.getAdJson(), banner_container_chuanshanjia, bannerAdCallback);
        } else {
            banner_container_chuanshanjia.setVisibility(View.GONE);
            iv_ad_close.setVisibility(View.GONE);
        }
    }


    /**
     * 加载插屏广告
     *
     * @param interstitialFinishListener 插屏广告 完成
     */
    public final void showInterstitialAd(AdFinishListener interstitialFinishListener) {
        // When ads are off for any reason the listener continues synchronously, so callers can put
        // their next step in onContinue either way.
        if (!BFYMethod.isShowAdState() || BFYMethod.isReviewState() || PreferenceUtil.getBoolean("isPro", false) || AppUtils.isToday(PreferenceUtil.getString("ad_data", ""))) {
            interstitialFinishListener.onContinue();
        } else {
            BFYAdMethod.showInterstitialAd(requireActivity(), BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), true, new InterstitialCallback() {
                // Success does nothing; the flow resumes only on close or on error, each of which
                // calls onContinue.
                @Override
                public void onInterstitialSuccess() {
                }

                @Override
                public void onInterstitialClose() {
                    interstitialFinishListener.onContinue();
                }

                @Override
                public void onInterstitialError(int code, String msg) {
                    interstitialFinishListener.onContinue();
                    Log.e("wyudadsx", "onInterstitialError: " + code + msg.toString());
                }
            });
        }
    }

    /**
     * rewardTimer is the 4-second fallback for a reward video that never shows. rewardVideoShown
     * records whether onShowRewardVideo fired, and that decides whether closing the ad grants the
     * reward.
     */
    CountDownTimer rewardTimer;
    boolean rewardVideoShown;


    /**
     * 展示激励广告
     *
     * @param rewardedVideoListener 激励视频广告回调
     */
    public final void showRewardVideo(RewardCallback rewardedVideoListener) {
        // The guards run in order: no network gives a long toast, then a rapid click or a detached
        // fragment returns silently, and only after that is the loading view shown.
        if (!isNetworkAvailable(requireActivity())) {
            ToastUtils.showLong("网络未连接，请连接网络！");
            return;
        }
        //防止重复点击
        if (BaseActivity.isRapidClick()) return;
        if (!isAdded()) return;
        ((MainActivity) requireActivity()).showLoading();
        // Counts 4000 ms in 1000 ms ticks that only log. If it finishes before the ad shows,
        // loading is dismissed and rewardState picks the outcome: 1000 is reset to 0 and grants
        // the reward; any other value shows try_again and stores 1.
        rewardTimer = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long l) {
                Log.e("1910", "l: " + l / 1000);
            }

            @Override
            public void onFinish() {
                ((MainActivity) requireActivity()).dismissLoading();
                if (rewardState == 1000) {
                    rewardState = 0;
                    rewardedVideoListener.onRewardSuccessShow();
                } else {
                    Toast.makeText(requireActivity(), getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                    rewardState = 1;
                }
            }
        };
        rewardTimer.start();
        // Reset for each request; onCloseRewardVideo grants the reward only if onShowRewardVideo
        // turns this flag true.
        rewardVideoShown = false;
        BFYAdMethod.showRewardVideoAd(getActivity(), true, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), new RewardVideoAdCallBack() {
            @Override
            public void onShowRewardVideo(boolean isShow) {
                // form_remove_ad, stored by the calling runnable just before, chooses which event
                // is tracked; a missing value counts as true.
                rewardVideoShown = true;
                if (PreferenceUtil.getBoolean("form_remove_ad", true)) {
                    trackEvent("002_.2.0.0_ad2");
                } else {
                    trackEvent("035_.2.0.0_ad18");
                }
                // runOnUiThread makes the timer cancel and dismissLoading run on the UI thread
                // whichever thread calls back. Cancelling keeps the 4-second fallback from also
                // running onFinish.
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rewardTimer.cancel();
                        ((MainActivity) requireActivity()).dismissLoading();
                    }
                });

            }

            //播放错误的回调
            @Override
            public void onErrorRewardVideo(boolean isError, String adChannel, int errorCode, boolean rewardVerify) {
                if (!isAdded()) return;
                if (isError) {
                    HashMap<String, String> map = new HashMap<>();
                    // The error code is filed under one map key for channel tt and under the other
                    // key for every other channel, then sent to analytics as ad_error.
                    if (!adChannel.equals("tt")) {
                        map.put("youlianghui", String.valueOf(errorCode));
                    } else {
                        map.put("chuanshanjia", String.valueOf(errorCode));
                    }
                    MobclickAgent.onEvent(requireActivity(), "ad_error", map);
                }
            }

            //广告播放完的回调
            @Override
            public void onCloseRewardVideo(boolean isAvailable) {
                // A close without a prior show grants nothing, so an ad that never played gives no
                // reward.
                if (rewardVideoShown) {
                    rewardedVideoListener.onRewardSuccessShow();
                }
            }

            @Override
            public void onGetReward(boolean isReward, int num, String name, int code, String msg) {
            }
        });
    }


    /**
     * Read and rewritten only by the reward timer's onFinish: 1000 grants the reward and resets to
     * 0, and any other value leads to 1.
     */
    int rewardState = 0;

    //网络监听
    public void onNetworkChanged(boolean networkAvailable) {
        // Returns when detached, because both branches below call requireActivity.
        if (!isAdded()) return;

        if (networkAvailable) {
            // After a 2-second delay, MainActivity's Wi-Fi manager is refreshed, but only if Wi-Fi
            // is connected at that moment.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (((MainActivity) requireActivity()).isWifiConnected()) {
                        ((MainActivity) requireActivity()).wiFiManager.refresh();
                    }
                }
            }, 2000);
        } else if (isNetworkAvailable(requireActivity())) {
            // Reached when the callback reports no network while isNetworkAvailable still finds one.
            ToastUtils.showShort(getResources().getString(R.string.network_change));
        }
    }

    /**
     * 是否有网络
     *
     * @param context 上下文
     * @return true 有网 false 无网络
     */

    public boolean isNetworkAvailable(Context context) {
        // Returns false for a null context or when there is no active network; otherwise returns
        // the active network's availability flag.
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netWorkInfo = connectivityManager.getActiveNetworkInfo();
            if (netWorkInfo != null) {
                return netWorkInfo.isAvailable();
            }
        }
        return false;
    }


    /**
     * 注册电池状态广播接收器
     */
    public final void registerBatteryReceiver() {
        // onStart comes again on each return to the app, while the one receiver goes on.
        if (!isAdded() || batteryReceiver != null) return;

        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
        // state right after registration and the texts fill in without waiting for a change.
        batteryReceiver = new BatteryReceiver();
        IntentFilter batteryFilter = new IntentFilter();
        batteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        requireActivity().registerReceiver(batteryReceiver, batteryFilter);
    }

    /**
     * dialog holds the latest tips layer for the delayed runnables, and rotateView holds its
     * spinner, whose animation is cleared on dismiss.
     */
    AnyLayer dialog;
    ImageView rotateView;

    public final void showAdTipsDialog(String message) {
        // The dialog cannot be closed by the back key or an outside touch. RemoveAdRunnable or
        // WifiSpeedAdRunnable dismisses it through the dialog field 1500 ms after it opens.
        AnyLayer tipsDialog = AnyLayer.with(requireActivity());
        tipsDialog.contentView(R.layout.dialog_ad_tips);
        tipsDialog.cancelableOnClickKeyBack(false);
        tipsDialog.cancelableOnTouchOutside(false);
        tipsDialog.onVisibleChangeListener(new LayerManager.OnVisibleChangeListener() {
            @Override
            public void onShow(AnyLayer bottomDialog) {

            }

            @Override
            public void onDismiss(AnyLayer bottomDialog) {
                // Stops the spinner started in bind, so the rotation ends along with the dialog.
                if (rotateView != null) {
                    rotateView.clearAnimation();
                }

            }
        });
        tipsDialog.bindData(new LayerManager.IDataBinder() {
            @Override
            public void bind(AnyLayer layer) {
                // Stored so the delayed runnables can find and dismiss the current dialog; each
                // call overwrites it with the newest layer.
                dialog = layer;
                rotateView = (ImageView) dialog.getView(R.id.iv_rote);
                TextView tv_message = (TextView) dialog.getView(R.id.tv_message);
                tv_message.setText(message);
                Animation rotateAnimation = AnimationUtils.loadAnimation(requireActivity(), R.anim.anim_rotate);
                // setFillAfter keeps the rotated transform in place when anim_rotate finishes.
                rotateAnimation.setFillAfter(true);
                rotateView.startAnimation(rotateAnimation);
            }
        });
        tipsDialog.show();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration happens here, but the guard inside skips it while a receiver already
        // exists; that receiver lives until onDestroyView.
        registerBatteryReceiver();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered and set to null, so the next onStart after the view is recreated registers
        // a fresh receiver.
        if (batteryReceiver != null) {
            requireActivity().unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
        // Balances the EventBus registration made in initViews.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on each resume so a changed clean_size or storage usage shows up on return.
        refreshSizeText();
    }

    @SuppressLint("HandlerLeak")
    public final void refreshSizeText() {
        // Shows the leading characters of the storage usage string, parsed as an int, minus the
        // stored clean_size. For example, leading text 64 and clean_size 10 show 54.
        // getLeadingChars must yield digits only, or Integer.valueOf throws NumberFormatException.
        tv_size.setText(String.valueOf(Integer.valueOf(AppUtils.getLeadingChars(StorageInfo.getStorageUsage())) - PreferenceUtil.getInt("clean_size", 0)));
    }


    /**
     * Checks INTERNET, WRITE_EXTERNAL_STORAGE and READ_EXTERNAL_STORAGE in that order. At the
     * first one missing, it installs the result listener, shows the explanation dialog and returns
     * false. Confirming the dialog requests all three at once under requestCode, and
     * setPermissionsListener maps that code back to the action. A true result means all three were
     * already granted.
     */
    public final boolean requestPermissions(int requestCode) {
        for (String permission : requiredPermissions) {
            if (ContextCompat.checkSelfPermission(requireActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                // Installed before the dialog so the activity's permission result reaches this
                // fragment's handler.
                setPermissionsListener();
                AppDialogs.showPermissionDialog((BaseActivity) requireActivity(), requestCode, new PermissionCallback() {
                    @Override
                    public void onConfirm() {
                        ActivityCompat.requestPermissions(requireActivity(), requiredPermissions, requestCode);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                return false;
            }
        }
        return true;
    }


    /**
     * 在模块初始化的时候调用 界面的逻辑处理
     */
    public final void setClickListeners() {
        // All 15 ids share one HomeClickListener, and each has a case in its switch; adding an id
        // here needs a matching case there.
        setClickListeners(new int[]{
                R.id.iv_ad_close, R.id.iv_remove_ad, R.id.tv_battery_hour_two, R.id.iv_next_green, R.id.iv_vip, R.id.llt_speed, R.id.hiv_wifi, R.id.scl_more_time, R.id.hiv_battery, R.id.tv_one_click_clean, R.id.hitw_qq, R.id.hiv_weixin, R.id.hitw_video, R.id.hitw_file, R.id.hiv_software
        }, new HomeClickListener(this));
    }

    /**
     * 权限监听。
     */
    public final void setPermissionsListener() {
        ((BaseActivity) requireActivity()).permissionsLinsten = new BaseActivity.PermissionsListen() {
            // This listener replaces whatever the activity held in permissionsLinsten, so only the
            // latest request's handler receives results.
            @Override
            public void getPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                if (grantResults.length == 0 || grantResults == null) {
                    ToastUtils.showLong("扫描文件需要存储权限！");
                    return;
                }
                // With one result only index 0 decides; with more, indexes 0 and 1 decide. Any
                // case that fails falls through to the storage toast at the end.
                if (grantResults.length == 1) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // Codes 3, 6, 7, 8, 4 and 2 redo the click that asked: Weixin, QQ, video,
                        // file cleanup, the usage-access check and the scan. Any other code
                        // returns without an action.
                        if (requestCode == 3) {
                            startActivity(new Intent(requireActivity(), WeixinActivity.class));
                        } else if (requestCode == 6) {
                            trackEvent("017_.2.0.0_function8");
                            startActivity(new Intent(requireActivity(), QQActivity.class));
                        } else if (requestCode == 7) {
                            startActivity(new Intent(requireActivity(), VideoActivity.class));
                        } else if (requestCode == 8) {
                            startActivity(new Intent(requireActivity(), FileCleanupActivity.class));
                        } else if (requestCode == 4) {
                            trackEvent("027_.2.0.0_function18");
                            checkUsageAccess();
                        } else if (requestCode == 2) {
                            startScan();
                        }

                        return;
                    }
                } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    if (requestCode == 3) {
                        startActivity(new Intent(requireActivity(), WeixinActivity.class));
                    } else if (requestCode == 6) {
                        trackEvent("017_.2.0.0_function8");
                        startActivity(new Intent(requireActivity(), QQActivity.class));
                    } else if (requestCode == 7) {
                        startActivity(new Intent(requireActivity(), VideoActivity.class));
                    } else if (requestCode == 8) {
                        startActivity(new Intent(requireActivity(), FileCleanupActivity.class));
                    } else if (requestCode == 4) {
                        trackEvent("027_.2.0.0_function18");
                        checkUsageAccess();
                    } else if (requestCode == 2) {
                        startScan();
                    }
                    return;
                }
                ToastUtils.showLong("扫描文件需要存储权限！");
            }
        };
    }


    public final boolean checkUsageAccess() {
        // Below API 19 nothing is checked or launched, and the method reports true.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            AppOpsManager appOpsManager = (AppOpsManager) requireActivity().getSystemService(Context.APP_OPS_SERVICE);
            // checkOpNoThrow gives the usage-stats app-op mode for this uid and package. Only
            // MODE_ALLOWED counts as granted, so MODE_DEFAULT is treated as not granted.
            int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), requireActivity().getPackageName());
            boolean granted = mode == AppOpsManager.MODE_ALLOWED;
            if (!granted) {
                AppDialogs.showPermissionDialog((BaseActivity) requireActivity(), 5, new PermissionCallback() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                        // Request code 1 brings the user back through onActivityResult, which
                        // checks the op again and opens SoftwareActivity if it is now allowed.
                        startActivityForResult(intent, 1);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                // false means a dialog was shown; true means SoftwareActivity was started or the
                // API level skipped the check.
                return false;
            } else {
                trackEvent("108");
                startActivity(new Intent(requireActivity(), SoftwareActivity.class));
            }

            return true;

        } else {
            return true;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, from the usage-access settings screen, is handled. The result code
        // is ignored because the grant is read back from AppOpsManager.
        if (requestCode == 1) {
            AppOpsManager appOpsManager = (AppOpsManager) requireActivity().getSystemService(Context.APP_OPS_SERVICE);
            int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), requireActivity().getPackageName());
            boolean granted = mode == AppOpsManager.MODE_ALLOWED;
            if (!granted) {
                Toast.makeText(requireActivity(), "请开启该权限", Toast.LENGTH_SHORT).show();
            } else {
                startActivity(new Intent(requireActivity(), SoftwareActivity.class));
            }
        }

    }


    public final void startScanningActivity() {
        // clean_all = true goes with ScanningActivity; startScan's other branch stores false
        // before opening ScanningTwoActivity.
        PreferenceUtil.put("clean_all", true);
        startActivity(new Intent(requireActivity(), ScanningActivity.class));
    }

    public final void startScan() {
        // Both flags are stored before any branch; onDestroy resets isInScanning to false.
        PreferenceUtil.put("isInScanning", true);
        PreferenceUtil.put("first_into_scan", true);
        trackEvent("017_.2.0.0_function1");
        // Three outcomes. With ads active and todey_clean set, an interstitial is shown and
        // ScanningActivity opens once it finishes. With ads active and todey_clean unset,
        // ScanningTwoActivity opens with clean_all false. With ads off, ScanningActivity opens at
        // once. scanState is reset to 0 before each launch.
        if (BFYMethod.isShowAdState() && !BFYMethod.isReviewState() && !PreferenceUtil.getBoolean("isPro", false) && !AppUtils.isToday(PreferenceUtil.getString("ad_data", ""))) {
            if (PreferenceUtil.getBoolean("todey_clean", false)) {
                showInterstitialAd(new AdFinishListener() {
                    @Override
                    public void onContinue() {
                        ScanningTwoActivity.scanState = 0;
                        startScanningActivity();
                    }
                });
            } else {
                PreferenceUtil.put("clean_all", false);
                ScanningTwoActivity.scanState = 0;
                startActivity(new Intent(requireActivity(), ScanningTwoActivity.class));
            }
        } else {
            ScanningTwoActivity.scanState = 0;
            startScanningActivity();
        }
    }

    public final void animateProgress(ProgressBar progressBar, int max) {
        // Runs from 0 to max over 900 ms, so each call restarts the bar from empty whatever
        // progress was set before.
        ValueAnimator animator = ValueAnimator.ofInt(0, max).setDuration(900);
        animator.addUpdateListener(animation -> progressBar.setProgress((Integer) animation.getAnimatedValue()));
        animator.start();
    }

    /**
     * 初始化首页功能入口
     */
    public final void setupHomeItems() {
        // The second argument is a per-type index: 0 to 3 for the four HomeItemView entries and 0
        // to 2 for the three HomeItemTwoView entries.
        hiv_weixin.init(requireActivity(), 0);
        hiv_wifi.init(requireActivity(), 1);
        hiv_software.init(requireActivity(), 2);
        hiv_battery.init(requireActivity(), 3);
        hitw_qq.init(requireActivity(), 0);
        hitw_video.init(requireActivity(), 1);
        hitw_file.init(requireActivity(), 2);
    }

    //## #####隐藏广告####
    public final void hideAds() {
        iv_ad_close.setVisibility(View.GONE);
        banner_container_chuanshanjia.setVisibility(View.GONE);
    }

    /**
     * An inner, non-static class, so onReceive can call the fragment's handleBatteryChanged
     * directly; it is registered and unregistered through batteryReceiver.
     */
    public class BatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            handleBatteryChanged(intent);

        }
    }

    /**
     * chargeFraction is 0 to 1. Each bar shows scenario minutes as a percentage of
     * batteryMinutes. If batteryMinutes is 0, the double division gives infinity and the int cast
     * yields Integer.MAX_VALUE.
     */
    public final void updateProgress(float chargeFraction) {
        // Power figures are read from the device power profile by key; below, screen.full counts
        // at half weight in the total draw.
        double screenOnPower = PowerProfileReader.getAveragePower(requireContext(), "screen.on");
        double screenFullPower = PowerProfileReader.getAveragePower(requireContext(), "screen.full");
        double wifiActive = PowerProfileReader.getAveragePower(requireContext(), "wifi.active");

        // usableTime is treated as hours (it is multiplied by 60 below): charge fraction times
        // capacity over the summed draw. For example, fraction 0.5, capacity 3000, screen.on 100,
        // wifi.active 100 and screen.full 400 give 1500 / (100 + 100 + 200) = 3.75.
        double usableTime = (chargeFraction * PowerProfileReader.getBatteryCapacity(requireContext())) / (screenOnPower + wifiActive + screenFullPower / 2d);

        //通话时间
        int usablePhoneTime = (int) ((usableTime * 0.885 * 60d) / batteryMinutes * 100);

        //游戏时间
        int usableGameTime = (int) ((usableTime * 0.519 * 60d) / batteryMinutes * 100);

        //视频时间
        int usableVideoTime = (int) ((usableTime * 0.602 * 60d) / batteryMinutes * 100);

        //音乐时间
        int usableMusicTime = (int) ((usableTime * 0.8 * 60d) / batteryMinutes * 100);

        //图片时间
        int usablePhotoTime = (int) ((usableTime * 0.739 * 60d) / batteryMinutes * 100);

        //wifi上网时间
        int usableWifiTime = (int) ((usableTime * 60d) / batteryMinutes * 100);

        //4g上网时间
        int usable4GTime = (int) ((usableTime * 0.970 * 60d) / batteryMinutes * 100);

        // Each bar shows scenario minutes as a percentage of batteryMinutes, scaled by a fixed
        // factor: 0.885 phone, 0.519 game, 0.602 video, 0.8 music, 0.739 photo, 1 Wi-Fi, 0.970 4G.
        // With 3.75 and batteryMinutes 225, the phone bar gets 3.75 × 0.885 × 60 = 199.1, then /
        // 225 × 100 = 88.5, cast to 88.
        progressPhone.setProgress((int) ((usableTime * 0.885 * 60d) / batteryMinutes * 100));

        progressGame.setProgress((int) ((usableTime * 0.519 * 60d) / batteryMinutes * 100));

        progressVideo.setProgress((int) ((usableTime * 0.602 * 60d) / batteryMinutes * 100));

        progressMusic.setProgress((int) ((usableTime * 0.8 * 60d) / batteryMinutes * 100));

        progressPhoto.setProgress((int) ((usableTime * 0.739 * 60d) / batteryMinutes * 100));

        progressWifi.setProgress((int) ((usableTime * 60d) / batteryMinutes * 100));

        progressFourG.setProgress((int) ((usableTime * 0.970 * 60d) / batteryMinutes * 100));

        // Each bar then animates from 0 up to the same value computed above.
        animateProgress(progressPhone, usablePhoneTime);
        animateProgress(progressGame, usableGameTime);
        animateProgress(progressVideo, usableVideoTime);
        animateProgress(progressMusic, usableMusicTime);
        animateProgress(progressPhoto, usablePhotoTime);
        animateProgress(progressWifi, usableWifiTime);
        animateProgress(progressFourG, usable4GTime);
    }

    public final void handleBatteryChanged(Intent intent) {
        // A broadcast with no action, or one that arrives after the fragment is detached, is
        // ignored before any view or resource is touched.
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        if (!isAdded()) return;
        if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {  //电池状态改变
            int batteryStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            int batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int batteryScale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
            int chargePlug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
            double usableTime;
            int usedHour;
            int usedMinute;
            // percent uses integer division, so level 45 of scale 100 gives 45; batteryPercentage
            // keeps the fraction 0.45 for the time estimate.
            int percent = batteryLevel * 100 / batteryScale;

            float batteryPercentage = batteryLevel / ((float) batteryScale);

            double screenPower = PowerProfileReader.getAveragePower(requireActivity(), "screen.on");//屏幕开启功耗
            //系统亮度值
            int sysScreenBrightness = Math.min(DeviceInfo.getScreenBrightness(requireActivity()), 255);
            // The brightness term is screen.full scaled by brightness, a third of it at full
            // brightness, with brightness capped at 255. For example, screen.full 300 at
            // brightness 128 adds 300 / 3 × 128 / 255 ≈ 50.2.
            double screenOnPower = PowerProfileReader.getAveragePower(requireActivity(), "screen.full") / 3d * (sysScreenBrightness / 255f);

            // Hours of use left are fraction × capacity / (screen.on + the brightness term). For
            // example, 0.45 × 3000 over a total draw of 360 gives 3.75.
            usableTime = (batteryPercentage * PowerProfileReader.getBatteryCapacity(requireActivity())) / (screenOnPower + screenPower);
            //当前可用时间
            usedHour = (int) usableTime;
            // usedMinute is the fractional hour in minutes: 3.75 gives usedHour 3 and usedMinute
            // 45, so batteryMinutes becomes 225.
            usedMinute = (int) (usableTime * 60 % 60);
            //可用时间
            batteryMinutes = usedHour * 60 + usedMinute;

            Log.i("fawefaaaafa", "onReceive: " + batteryMinutes);


            double useTime;
            // Charging and full share one branch, and the three other statuses share the second. A
            // status outside these five, such as the -1 default, changes no text but still updates
            // the bars.
            switch (batteryStatus) {
                case BatteryManager.BATTERY_STATUS_CHARGING:
                case BatteryManager.BATTERY_STATUS_FULL:
                    if (chargePlug == BatteryManager.BATTERY_PLUGGED_AC) {
                        // Remaining charge minutes are capacity / rate × 60 / 100 per missing
                        // percent, with rate 1500 for AC and wireless and 500 for USB. For
                        // example, 3000 on AC at 45% gives 3000 / 1500 × 60 / 100 = 1.2 per
                        // percent, × 55 = 66 minutes.
                        useTime = (PowerProfileReader.getBatteryCapacity(requireActivity()) / 1500d * 60 / 100d) * (100 - percent);

                    } else if (chargePlug == BatteryManager.BATTERY_PLUGGED_USB) {
                        useTime = (PowerProfileReader.getBatteryCapacity(requireActivity()) / 500d * 60 / 100d) * (100 - percent);

                    } else if (chargePlug == BatteryManager.BATTERY_PLUGGED_WIRELESS) {
                        useTime = (PowerProfileReader.getBatteryCapacity(requireActivity()) / 1500d * 60 / 100d) * (100 - percent);

                    } else {
                        // Any other plug value gives 0 minutes, which leads to the full text
                        // below.
                        useTime = 0.0d;

                    }
                    //剩余充电时间（分钟）拆分为小时和分钟
                    double chargeHours = useTime / 60d;
                    // 66 minutes splits into chargeHours 1.1 (shown as 1) and chargeMinutes 6,
                    // taken from the remainder.
                    double chargeMinutes = useTime % 60d;
                    //剩余充电时间小于一个小时
                    if (chargeHours < 1.0d) {
                        // Zero minutes left, at 100% or with an unknown plug value, shows the full
                        // text and clears the other two views.
                        if (chargeMinutes <= 0d) {
                            tv_battery_hour_one.setText(R.string.charging_full);
                            tv_battery_hour.setText("");
                            tv_battery_hour_two.setText("");
                        } else {
                            tv_battery_hour_one.setText(R.string.charging_full_one);
                            tv_battery_hour.setText(String.format(getString(R.string.use_time_minute), String.valueOf((int) chargeMinutes)));
                            tv_battery_hour_two.setText(R.string.charging_full_two);
                        }
                    } else {
                        tv_battery_hour_one.setText(R.string.charging_full_one);
                        tv_battery_hour.setText(String.format(getString(R.string.use_time_hour_minute), String.valueOf((int) chargeHours), String.valueOf((int) chargeMinutes)));
                        tv_battery_hour_two.setText(R.string.charging_full_two);
                    }
                    // While charging, the optimize arrow is hidden and the link text is grey; the
                    // discharging branch restores both.
                    iv_next_green.setVisibility(View.GONE);
                    tv_battery_hour_two.setTextColor(getResources().getColor(R.color.color_939f9c_100));
                    break;
                case BatteryManager.BATTERY_STATUS_UNKNOWN:
                case BatteryManager.BATTERY_STATUS_DISCHARGING:// 未在充电
                case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                    // Under one hour only the minute count is shown; otherwise both the hours and
                    // the minutes computed above are shown.
                    if (usableTime < 1.0d) {
                        tv_battery_hour_one.setText("当前电量预计可用");
                        tv_battery_hour.setText(String.format(getString(R.string.use_time_minute_two), String.valueOf(usedMinute)));
                    } else {
                        tv_battery_hour_one.setText("当前电量预计可用");
                        tv_battery_hour.setText(String.format(getString(R.string.use_time_hour_minute_two), String.valueOf(usedHour), String.valueOf(usedMinute)));
                    }
                    tv_battery_hour_two.setText("前往优化");
                    iv_next_green.setVisibility(View.VISIBLE);
                    tv_battery_hour_two.setTextColor(getResources().getColor(R.color.color_0eb590_100));

                    break;
            }
            // The bars are driven by the integer percent rather than the float fraction, together
            // with the batteryMinutes just updated.
            updateProgress(percent / 100f);

        }
    }


    public final void showOverTipsAnimation() {
        // The container is shown first, then ll_tips scales from 0.3 to full size over 500 ms on
        // both axes together.
        cl_show_ad_over_tips.setVisibility(View.VISIBLE);
        ObjectAnimator tipsScaleX = ObjectAnimator.ofFloat(ll_tips, "scaleX", 0.3f, 1f);
        ObjectAnimator tipsScaleY = ObjectAnimator.ofFloat(ll_tips, "scaleY", 0.3f, 1f);
        tipsScaleX.setDuration(500);
        tipsScaleY.setDuration(500);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(tipsScaleX).with(tipsScaleY);
        animatorSet.start();

        // 100 ms later, a one-shot burst of 100 circle particles (a pool of 130, each living 450
        // ms) is emitted from iv_tips; the null check skips this if the view has been cleared.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (cl_show_ad_over_tips == null) return;
                ParticleSystem circleParticles = new ParticleSystem(requireActivity()
                        , 130
                        , R.drawable.circle_white_8
                        , 450L);
                circleParticles.setSpeedRange(0.2f, 0.35f);
                circleParticles.setScaleRange(0.8f, 1.3f);
                circleParticles.setAcceleration(0.0001f, 90);
                circleParticles.setRotationSpeedRange(90.0f, 180.0f);
                circleParticles.setFadeOut(200L, new AccelerateInterpolator());
                circleParticles.oneShot(iv_tips, 100);
            }
        }, 100);

        // 500 ms after the scale ends, ll_tips is smashed into particles. This runs only while the
        // overlay is still visible and a ParticleSmasher exists, which RemoveAdRunnable creates
        // before calling this method.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                new Handler().postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                if (cl_show_ad_over_tips != null && cl_show_ad_over_tips.getVisibility() == View.VISIBLE && particleSmasher != null) {
                                    SmashAnimator smashAnimator = particleSmasher.with(ll_tips);
                                    smashAnimator.setStyle(1);
                                    smashAnimator.setHorizontalMultiple(1.3f);
                                    smashAnimator.setVerticalMultiple(6.0f);
                                    smashAnimator.start();
                                }

                            }
                        }, 500
                );
            }

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so a destroyed fragment does not leave isInScanning set by startScan;
        // BFYAdMethod's onDestroy hook is called after it.
        PreferenceUtil.put("isInScanning", false);
        BFYAdMethod.onDestroy();
    }

    /**
     * The single callback for showInterstitialAd, called once the flow may proceed, whether the ad
     * closed, failed or was skipped.
     */
    public interface AdFinishListener {
        void onContinue();
    }

    /**
     * Created by RemoveAdRunnable just before showOverTipsAnimation; it stays null until then, and
     * while null the smash step is skipped.
     */
    public ParticleSmasher particleSmasher;
    /**
     * Formats the ad_data stamp that RemoveAdRunnable writes, to the minute; the ad gates read
     * that stamp back through AppUtils.isToday.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd.HH.mm");

    /**
     * Set when the write-settings screen was opened from a battery entry.
     */
    boolean writeSettingsRequested;
}
