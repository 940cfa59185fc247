/*
 * Decides whether an installed package is running. isAppRunning first resolves the package's uid
 * with getPackageUid and gives up on a non-positive value. It then treats the app as running if a
 * process named exactly like the package is at foreground importance, or if any running service
 * belongs to that uid. Both checks query ActivityManager each time they are called, so results
 * reflect the moment of the call.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import java.util.List;

public class RunningAppChecker {

    /**
     * 判断是否有属于该 uid 的服务正在运行
     *
     * @param context
     * @param uid     uid 为该应用程序的包进程 ID
     * @return 有则返回 true
     */
    public static boolean hasRunningService(Context context, int uid) {

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 200 running services are returned, so a matching service beyond that
        // count is not seen.
        List<ActivityManager.RunningServiceInfo> runningServiceInfoList = am.getRunningServices(200);
        boolean isAppRunning = false;
        if (runningServiceInfoList.size() > 0){
            for (ActivityManager.RunningServiceInfo runningServiceInfo : runningServiceInfoList){
                if (uid == runningServiceInfo.uid){
                    isAppRunning = true;
                    break;
                }
            }
        }
        return isAppRunning;
    }

    /**
     * @param context 上下文
     * @param packageName App 包名
     * @return App UID，获取不到时为 -1
     */
    public static int getPackageUid(Context context, String packageName) {

        try {
            // For a package that is not installed, this throws NameNotFoundException, which the
            // catch turns into -1.
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(packageName, 0);
            if(ai != null) {
                Log.d("IsAppRunning","getPackageUid: " + ai.uid);
                return ai.uid;
            }
        } catch (Exception e) {
            // 包不存在时返回 -1
        }
        return -1;
    }

    /**
     *
     * @param context 上下文
     * @param pkgName 应用包名(前台显示)
     * @return true 则前台显示
     */
    public static boolean isProcessForeground(Context context, String pkgName) {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = mActivityManager.getRunningAppProcesses();
        if (appProcesses.size() <= 0){
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Only IMPORTANCE_FOREGROUND counts, and the process name must equal the package name
            // exactly. A process whose name carries a ":suffix" does not match.
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                    appProcess.processName.equals(pkgName)) {
                return true;
            }
        }
        return false;
    }


    /**
     *
     * @param context 上下文
     * @param packageName 需要判断应用程序的包名
     */
    public boolean isAppRunning(Context context, String packageName){

        int uid = getPackageUid(context, packageName);
        // The check is <= 0, so a uid of 0 is treated like the -1 failure value and reported as
        // not running.
        if (uid <= 0){
            return false;
        }
        // Both checks are always run before their results are combined with OR.
        boolean isProcessForeground = isProcessForeground(context, packageName);
        boolean isHasRunningServices = hasRunningService(context, uid);
        return isProcessForeground || isHasRunningServices;
    }

}
