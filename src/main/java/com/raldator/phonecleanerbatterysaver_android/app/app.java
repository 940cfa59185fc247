/*
 * Sets up process-wide state before any activity runs. attachBaseContext installs MultiDex.
 * onCreate keeps a static handle to the application, initialises Realm, then configures the BFY
 * config, crash reporting, analytics pre-init and ads, in that order. A static block applies a
 * scale touch effect to all view types. Static lists hold battery-current samples that
 * BaseActivity fills while charging.
 */
package com.raldator.phonecleanerbatterysaver_android.app;

import android.content.Context;

import androidx.multidex.MultiDex;

import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.lky.toucheffectsmodule.TouchEffectsManager;
import com.lky.toucheffectsmodule.types.TouchEffectsWholeType;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;

import app.util.AppUtils;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePalApplication;

public class app extends LitePalApplication {
    public static app instance;

    public static boolean initialized;
    /**
     * Filled by BaseActivity's battery receiver with at most five current readings per charging
     * session, and cleared when charging stops.
     */
    public static List<Integer> batteryCurrentSamples = new ArrayList<>();
    public static List<String> chargedDates = new ArrayList<>();
    public static boolean adReady;

    static {
        // 全局触摸缩放效果
        TouchEffectsManager
                .build(TouchEffectsWholeType.SCALE)
                .addViewType("ALL")
                .setListWholeType(TouchEffectsWholeType.NONE);
    }

    public static app getInstance() {
        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the library calls below because initAd receives getInstance(). Realm.init
        // must also run before BaseActivity calls Realm.getDefaultInstance.
        instance = this;
        Realm.init(this);

        //BFYconfig初始化
        BFYConfig.init(com.blankj.utilcode.util.AppUtils.getAppName(), com.blankj.utilcode.util.AppUtils.getAppPackageName(), "YOUR_BFY_APP_ID", "YOUR_BFY_APP_SECRET", com.blankj.utilcode.util.AppUtils.getAppVersionName(), String.valueOf(com.blankj.utilcode.util.AppUtils.getAppVersionCode()), "huawei", this);
        //崩溃上报
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        //友盟预初始化
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "huawei");
        //广告初始化
        BFYAdMethod.initAd(getInstance(), com.blankj.utilcode.util.AppUtils.getAppName() + "_android", true, AppUtils.getBackupAdJson(), false);
    }
}
