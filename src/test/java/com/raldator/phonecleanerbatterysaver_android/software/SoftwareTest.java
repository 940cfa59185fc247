/*
 * Exercises the app-management screens under Robolectric: the installed-app list, batch uninstall
 * through UninstallActivity, and the APK tab's install through InstallActivity and delete. Each
 * test first sets up the device: packages and storage stats through the shadow package manager and
 * StorageStatsManager, and real APK files built by aapt on external storage. It then opens
 * SoftwareActivity through openSoftware or Home and waits with waitFor until the lists fill.
 * systemDid plays the system's side of an install or uninstall by sending the package broadcast
 * and cycling the screen. Row texts are sorted before comparison, so assertions do not depend on
 * list order.
 */
package com.raldator.phonecleanerbatterysaver_android.software;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldator.phonecleanerbatterysaver_android.MainActivity;
import com.raldator.phonecleanerbatterysaver_android.Phone;
import com.raldator.phonecleanerbatterysaver_android.bean.MyAppInfo;
import com.raldator.phonecleanerbatterysaver_android.fragment.SoftwareUninstallFragment;
import com.raldator.phonecleanerbatterysaver_android.util.PackageChangeReceiver;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.t2c.mma.xg6m7.R;

import app.fragment.BaseScanFragment;
import app.util.EventMessage;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** App management: installed apps, batch uninstall, APK packages installed and deleted. */
@RunWith(RobolectricTestRunner.class)
public class SoftwareTest {

    Application app;

    @Before
    public void grantStorageAndUsageAccess() {
        app = RuntimeEnvironment.getApplication();
        Phone.mountStorage();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    /** An installed package; stats (app, data with cache, cache bytes) only when code >= 0. */
    void install(String pkg, String label, int uid, boolean system, long code, long data, long cache) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.uid = uid;
        // System apps get FLAG_SYSTEM; the Home test expects such an app left out of the list.
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(app.getPackageManager()).installPackage(info);
        // With no stats registered the app still counts, and the Home test expects 0.00KB for both
        // of its figures.
        if (code < 0) return;
        StorageStats stats = new StorageStats();
        stats.codeBytes = code;
        stats.dataBytes = data;
        stats.cacheBytes = cache;
        // Stats are keyed by the default volume, the package and the current user.
        shadowOf(app.getSystemService(StorageStatsManager.class)).addStorageStats(StorageManager.UUID_DEFAULT, pkg, Process.myUserHandle(), stats);
    }

    /** A real APK (manifest only) built by aapt at path under external storage. */
    File apk(String path, String pkg, String label, String version) throws Exception {
        File out = new File(Environment.getExternalStorageDirectory(), path);
        // A fresh temporary directory per APK, so manifests never overwrite each other.
        File dir = Files.createTempDirectory("apk").toFile();
        File manifest = new File(dir, "AndroidManifest.xml");
        Files.writeString(manifest.toPath(), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"" + pkg
                + "\" android:versionName=\"" + version + "\"><application android:label=\"" + label + "\"/></manifest>");
        out.getParentFile().mkdirs();
        // aapt must be on the PATH and the framework resources at this path; -f overwrites an
        // existing output.
        java.lang.Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", manifest.getPath(), "-I",
                "/usr/share/android-framework-res/framework-res.apk", "-F", out.getPath()).inheritIO().start();
        assertEquals(0, aapt.waitFor());
        return out;
    }

    /**
     * Up to 200 rounds of a 20 ms real sleep plus 50 ms of idle: about 4 s of wall time for
     * background threads and 10 s of looper time for posted updates.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            Phone.idle(50);
        }
        // Fails the test if the condition never held; the final idle lets the last posted updates
        // apply.
        assertTrue(done.getAsBoolean());
        Phone.idle(100);
    }

    /**
     * Decimal kilobytes with two decimals: 1536 bytes gives "1.54KB".
     */
    static String kb(long bytes) {
        return String.format("%.2fKB", bytes / 1000f);
    }

    static View row(RecyclerView list, int position) {
        // Null, and so an exception, for a position without a bound view holder; the lists here
        // are short enough to be fully bound.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static void tapRow(RecyclerView list, int position) {
        assertTrue(row(list, position).performClick());
        Phone.idle(100);
    }

    static List<String> names(ViewGroup tiles) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tiles.getChildCount(); i++) {
            names.add(text(tiles.getChildAt(i), R.id.tv_name));
        }
        return names;
    }

    static int backgroundRes(View view) {
        // The resource id the background was created from, used to tell the button's two
        // backgrounds apart.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** SoftwareActivity opened as Home opens it, once both pages have scanned. */
    ActivityController<SoftwareActivity> openSoftware(int apps, int apks) throws Exception {
        ActivityController<SoftwareActivity> controller = Robolectric.buildActivity(SoftwareActivity.class, new Intent(app, SoftwareActivity.class)).setup();
        RecyclerView appList = controller.get().findViewById(R.id.recyclerview);
        RecyclerView packages = controller.get().findViewById(R.id.rv_apk);
        // The APK list has one more item than there are APKs, because row 0 is the summary line.
        waitFor(() -> appList.getAdapter().getItemCount() == apps && packages.getAdapter().getItemCount() == apks + 1);
        return controller;
    }

    /** The package manager's part of a finished (un)install, then the return to the screen. */
    void systemDid(String action, String pkg, ActivityController<?> screen) {
        // A "package:" URI as the system's package broadcasts carry.
        app.sendBroadcast(new Intent(action, Uri.parse("package:" + pkg)));
        Phone.idle(100);
        // Cycling the lifecycle mimics the return from the system's dialog.
        screen.pause().stop().restart().start().resume();
        Phone.idle(100);
    }

    @Test
    public void homeOpensInstalledUserAppsWithSizesAndRunningMark() throws Exception {
        // 20,000,000 code and 5,000,000 data bytes show as 20.00MB and 5.00MB; the 2,000,000 cache
        // bytes do not change the data figure.
        install("com.demo.notes", "便签", 10101, false, 20_000_000, 5_000_000, 2_000_000);
        install("com.demo.maps", "地图", 10102, false, 40_000_000, 1_500_000, 0);
        install("com.demo.nostats", "无统计", 10103, false, -1, 0, 0);
        install("com.android.demo.sys", "系统设置", 1000, true, 8_000_000, 0, 0);
        ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
        service.uid = 10101;
        // Only uid 10101 has a running service, so only 便签 carries the running mark.
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(service));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Phone.idle(1000);
        // The static field keeps its value across screens in the same JVM, so it is zeroed before
        // the tap that must open the screen.
        BaseScanFragment.lastClickTime = 0;
        assertTrue(main.findViewById(R.id.hiv_software).performClick());
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(SoftwareActivity.class.getName(), opened.getComponent().getClassName());

        ActivityController<SoftwareActivity> screen = Robolectric.buildActivity(SoftwareActivity.class, opened).setup();
        // The default is false, so this passes only if the screen wrote true.
        assertTrue(PreferenceUtil.getBoolean("isInSoftware", false));
        RecyclerView list = screen.get().findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(3, list.getAdapter().getItemCount());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            View row = row(list, i);
            assertNotNull(((ImageView) row.findViewById(R.id.iv_app_icon)).getDrawable());
            rows.add(text(row, R.id.tv_app_name) + " " + text(row, R.id.tv_app_detail) + " " + (row.findViewById(R.id.tv_app_running).getVisibility() == View.VISIBLE));
        }
        Collections.sort(rows);
        assertEquals("[便签 应用 20.00MB 数据 5.00MB true, 地图 应用 40.00MB 数据 1.50MB false, 无统计 应用 0.00KB 数据 0.00KB false]", rows.toString());
        screen.pause().stop().destroy();
        // The default is true here, so destroying the screen must have written false.
        assertFalse(PreferenceUtil.getBoolean("isInSoftware", true));
    }

    @Test
    public void batchUninstallAsksSystemPerAppAndDropsRemovedOnes() throws Exception {
        install("com.demo.a", "应用甲", 10101, false, 1_000_000, 0, 0);
        install("com.demo.b", "应用乙", 10102, false, 1_000_000, 0, 0);
        install("com.demo.c", "应用丙", 10103, false, 1_000_000, 0, 0);
        // Another app that goes by the same name as 应用甲, listed after it.
        install("com.demo.d", "应用甲", 10104, false, 1_000_000, 0, 0);
        ActivityController<SoftwareActivity> software = openSoftware(4, 0);
        SoftwareActivity sw = software.get();
        RecyclerView list = sw.findViewById(R.id.recyclerview);
        List<String> order = new ArrayList<>();
        for (int i = 0; i < 4; i++) order.add(text(row(list, i), R.id.tv_app_name));
        View button = sw.findViewById(R.id.rtl_uninstall_button);
        assertEquals(R.drawable.background_qq_delete, backgroundRes(button));
        // indexOf finds the first 应用甲 in list order; the system request for com.demo.a shows the
        // tick went to that row.
        tapRow(list, order.indexOf("应用甲"));
        tapRow(list, order.indexOf("应用丙"));
        assertEquals(R.drawable.background_qq_delete_blue, backgroundRes(button));

        // Cancel leaves without asking the system anything.
        Phone.tap(sw, R.id.rtl_uninstall_button);
        Intent confirm = shadowOf(sw).getNextStartedActivity();
        UninstallActivity cancelled = Robolectric.buildActivity(UninstallActivity.class, confirm).setup().get();
        Phone.tap(cancelled, R.id.tv_dialog_cancel_cancel);
        assertTrue(cancelled.isFinishing());
        // Cancel finishes the dialog and starts nothing.
        assertNull(shadowOf(cancelled).getNextStartedActivity());

        Phone.tap(sw, R.id.rtl_uninstall_button);
        ActivityController<UninstallActivity> screen = Robolectric.buildActivity(UninstallActivity.class, shadowOf(sw).getNextStartedActivity()).setup();
        UninstallActivity un = screen.get();
        assertEquals("确定要卸载以下2个应用吗？", text(un.getWindow().getDecorView(), R.id.tv_delete_app_number));
        assertEquals("[应用甲, 应用丙]", names(un.llt_software).toString());
        // Confirming asks the system to delete the first chosen app.
        Phone.tap(un, R.id.tv_dialog_cancel_sure);
        Intent ask = shadowOf(un).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, ask.getAction());
        assertEquals("package:com.demo.a", ask.getDataString());

        shadowOf(app.getPackageManager()).removePackage("com.demo.a");
        // Once the package is gone and its broadcast sent, the screen asks for the next chosen
        // app.
        systemDid(Intent.ACTION_PACKAGE_REMOVED, "com.demo.a", screen);
        ask = shadowOf(un).getNextStartedActivity();
        assertEquals("package:com.demo.c", ask.getDataString());
        // The user declines the second one: no broadcast, just the return.
        screen.pause().resume();
        assertNull(shadowOf(un).getNextStartedActivity());
        // After two seconds the finish panel lists only the app actually removed.
        Phone.idle(2000);
        assertEquals(View.VISIBLE, un.rtl_uninstall_finish.getVisibility());
        assertEquals("[应用甲]", names(un.llt_software_two).toString());
        List<String> left = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) left.add(text(row(list, i), R.id.tv_app_name));
        Collections.sort(left);
        // The removed app is gone from the list, while its same-named neighbour com.demo.d stays.
        assertEquals("[应用丙, 应用乙, 应用甲]", left.toString());
        assertEquals(R.drawable.background_qq_delete, backgroundRes(button));
        Phone.idle(2000);
        // Another two seconds and the screen closes itself.
        assertTrue(un.isFinishing());
        software.pause().stop().destroy();
    }

    @Test
    public void uninstallScreenTurnedMidwayKeepsItsApps() throws Exception {
        install("com.demo.a", "应用甲", 10101, false, 1_000_000, 0, 0);
        install("com.demo.b", "应用乙", 10102, false, 1_000_000, 0, 0);
        ActivityController<SoftwareActivity> software = openSoftware(2, 0);
        SoftwareActivity sw = software.get();
        tapRow(sw.findViewById(R.id.recyclerview), 0);
        tapRow(sw.findViewById(R.id.recyclerview), 1);
        Phone.tap(sw, R.id.rtl_uninstall_button);
        ActivityController<UninstallActivity> screen = Robolectric.buildActivity(UninstallActivity.class, shadowOf(sw).getNextStartedActivity()).setup();
        Phone.tap(screen.get(), R.id.tv_dialog_cancel_sure);
        // Recreated after the first system request, as a rotation would; the count and both tiles
        // must survive.
        screen.recreate();
        Phone.idle(100);
        UninstallActivity un = screen.get();
        assertEquals("确定要卸载以下2个应用吗？", text(un.getWindow().getDecorView(), R.id.tv_delete_app_number));
        assertEquals(2, names(un.llt_software).size());
        software.pause().stop().destroy();
    }

    @Test
    public void tickDuringARescanSelectsTheTickedApp() throws Exception {
        install("com.demo.a", "应用甲", 10101, false, 1_000_000, 0, 0);
        install("com.demo.b", "应用乙", 10102, false, 1_000_000, 0, 0);
        install("com.demo.c", "应用丙", 10103, false, 1_000_000, 0, 0);
        ActivityController<SoftwareActivity> software = openSoftware(3, 0);
        RecyclerView list = software.get().findViewById(R.id.recyclerview);
        int second = -1;
        for (int i = 0; i < 3; i++) if (text(row(list, i), R.id.tv_app_name).equals("应用乙")) second = i;
        // 应用甲 is removed elsewhere, then two installs from the package tab each ask for a rescan.
        shadowOf(app.getPackageManager()).removePackage("com.demo.a");
        // Each message asks the uninstall page to rescan, so two rescans run.
        EventBus.getDefault().post(new EventMessage(4));
        EventBus.getDefault().post(new EventMessage(4));
        // Real sleeps, because the rescan runs off the main thread; the extra 500 ms lets the
        // second rescan finish too.
        for (int i = 0; i < 200 && SoftwareUninstallFragment.appList.size() != 2; i++) Thread.sleep(20);
        Thread.sleep(500);
        List<String> scanned = new ArrayList<>();
        for (MyAppInfo info : SoftwareUninstallFragment.appList) scanned.add(info.getName());
        Collections.sort(scanned);
        assertEquals("[应用丙, 应用乙]", scanned.toString());
        // The list still shows the three apps: the tick is for the app in its row.
        assertTrue(row(list, second).performClick());
        assertEquals("应用乙", SoftwareUninstallFragment.selectedAppList.get(0).getName());
        assertEquals(1, SoftwareUninstallFragment.selectedAppList.size());
        // The rescan shows up with no ticks left over on other apps.
        Phone.idle(100);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(0, SoftwareUninstallFragment.selectedAppList.size());
        assertEquals(R.drawable.background_qq_delete, backgroundRes(software.get().findViewById(R.id.rtl_uninstall_button)));
        software.pause().stop().destroy();
    }

    @Test
    public void chosenApksGoToSystemInstallerAndTheRestComeBack() throws Exception {
        long game = apk("Download/game.apk", "com.demo.game", "小游戏", "1.2.0").length();
        long reader = apk("backup/old/reader.apk", "com.demo.reader", "阅读器", "2.0.1").length();
        long tool = apk("Download/tool.apk", "com.demo.tool", "工具箱", "3.1").length();
        // Not a valid APK; openSoftware's count of three shows it is left out.
        Files.writeString(new File(Environment.getExternalStorageDirectory(), "Download/broken.apk").toPath(), "not an apk");
        install("com.demo.a", "应用甲", 10101, false, 1_000_000, 0, 0);
        ActivityController<SoftwareActivity> software = openSoftware(1, 3);
        SoftwareActivity sw = software.get();
        Phone.tap(sw, R.id.tv_tab_apk);
        RecyclerView list = sw.findViewById(R.id.rv_apk);
        List<String> order = new ArrayList<>();
        // Starts at 1 to skip the summary row; each row shows the label, "版本", the version and the
        // size in KB.
        for (int i = 1; i < 4; i++) order.add(text(row(list, i), R.id.tv_app_name) + " " + text(row(list, i), R.id.tv_app_detail));
        Collections.sort(order);
        assertEquals("[小游戏 版本 1.2.0 " + kb(game) + ", 工具箱 版本 3.1 " + kb(tool) + ", 阅读器 版本 2.0.1 " + kb(reader) + "]", order.toString());
        // The summary counts the three valid APKs and sums their sizes.
        assertEquals("共发现3个安装包，占用" + kb(game + reader + tool), ((TextView) row(list, 0)).getText().toString());
        for (int i = 1; i < 4; i++) {
            String name = text(row(list, i), R.id.tv_app_name);
            // Every APK except 工具箱 is chosen.
            if (!name.equals("工具箱")) tapRow(list, i);
        }
        assertEquals(R.drawable.background_qq_delete_blue, backgroundRes(sw.findViewById(R.id.rtl_apk_install)));

        Phone.tap(sw, R.id.rtl_apk_install);
        ActivityController<InstallActivity> screen = Robolectric.buildActivity(InstallActivity.class, shadowOf(sw).getNextStartedActivity()).setup();
        InstallActivity in = screen.get();
        assertEquals("确定要安装以下2个安装包吗？", text(in.getWindow().getDecorView(), R.id.tv_delete_app_number));
        // The tiles keep the order in which the installer is asked.
        List<String> chosen = names(in.llt_software);
        Phone.tap(in, R.id.tv_dialog_cancel_sure);
        Intent ask = shadowOf(in).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, ask.getAction());
        assertEquals("application/vnd.android.package-archive", ask.getType());
        // The APK is shared through a content URI with a read grant, so the installer reads it
        // without storage permissions.
        assertEquals("com.t2c.mma.xg6m7.TTFileProvider", ask.getData().getAuthority());
        assertTrue((ask.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The part after "/external/" is relative to the external storage root; reading through
        // the provider must yield the file's full length.
        File first = new File(Environment.getExternalStorageDirectory(), ask.getData().getPath().substring("/external/".length()));
        assertEquals(first.length(), app.getContentResolver().openInputStream(ask.getData()).readAllBytes().length);
        String installed = chosen.get(0), declined = chosen.get(1);
        assertTrue(first.getName().equals(installed.equals("小游戏") ? "game.apk" : "reader.apk"));

        // The installer installs the first package; the user declines the second.
        install(installed.equals("小游戏") ? "com.demo.game" : "com.demo.reader", installed, 10110, false, 1_000_000, 0, 0);
        // The screen then asks the installer for the other chosen APK.
        systemDid(Intent.ACTION_PACKAGE_ADDED, installed.equals("小游戏") ? "com.demo.game" : "com.demo.reader", screen);
        ask = shadowOf(in).getNextStartedActivity();
        assertTrue(ask.getData().getPath().endsWith(installed.equals("小游戏") ? "reader.apk" : "game.apk"));
        // A return without any broadcast stands for the user declining.
        screen.pause().resume();
        assertNull(shadowOf(in).getNextStartedActivity());
        Phone.idle(3000);
        assertEquals(View.VISIBLE, in.rtl_install_finish.getVisibility());
        assertEquals("[" + installed + "]", names(in.llt_software_two).toString());
        RecyclerView apps = sw.findViewById(R.id.recyclerview);
        // The app list grows to two: 应用甲 plus the newly installed one.
        waitFor(() -> apps.getAdapter().getItemCount() == 2);
        List<String> rest = new ArrayList<>();
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) rest.add(text(row(list, i), R.id.tv_app_name));
        Collections.sort(rest);
        // The installed APK has left the package list; the declined and the unchosen ones remain.
        assertEquals("[工具箱, " + declined + "]", rest.toString());
        assertEquals(R.drawable.background_qq_delete, backgroundRes(sw.findViewById(R.id.rtl_apk_install)));
        Phone.idle(2000);
        assertTrue(in.isFinishing());
        screen.pause().stop().destroy();
        // Once the install screen is destroyed, no PackageChangeReceiver is registered with the
        // application.
        assertEquals(0, shadowOf(app).getRegisteredReceivers().stream().filter(w -> w.broadcastReceiver instanceof PackageChangeReceiver).count());
        software.pause().stop().destroy();
    }

    @Test
    public void deletingChosenApksFreesTheirSpace() throws Exception {
        File game = apk("Download/game.apk", "com.demo.game", "小游戏", "1.2.0");
        File reader = apk("reader.apk", "com.demo.reader", "阅读器", "2.0.1");
        long size = game.length();
        ActivityController<SoftwareActivity> software = openSoftware(0, 2);
        SoftwareActivity sw = software.get();
        Phone.tap(sw, R.id.tv_tab_apk);
        // With nothing chosen, delete starts no screen.
        Phone.tap(sw, R.id.rtl_apk_delete);
        assertNull(shadowOf(sw).getNextStartedActivity());
        RecyclerView list = sw.findViewById(R.id.rv_apk);
        // The two rows are found by label, since their order is not assumed.
        tapRow(list, text(row(list, 1), R.id.tv_app_name).equals("小游戏") ? 1 : 2);
        Phone.tap(sw, R.id.rtl_apk_delete);
        assertFalse(game.exists());
        assertTrue(reader.exists());
        // The header plus the one APK left.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("阅读器", text(row(list, 1), R.id.tv_app_name));

        Intent done = shadowOf(sw).getNextStartedActivity();
        assertEquals(DeleteFinishActivity.class.getName(), done.getComponent().getClassName());
        DeleteFinishActivity finish = Robolectric.buildActivity(DeleteFinishActivity.class, done).setup().get();
        // The freed size is the deleted file's length in bytes.
        assertEquals("已为您释放" + size + "B空间", finish.tv_already_delete_size.getText().toString());
        Phone.idle(1500);
        // Still open at 1.5 s, closed by 2.1 s.
        assertFalse(finish.isFinishing());
        Phone.idle(600);
        assertTrue(finish.isFinishing());
        software.pause().stop().destroy();
    }
}
