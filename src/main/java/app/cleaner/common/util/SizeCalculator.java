package app.cleaner.common.util;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Build;
import android.os.Process;
import android.os.storage.StorageManager;

import com.raldator.phonecleanerbatterysaver_android.bean.MyAppInfo;

import java.lang.reflect.Method;

/**
 * Measures an installed package: its code (APK) size, its cache and its other data, in bytes.
 * From Android 8 StorageStatsManager answers at once (other apps need usage access); before that
 * the hidden PackageManager.getPackageSizeInfo answers later on a binder thread. One shared
 * instance: calculate sets the callback that the next measure reports to.
 */
public class SizeCalculator {

    public static SizeCalculator instance;
    public SizeCallback callback;

    public static synchronized SizeCalculator getInstance() {
        if (instance == null) {
            instance = new SizeCalculator();
        }
        return instance;
    }

    /**
     * Sets the callback that gets app's sizes from the following measure.
     */
    public void calculate(MyAppInfo app, SizeCallback callback) {
        this.callback = callback;
    }

    public void measure(Context context, String packageName, final MyAppInfo app) {
        final SizeCallback sizeCallback = callback;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                StorageStatsManager manager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
                StorageStats stats = manager.queryStatsForPackage(StorageManager.UUID_DEFAULT, packageName, Process.myUserHandle());
                // Data bytes include the cache, so data is passed without it.
                sizeCallback.onSizeCalculated(app, stats.getCacheBytes(), stats.getDataBytes() - stats.getCacheBytes(), stats.getAppBytes());
            } else {
                Method method = PackageManager.class.getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
                method.invoke(context.getPackageManager(), packageName, new IPackageStatsObserver.Stub() {
                    @Override
                    public void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
                        sizeCallback.onSizeCalculated(app, stats.cacheSize, stats.dataSize, stats.codeSize);
                    }
                });
            }
        } catch (Exception e) {
            // Not measurable (no usage access, package gone): reported as 0, so a caller waiting
            // for the answer goes on.
            sizeCallback.onSizeCalculated(app, 0, 0, 0);
        }
    }

    public interface SizeCallback {
        void onSizeCalculated(MyAppInfo app, long cache, long data, long apkSize);
    }
}
