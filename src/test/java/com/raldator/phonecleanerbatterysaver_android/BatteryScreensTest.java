/*
 * Robolectric tests for the battery health, usable time, tips and phone information screens. setUp
 * wipes stored preferences and current samples and sets the power profile and brightness. Each
 * test then sends battery broadcasts through Battery before or while a screen runs, and checks the
 * texts it shows. Screens that finish work later are polled with real sleeps plus looper time. The
 * expected strings follow from the profile: 4000 mAh, screen 100 to 300 mA, Wi-Fi 100 mA.
 */
package com.raldator.phonecleanerbatterysaver_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.format.Formatter;
import android.util.Size;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.raldator.phonecleanerbatterysaver_android.app.app;
import com.raldator.phonecleanerbatterysaver_android.fragment.BatteryTipsFragment;
import com.t2c.mma.xg6m7.R;

import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Battery health, usable time, battery tips and phone information, fed by battery broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class BatteryScreensTest {
    private final Application context = RuntimeEnvironment.getApplication();

    /** A phone whose battery driver reports an average charging current of 2500 mA. */
    public static class Measured2500Health extends BatteryHealthActivity {
        /**
         * The raw text carries quotes and a newline; the screen is expected to read it as 2500 mA.
         */
        @Override
        public String readBatteryCurrent() {
            return "\"2500\"\n";
        }
    }

    @Before
    public void setUp() throws Exception {
        // blankj's SPUtils keeps an earlier test's preferences: start with none, as a new phone.
        SPUtils.getInstance().clear();
        // These samples are static and outlive a test, so clearing them keeps an earlier test's
        // currents out of this one.
        app.batteryCurrentSamples.clear();
        Battery.profile(4000, 100, 300, 100);
        // Brightness 255, the top of its range, so the screen's draw in the figures below does not
        // rest on a device default.
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
    }

    @Test
    public void healthShowsBroadcastValuesChargingSpeedAndTimeLeft() throws Exception {
        // Sent before the activity exists; because it is sticky, it is the state the screen finds
        // when it starts.
        Battery.charging(40, BatteryManager.BATTERY_PLUGGED_AC);
        BatteryHealthActivity activity = Robolectric.buildActivity(Measured2500Health.class).setup().get();
        assertEquals(View.VISIBLE, activity.clDetecting.getVisibility());
        // Up to 100 rounds of a 50 ms sleep plus 50 ms of looper time, about 5 s in all, for
        // detection to end.
        for (int i = 0; i < 100 && activity.clDetecting.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            Phone.idle(50);
        }
        assertEquals(View.GONE, activity.clDetecting.getVisibility());
        // 4000 comes from the profile's battery.capacity; the next lines come from the broadcast's
        // extras.
        assertEquals("4000mAh", activity.tvOriginal.getText().toString());
        assertEquals("31.2℃", activity.tvTemperature.getText().toString());
        assertEquals("4.2V", activity.tvVoltage.getText().toString());
        assertEquals("良好", activity.tvHealth.getText().toString());
        assertEquals("充电中", activity.tvCharging.getText().toString());

        // Five more broadcasts at 45, 49, 53, 57 and 61%. The old percent keeps the 40 seen first,
        // and the new one shows the last.
        for (int level = 45; level <= 61; level += 4) {
            Battery.charging(level, BatteryManager.BATTERY_PLUGGED_AC);
        }
        assertEquals("40% ～", activity.tvOldPercent.getText().toString());
        assertEquals("61%", activity.tvNewPercent.getText().toString());
        // Fast charging follows the 2500 mA this subclass reports.
        assertEquals("快速充电", activity.tvCharging.getText().toString());

        // 50% of 4000 mAh at 100 + 300 / 3 mA.
        Battery.discharging(50);
        assertEquals("放电中", activity.tvCharging.getText().toString());
        // 2000 mAh over 200 mA is exactly 10 h, hence 0 minutes.
        assertEquals("预计可用10小时0分钟", activity.tvDischarging.getText().toString());
        assertEquals(View.GONE, activity.lnChargingNumber.getVisibility());

        Phone.tap(activity, R.id.ivQuestion);
        assertEquals(BatteryTipActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void usableTimeSplitsTheChargeLeftByUse() {
        Battery.discharging(50);
        UsableTimeActivity activity = Robolectric.buildActivity(UsableTimeActivity.class).setup().get();
        // 2000 mAh at 100 + 100 + 300 / 2 mA: 5.71 h on Wi-Fi, scaled for each use.
        assertEquals("5h 3m", activity.tvPhone.getText().toString());
        assertEquals("5h 32m", activity.tvFourG.getText().toString());
        // 5.714 h is 342.86 minutes, shown as 5h 42m, so minutes are cut rather than rounded.
        assertEquals("5h 42m", activity.tvWifi.getText().toString());
        assertEquals("4h 13m", activity.tvPhoto.getText().toString());
        assertEquals("4h 34m", activity.tvMusic.getText().toString());
        assertEquals("3h 26m", activity.tvMovie.getText().toString());
        assertEquals("2h 57m", activity.tvGame.getText().toString());
    }

    /**
     * Native graphics, so draw() paints real pixels that getPixel can read.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tipsShowSevenPagesAndAnIndicatorThatFollows() {
        BatteryTipActivity activity = Robolectric.buildActivity(BatteryTipActivity.class).setup().get();
        String[] titles = activity.getResources().getStringArray(R.array.battery_tip_title);
        String[] notices = activity.getResources().getStringArray(R.array.battery_tip_notice);
        ViewPager pager = activity.viewPager;
        assertEquals(7, pager.getAdapter().getCount());
        for (int i = 0; i < 7; i++) {
            // Jump without scrolling, then run the looper so the page's fragment is attached and
            // filled.
            pager.setCurrentItem(i, false);
            Phone.idle(100);
            // android:switcher:<pager id>:<position> is the tag form FragmentPagerAdapter gives
            // its pages.
            BatteryTipsFragment page = (BatteryTipsFragment) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i);
            assertEquals(titles[i], page.tvTipTitle.getText().toString());
            assertEquals(notices[i], page.tvTipContent.getText().toString());
            // The icon must be the drawable created from TIP_ICONS[i], checked by its resource id.
            assertEquals(BatteryTipsFragment.TIP_ICONS[i], shadowOf(page.ivTipIcon.getDrawable()).getCreatedFromResId());

            // Seven dots of 6 dp, 8 dp apart; the page's own dot is green.
            View dots = activity.pageIndicatorView;
            float dp = activity.getResources().getDisplayMetrics().density;
            // 7 × 6 dp of dots plus 6 × 8 dp of gaps make 90 dp, rounded up to whole pixels.
            assertEquals(Math.ceil(90 * dp), dots.getWidth(), 0);
            Bitmap bitmap = Bitmap.createBitmap(dots.getWidth(), dots.getHeight(), Bitmap.Config.ARGB_8888);
            dots.draw(new Canvas(bitmap));
            for (int dot = 0; dot < 7; dot++) {
                // Dot centres sit at 3 + 14·dot dp (radius 3, pitch 6 + 8), so the last is at 87
                // dp, sampled on the middle row.
                int pixel = bitmap.getPixel((int) ((3 + dot * 14) * dp), dots.getHeight() / 2);
                assertEquals(dot == i ? 0xFF0EB590 : 0xFFCCCCCC, pixel);
            }
        }
    }

    @Test
    public void informationShowsThePhoneAndAsksBeforeReadingCameras() throws Exception {
        // The storage lines below expect 40 GB free of 64 GB from this mount.
        Phone.mountStorage();
        // 90,061,000 ms is 1 d, 1 h, 1 m and 1 s of uptime, which gives the asserted running-time
        // prefix.
        Phone.idle(90_061_000L);
        // The first line of /proc/meminfo is MemTotal in kB. Stripping the non-digits and
        // multiplying by 1024 gives bytes, read from the machine running the test.
        long total = Long.parseLong(Files.readAllLines(Paths.get("/proc/meminfo")).get(0).replaceAll("\\D+", "")) * 1024;
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // A quarter free means 75% used, shown as 75.0.
        memory.availMem = total / 4;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        CameraManager cameras = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        // 4000 × 3000 and 4000 × 2000 are 12 and 8 million pixels, which read as 1200万 and 800万.
        int[][] sizes = {{4000, 3000}, {4000, 2000}};
        for (int i = 0; i < 2; i++) {
            CameraCharacteristics c = ShadowCameraCharacteristics.newCameraCharacteristics();
            shadowOf(c).set(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE, new Size(sizes[i][0], sizes[i][1]));
            shadowOf(cameras).addCamera(String.valueOf(i), c);
        }
        Battery.charging(80, BatteryManager.BATTERY_PLUGGED_USB);

        InformationActivity activity = Robolectric.buildActivity(InformationActivity.class).setup().get();
        assertEquals("robolectric", activity.tvPhoneModel.getText().toString());
        assertEquals("Android 15", activity.tvSystemVersion.getText().toString());
        // Robolectric's default screen is 320 × 470 px at 160 dpi. Its diagonal of about 568.6 px
        // is 3.55 in, printed as 3.6.
        assertEquals("3.6 in", activity.tvScreenSize.getText().toString());
        assertEquals("320x470", activity.tvScreenPixel.getText().toString());
        assertEquals("75.0", activity.tvUsePercent.getText().toString());
        assertEquals(Formatter.formatFileSize(context, total), activity.tvRam.getText().toString());
        String free = Formatter.formatFileSize(context, 40 * Phone.GB);
        assertEquals(free, activity.tvFreeSpace.getText().toString());
        assertEquals("可用" + free + " / 共" + Formatter.formatFileSize(context, 64 * Phone.GB), activity.tvInternalStorage.getText().toString());
        long boot = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(activity.tvLastBoot.getText().toString()).getTime();
        // Boot time is now minus elapsedRealtime. The 2 s margin covers the seconds-only text and
        // the time between the two readings.
        assertEquals(System.currentTimeMillis() - SystemClock.elapsedRealtime(), boot, 2000);
        assertTrue(activity.tvRunningTime.getText().toString().startsWith("1 d, 1 h, 1 m, "));
        assertEquals("WiFi", activity.tvNetworkType.getText().toString());
        String cpuinfo = new String(Files.readAllBytes(Paths.get("/proc/cpuinfo")));
        assertTrue(cpuinfo.contains(activity.tvCpu.getText()));
        // Splitting on a newline followed by "processor" gives one piece per entry when the file
        // starts with one: four entries give four pieces.
        assertEquals(String.valueOf(cpuinfo.split("\nprocessor").length), activity.tvCores.getText().toString());
        assertEquals("充电中", activity.tvBatteryStatus.getText().toString());
        assertEquals("80%", activity.tvBatteryLevel.getText().toString());
        assertEquals("31.2℃", activity.tvTemperature.getText().toString());
        assertEquals("4.2V", activity.tvVoltage.getText().toString());
        assertEquals("Li-ion", activity.tvBrand.getText().toString());

        // The host's first IPv4 address that is not loopback, and its mask.
        List<InterfaceAddress> addresses = new java.util.ArrayList<>();
        for (NetworkInterface n : Collections.list(NetworkInterface.getNetworkInterfaces())) addresses.addAll(n.getInterfaceAddresses());
        // Four address bytes means IPv4; the screen shows empty text when no such address exists.
        InterfaceAddress ip = addresses.stream().filter(a -> !a.getAddress().isLoopbackAddress() && a.getAddress().getAddress().length == 4).findFirst().orElse(null);
        assertEquals(ip == null ? "" : ip.getAddress().getHostAddress(), activity.tvIpAddress.getText().toString());
        if (ip != null) {
            int bits = ip.getNetworkPrefixLength();
            // The mask has its top bits set: a prefix of 24 gives -1 << 8, which is 255.255.255.0.
            // Prefix 0 is handled apart because Java takes shift counts mod 32, so -1 << 32 would
            // stay -1.
            assertEquals(InetAddress.getByAddress(java.nio.ByteBuffer.allocate(4).putInt(bits == 0 ? 0 : -1 << (32 - bits)).array()).getHostAddress(), activity.tvSubnetMask.getText().toString());
        }

        // The camera line waits for the explanation dialog and the permission.
        assertEquals("", activity.tvCamera.getText().toString());
        // The explanation dialog shows the camera text before any permission is asked.
        TextView content = activity.findViewById(R.id.tvContent);
        assertEquals("相机权限：用于读取手机相机的像素信息", content.getText().toString());
        // Tapping the dialog's button requests CAMERA, and the shadow records the request.
        Phone.tap(activity, R.id.tvKnow);
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CAMERA, asked[0]);
        shadowOf(context).grantPermissions(asked);
        // Robolectric delivers no permission result by itself, so the grant is passed in by hand;
        // 18 must match the activity's request code.
        activity.onRequestPermissionsResult(18, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        // Up to 40 rounds, about 2 s, for the camera line to fill.
        for (int i = 0; i < 40 && activity.tvCamera.getText().length() == 0; i++) {
            Thread.sleep(50);
            Phone.idle(50);
        }
        assertEquals("1200万像素+800万像素", activity.tvCamera.getText().toString());
    }
}
