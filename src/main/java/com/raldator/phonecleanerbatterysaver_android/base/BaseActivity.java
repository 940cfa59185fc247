/*
 * Base for the app's screens. initBaseView opens a Realm instance, lets the subclass load its
 * data, builds a loading dialog, keeps the screen on and registers a battery receiver, and when
 * allowed it posts a custom notification with power-mode buttons. The receiver records each
 * charging day in Realm and stores the charge start percent, the start time and up to five current
 * samples, clears them when charging stops, then hands the intent to onBatteryIntent.
 * showRewardVideo runs a rewarded ad guarded by a four-second timer and ends in the
 * onRewardGranted hook. Subclasses receive EventBus messages through an OnEventListener, and
 * onDestroy unregisters the bus and the receiver, then closes Realm.
 */
package com.raldator.phonecleanerbatterysaver_android.base;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RemoteViews;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.core.app.NotificationCompat;

import com.raldator.phonecleanerbatterysaver_android.MainActivity;
import com.raldator.phonecleanerbatterysaver_android.app.app;
import com.raldator.phonecleanerbatterysaver_android.bean.ChargedRealm;
import com.raldator.phonecleanerbatterysaver_android.util.NotificationBroadcast;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.t2c.mma.xg6m7.R;
import com.umeng.analytics.MobclickAgent;

import app.util.AppIcon;
import app.util.DialogFactory;
import app.util.EventMessage;
import app.util.LoadingDialog;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lky.toucheffectsmodule.factory.TouchEffectsFactory;

import io.realm.RealmResults;
import io.realm.Realm;

import io.realm.RealmQuery;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import per.goweii.anylayer.AnyLayer;

/**
 * 基类
 */

public abstract class BaseActivity extends BFYBaseActivity {
    /**
     * Opened in initBaseView and closed in onDestroy. recordCharged writes through it, so it must
     * stay open while the battery receiver is registered.
     */
    public Realm realm;
    public OnEventListener eventListener;
    /**
     * Static, so the 500 ms throttle in isRapidClick is shared by every screen rather than kept
     * per activity.
     */
    public static long lastClickTime;

    /**
     * Posts to the default bus, so every registered subscriber receives the message, including
     * other open BaseActivity screens.
     */
    public void postEvent(int event) {
        EventBus.getDefault().post(new EventMessage(event));
    }

    public BatteryReceiver batteryReceiver;
    public NotificationManager notificationManager;
    public Notification notification;
    public RemoteViews remoteViews;
    public LoadingDialog loadingDialog;
    public CountDownTimer countDownTimer;
    /**
     * Timeout state for showRewardVideo: at 0 the next ad timeout shows an error, and at 1 the
     * next timeout grants the reward instead.
     */
    public int retryCount;
    /**
     * Set only once the ad reports it is showing. onCloseRewardVideo grants the reward only when
     * it is true.
     */
    public boolean rewardShown;

    /**
     * Registers with the default EventBus on every call, and EventBus rejects a second
     * registration of the same subscriber. Call this once per activity, before any message is
     * expected.
     */
    public void setEventListener(OnEventListener eventListener) {
        EventBus.getDefault().register(this);
        this.eventListener = eventListener;
    }

    public void trackEvent(String event) {
        MobclickAgent.onEvent(this, event);
    }

    @Override
    public void onPrepareCreate() {
        // Hooks the touch effects configured in the application's static block into this activity.
        TouchEffectsFactory.initTouchEffects(this);
    }

    @Override
    public int getBaseLayout() {
        // The base class takes its layout from the subclass through getContentLayout.
        return getContentLayout();
    }

    @LayoutRes
    public abstract int getContentLayout();

    @Override
    public void initAnylayerShow() {

    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        // Opened before initData so subclasses can query Realm there. It also comes before the
        // battery receiver, whose recordCharged writes through this instance.
        realm = Realm.getDefaultInstance();
        initData(savedInstanceState);
        loadingDialog = DialogFactory.createLoadingDialog(this, "loading...");
        getSwipeBackLayout();
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Battery-changed broadcasts are sticky, so the receiver gets the current battery state
        // right after registration, not only on the next change.
        registerBatteryReceiver();
        // Settings.System.canWrite exists only from API 23. The notification is shown only when
        // write-settings permission is granted and "openBar" is not set to false (nothing sets it).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(this)) {
                if (SPUtils.getInstance().getBoolean("openBar", true)) {
                    showNotification();
                }
            }
        }
    }


    public abstract void initData(Bundle savedInstanceState);

    /**
     * Every id must be in the current layout, since findViewById returns null for an absent id.
     */
    public void setClickListeners(@IdRes int[] viewIds, OnViewClickListener listener) {
        for (int id : viewIds) {
            findViewById(id).setOnClickListener(listener::onClick);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because registration happens only when a subclass has called setEventListener.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The null check covers a destroy that happens before initBaseView has created the
        // receiver.
        if (batteryReceiver != null) {
            unregisterReceiver(batteryReceiver);
        }
        // The receiver that used it is gone, so the instance opened in initBaseView is given back.
        if (realm != null) {
            realm.close();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage message) {
        // eventListener is set in the same call that registers this subscriber, so it is present
        // whenever a message arrives.
        eventListener.handleEvent(message);
    }
    /**
     * callback is the layer that offered the ad. It is dismissed only after an ad that actually
     * showed is closed.
     */
    public void showRewardVideo(AnyLayer callback) {
        if (!isNetworkAvailable(this)) {
            ToastUtils.showLong("网络未连接，请连接网络！");
            return;
        }
        // Ignores a second tap that comes within 500 ms of the last accepted tap on any screen.
        if (isRapidClick()) {
            return;
        }
        showLoading();
        //超过四秒没触发广告显示事件。关闭观看
        countDownTimer = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long l) {
                Log.e("1910", "l: " + l / 1000);

            }

            @Override
            public void onFinish() {
                dismissLoading();
                // Example: tap, four seconds pass with no ad, an error toast appears and
                // retryCount becomes 1. Tap again and time out again, and onRewardGranted runs and
                // retryCount returns to 0. An ad that does show leaves retryCount unchanged.
                if (retryCount == 1) {
                    retryCount = 0;
                    onRewardGranted();
                } else {
                    ToastUtils.showLong(R.string.net_error);
                    retryCount = 1;
                }
            }
        }.start();
        // Cleared before the request so a close event from an ad that never showed grants nothing.
        rewardShown = false;
        BFYAdMethod.showRewardVideoAd(this, true, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), new RewardVideoAdCallBack() {
            @Override
            public void onErrorRewardVideo(boolean fullScreenVideoError, String adChannel, int errorCode, boolean RewardVerify) {
                // Only full-screen video errors are sent to analytics. The error code is stored
                // under one key for the "tt" channel and another key for every other channel.
                if (fullScreenVideoError) {
                    HashMap<String, String> map = new HashMap<>();
                    if (adChannel.equals("tt")) {
                        map.put("chuanshanjia", String.valueOf(errorCode));
                    } else {
                        map.put("youlianghui", String.valueOf(errorCode));
                    }
                    MobclickAgent.onEvent(BaseActivity.this, "ad_error", map);
                }
            }

            @Override
            public void onShowRewardVideo(boolean RewardShown) {
                trackEvent("015_.2.0.0_ad15");
                Log.i("4564561", "onShowRewardVideo: ");
                // 广告已显示，停止超时计时
                if (countDownTimer != null) {
                    // Cancelling the timer stops onFinish from dismissing the loading dialog or
                    // granting the reward while the ad is on screen.
                    countDownTimer.cancel();
                }
                dismissLoading();
                rewardShown = true;
            }

            @Override
            public void onCloseRewardVideo(boolean closeRewardVideo) {
                Log.i("4564561", "onCloseRewardVideo: " + closeRewardVideo);
                if (rewardShown) {
                    // The reward is granted on close; onGetReward is left empty.
                    onRewardGranted();
                    if (callback != null) {
                        callback.dismiss();
                    }
                }
            }

            @Override
            public void onGetReward(boolean verify, int rewardType, String rewardName, int rewardAmount, String errorMsg) {

            }
        });
    }

    /**
     * Empty hook for subclasses. It runs when an ad that had shown is closed, or on the second
     * timeout in a row.
     */
    public void onRewardGranted() {

    }

    public void dismissLoading() {
        // Skipped while the activity is finishing, because the dialog's window belongs to this
        // activity.
        if (isFinishing()) return;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
    public void showLoading() {
        if (isFinishing()) return;
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void showNotification() {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        // Channels exist only from Android 8.0, so older versions skip this block. Channel id "1"
        // must match the id given to the builder below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 通道id
            String mChannel = "1";
            // 创建通道
            NotificationChannel mNotificationChannel = new NotificationChannel(mChannel, "notification channel", NotificationManager.IMPORTANCE_DEFAULT);
            // 描述
            mNotificationChannel.setDescription("notification description");
            // 状态灯颜色
            mNotificationChannel.setLightColor(Color.RED);
            // 是否允许震动
            mNotificationChannel.enableVibration(false);
            // 振动的形式
            mNotificationChannel.setVibrationPattern(new long[]{0});
            // 不设置提示音
            mNotificationChannel.setSound(null, null);
            // 把通道注册到系统
            notificationManager.createNotificationChannel(mNotificationChannel);
        }
        // 要打开的activity
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Tapping the notification body opens MainActivity. CLEAR_TOP brings an existing instance
        // forward and removes the activities above it, rather than stacking a new copy.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
        remoteViews = createNotificationViews();
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "1");
        // The same RemoteViews serves as the collapsed and the expanded content. setOnlyAlertOnce
        // keeps later updates under notify id 1 silent after the first alert.
        mBuilder
                // 点击通知后不取消通知
                .setAutoCancel(false).setContentIntent(pendingIntent).setWhen(System.currentTimeMillis()).setOngoing(false).setOnlyAlertOnce(true).setContent(remoteViews).setCustomContentView(remoteViews).setCustomBigContentView(remoteViews)
                // 设置小图标
                .setSmallIcon(AppIcon.getIconRes());
        // The assignment below leaves FLAG_ONGOING_EVENT as the only flag. Because the notify id
        // is 1, each call replaces the same notification.
        notification = mBuilder.build();
        //禁止清除通知
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        //发送通知
        notificationManager.notify(1, notification);

    }

    /**
     * Rebuilds the whole notification layout on each call. It sets the title and logo, shows the
     * five mode icons with only the saved mode highlighted, and gives each button a broadcast to
     * NotificationBroadcast.
     */
    public final RemoteViews createNotificationViews() {
        String packageName = getPackageName();
        // Assigned before resetNotificationIcons, so the reset works on this fresh layout instead
        // of returning early on null.
        remoteViews = new RemoteViews(packageName, R.layout.view_notify);
        remoteViews.setTextViewText(R.id.tvAppName, com.blankj.utilcode.util.AppUtils.getAppName());
        remoteViews.setImageViewResource(R.id.ivLogo, AppIcon.getIconRes());
        // -1 means no saved mode. Any stored value other than "0" to "4", including the empty
        // default, keeps -1, and then no icon is highlighted.
        int powerMode = -1;
        String powerModeStr = SPUtils.getInstance().getString("powerMode", "");
        //重置一直都是
        resetNotificationIcons();
        switch (powerModeStr) {
            //创建电池省电模式
            case "0":
                powerMode = 0;
                break;
            case "1":
                powerMode = 1;
                break;
            case "2":
                powerMode = 2;
                break;
            //长续航模式
            case "3":
                powerMode = 3;
                break;
            //睡眠模式
            case "4":
                powerMode = 4;
                break;
        }
        // Example: a saved powerMode of "3" gives 3, so only ivLongMode switches to its _s image,
        // while the other four keep the _n images set by the reset.
        switch (powerMode) {
            case -1:
                break;
            case 0:
                remoteViews.setImageViewResource(R.id.ivCreateMode, R.mipmap.ic_notify_create_mode_s);
                break;
            case 1:
                remoteViews.setImageViewResource(R.id.ivResetMode, R.mipmap.ic_notify_reset_mode_s);
                break;
            case 2:
                remoteViews.setImageViewResource(R.id.ivSmartMode, R.mipmap.ic_notify_smart_mode_s);
                break;
            case 3:
                remoteViews.setImageViewResource(R.id.ivLongMode, R.mipmap.ic_notify_long_mode_s);
                break;
            case 4:
                remoteViews.setImageViewResource(R.id.ivSleepMode, R.mipmap.ic_notify_sleep_mode_s);
                break;
        }
        //监听通知省电生效点击
        Intent onClickPowerSaver = new Intent(this, NotificationBroadcast.class);
        onClickPowerSaver.setAction("notify_power_save");
        PendingIntent powerSaverPendingIntent = PendingIntent.getBroadcast(this, 5, onClickPowerSaver, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.tvPowSave, powerSaverPendingIntent);
        Intent onClickCreate = new Intent(this, NotificationBroadcast.class);
        onClickCreate.setAction("notify_create");
        PendingIntent createPendingIntent = PendingIntent.getBroadcast(this, 0, onClickCreate, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.ivCreateMode, createPendingIntent);
        Intent onClickSmart = new Intent(this, NotificationBroadcast.class);
        onClickSmart.setAction("notify_smart");
        PendingIntent smartPendingIntent = PendingIntent.getBroadcast(this, 2, onClickSmart, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.ivSmartMode, smartPendingIntent);
        Intent onClickLong = new Intent(this, NotificationBroadcast.class);
        onClickLong.setAction("notify_long");
        PendingIntent longPendingIntent = PendingIntent.getBroadcast(this, 3, onClickLong, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.ivLongMode, longPendingIntent);
        Intent onClickSleep = new Intent(this, NotificationBroadcast.class);
        onClickSleep.setAction("notify_sleep");
        PendingIntent sleepPendingIntent = PendingIntent.getBroadcast(this, 4, onClickSleep, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.ivSleepMode, sleepPendingIntent);
        Intent onClickReset = new Intent(this, NotificationBroadcast.class);
        onClickReset.setAction("notify_reset");
        PendingIntent resetPendingIntent = PendingIntent.getBroadcast(this, 1, onClickReset, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.ivResetMode, resetPendingIntent);
        return remoteViews;
    }

    public interface OnEventListener {
        void handleEvent(EventMessage message);
    }

    /**
     * Returns false for a null context or when there is no active network; otherwise returns
     * whether the active network is available.
     */
    public boolean isNetworkAvailable(Context context) {
        boolean flag = false;
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null) {
                flag = info.isAvailable();
            }
        }
        return flag;
    }

    /**
     * Returns true when called within 500 ms of the last accepted call and leaves lastClickTime
     * unchanged, so a burst of taps is measured from its first tap. Example: a tap at 1000 is
     * accepted, 1300 is rejected and 1600 is accepted. abs() treats a clock set backward the same
     * way.
     */
    public synchronized static boolean isRapidClick() {
        long curClickTime = System.currentTimeMillis();
        if (Math.abs(curClickTime - lastClickTime) < 500) {
            return true;
        } else {
            lastClickTime = curClickTime;
            return false;
        }
    }


    public interface OnViewClickListener {
        void onClick(View v);
    }

    /**
     * Hook called after the receiver has updated the stored charge data, so overrides see the
     * current values.
     */
    public void onBatteryIntent(Intent intent) {
    }

    /**
     * An inner class, so it can reach this activity's Realm and hooks. It is registered only for
     * battery-changed intents.
     */
    public class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
                // Integer division gives 0 to 100. For example, level 180 on scale 200 gives 90.
                int percent = level * 100 / scale;
                switch (status) {
                    case BatteryManager.BATTERY_STATUS_CHARGING:
                    case BatteryManager.BATTERY_STATUS_FULL:
                        // Start percent and start time are stored only on the first charging
                        // broadcast of a session, because the keys are removed when charging
                        // stops. Later broadcasts leave them untouched.
                        if (TextUtils.isEmpty(SPUtils.getInstance().getString("batteryPercent"))) {
                            SPUtils.getInstance().put("batteryPercent", String.valueOf(percent));
                            SPUtils.getInstance().put("chargingTime", System.currentTimeMillis());
                        }
                        recordCharged();
                        // Takes at most five samples per session. Quotes and newlines are stripped
                        // from the sysfs value, and a leading minus is handled apart from the
                        // digits, so "-350\n" becomes -350.
                        if (!TextUtils.isEmpty(readBatteryCurrent()) && app.batteryCurrentSamples.size() < 5) {
                            String batteryCharge = readBatteryCurrent().replace("\"", "").replace("\n", "");
                            if (batteryCharge.charAt(0) == '-') {
                                app.batteryCurrentSamples.add(-Integer.valueOf(batteryCharge.substring(1)));
                            } else {
                                app.batteryCurrentSamples.add(Integer.valueOf(batteryCharge));
                            }
                        }
                        break;
                    case BatteryManager.BATTERY_STATUS_UNKNOWN:
                    case BatteryManager.BATTERY_STATUS_DISCHARGING:
                    case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                        // Any non-charging status ends the session, so the next charging broadcast
                        // starts a fresh record.
                        SPUtils.getInstance().remove("batteryPercent");
                        SPUtils.getInstance().remove("chargingTime");
                        app.batteryCurrentSamples.clear();
                        break;
                    default:
                        break;
                }
            }
            // Called for every intent this receiver gets, whatever the battery status.
            onBatteryIntent(intent);
        }
    }

    /**
     * Adds at most one ChargedRealm per calendar day, keyed by the local date in yyyyMMdd form. If
     * today's record already exists it returns without writing, so count stays 1.
     */
    public final void recordCharged() {
        String nowDate = TimeUtils.millis2String(System.currentTimeMillis(), new SimpleDateFormat("yyyyMMdd"));
        RealmQuery<ChargedRealm> realmQuery = realm.where(ChargedRealm.class);
        realmQuery.equalTo("chargedDate", nowDate);
        RealmResults<ChargedRealm> chargedResults = realmQuery.findAll();
        if (chargedResults != null && chargedResults.size() > 0) {
            return;
        }
        // The write runs in a synchronous transaction on the receiver's thread, which for this
        // registration is the main thread.
        realm.beginTransaction();
        ChargedRealm chargedRealm = realm.createObject(ChargedRealm.class);
        chargedRealm.setChargedDate(nowDate);
        chargedRealm.setCount(1);
        realm.commitTransaction();
    }

    /**
     * Runs cat on a sysfs file and returns its standard output. It returns an empty string if
     * reading fails or the wait is interrupted. cat's error output is not read, so a missing file
     * also yields an empty string.
     */
    public String readBatteryCurrent() {
        Process process;
        try {
            process = Runtime.getRuntime().exec("cat /sys/class/power_supply/battery/BatteryAverageCurrent");
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            char[] buffer = new char[4096];
            StringBuilder sb = new StringBuilder();
            int count;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((count = reader.read(buffer)) > 0) {
                sb.append(buffer, 0, count);
            }
            reader.close();
            // Waits for the process only after its output is drained, so a full output pipe cannot
            // block it.
            process.waitFor();
            return sb.toString();
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
        return "";
    }

    public void registerBatteryReceiver() {
        batteryReceiver = new BatteryReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(batteryReceiver, intentFilter);
    }

    /**
     * Sets all five mode icons to their _n images, and does nothing before remoteViews exists.
     */
    public void resetNotificationIcons() {
        if (remoteViews == null) {
            return;
        }
        remoteViews.setImageViewResource(R.id.ivSmartMode, R.mipmap.ic_notify_smart_mode_n);
        remoteViews.setImageViewResource(R.id.ivLongMode, R.mipmap.ic_notify_long_mode_n);
        remoteViews.setImageViewResource(R.id.ivSleepMode, R.mipmap.ic_notify_sleep_mode_n);
        remoteViews.setImageViewResource(R.id.ivResetMode, R.mipmap.ic_notify_reset_mode_n);
        remoteViews.setImageViewResource(R.id.ivCreateMode, R.mipmap.ic_notify_create_mode_n);
    }
}
