/*
 * Reads device facts for the info screens and writes the system settings that power saving turns
 * down. The getters draw on three sources: Build fields and system services, the /proc text files
 * scanned through readLine, and the network interfaces walked by getIpv4Address, which
 * getIpAddress and getSubnetMask share. No state is kept between calls, so every getter reads
 * afresh, and the set methods write Settings.System directly. Of the set methods, only
 * setBrightness depends on an order of writes, and it makes both writes itself.
 */
package app.util;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.blankj.utilcode.util.Utils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Reads the phone's hardware and system state and changes the system settings that power saving
 * turns down (the set calls need write-settings permission).
 */
public class DeviceInfo {

    /**
     * The labels that AppUtils.getNetworkType turns into text. NETWORK_UNKNOWN covers a connection
     * that is neither Wi-Fi nor mobile, and a mobile subtype missing from the switch below;
     * NETWORK_NO means no usable connection.
     */
    public enum NetworkType {
        NETWORK_WIFI, NETWORK_5G, NETWORK_4G, NETWORK_3G, NETWORK_2G, NETWORK_UNKNOWN, NETWORK_NO
    }

    /** 系统亮度 0..255（部分机型更高）。 */
    public static int getScreenBrightness(Context context) {
        // 255 is used only when the setting is absent, so such a phone reads as full brightness.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
    }

    /** 设置系统亮度（0..255），先关掉自动亮度，否则设置不生效。 */
    public static void setBrightness(Context context, int brightness) {
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
    }

    /** 设置熄屏时间（秒）。 */
    public static void setScreenOffTimeout(Context context, int seconds) {
        // Settings keeps the timeout in milliseconds, so 30 seconds is written as 30000.
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, seconds * 1000);
    }

    /** 自动旋转：1 开，0 关。 */
    public static void setAutoRotation(Context context, int on) {
        Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, on);
    }

    /** 触摸提示音：1 开，0 关。 */
    public static void setTouchSound(Context context, int on) {
        Settings.System.putInt(context.getContentResolver(), Settings.System.SOUND_EFFECTS_ENABLED, on);
    }

    /** 触摸振动：1 开，0 关。 */
    public static void setVibration(Context context, int on) {
        Settings.System.putInt(context.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, on);
    }

    /** 关闭蓝牙；没有蓝牙或已关闭时不做什么。 */
    public static void turnOffBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && adapter.isEnabled()) {
            // disable() only asks the adapter to turn off and returns before Bluetooth is actually
            // off.
            adapter.disable();
        }
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static DisplayMetrics getRealMetrics(Context context) {
        // getRealMetrics counts the whole panel, system bars included, so the size and resolution
        // below describe the physical screen rather than the app's window.
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }

    /** 屏幕对角线（英寸），保留一位小数。 */
    public static double getScreenInches(Context context) {
        DisplayMetrics metrics = getRealMetrics(context);
        // Each side in inches is pixels over dots per inch on that axis. For example, 1080/400 =
        // 2.7 and 2340/400 = 5.85 give a diagonal of about 6.44, which the next line rounds to
        // 6.4.
        double inches = Math.hypot(metrics.widthPixels / metrics.xdpi, metrics.heightPixels / metrics.ydpi);
        return Math.round(inches * 10) / 10.0;
    }

    /** 屏幕像素，如 "1080x2340"。 */
    public static String getScreenResolution() {
        DisplayMetrics metrics = getRealMetrics(Utils.getApp());
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    /** 总内存（字节），读 /proc/meminfo 的 MemTotal。 */
    public static long getTotalMemory() {
        String line = readLine("/proc/meminfo", "MemTotal");
        // MemTotal is given in kB, as in "MemTotal:  3809104 kB". Stripping every non-digit leaves
        // 3809104, and multiplying by 1024 gives bytes. A missing line gives 0.
        return line == null ? 0 : Long.parseLong(line.replaceAll("\\D+", "")) * 1024;
    }

    /** 已用内存（字节）：总内存减去系统报告的可用内存。 */
    public static long getUsedMemory(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        // The total comes from /proc and availMem from the system, so the result is the memory the
        // system does not count as available.
        return getTotalMemory() - info.availMem;
    }

    /** 内部存储可用空间，如 "12.3 GB"。 */
    public static String getFreeStorage(Context context) {
        // Environment.getDataDirectory is the internal data partition; Formatter picks the unit
        // and the locale's wording.
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return Formatter.formatFileSize(context, stat.getAvailableBytes());
    }

    /** 内部存储总空间，如 "64.0 GB"。 */
    public static String getTotalStorage(Context context) {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return Formatter.formatFileSize(context, stat.getTotalBytes());
    }

    /** 本机第一个非回环的 IPv4 地址，没有时为 ""。 */
    public static String getIpAddress() {
        InterfaceAddress address = getIpv4Address();
        return address == null ? "" : address.getAddress().getHostAddress();
    }

    /** 该地址所在网络的子网掩码，如 "255.255.255.0"，没有时为 ""。 */
    public static String getSubnetMask() {
        InterfaceAddress address = getIpv4Address();
        if (address == null) return "";
        // A prefix length n means n leading one bits, made by shifting all-ones left by 32 - n, so
        // 24 gives 0xffffff00. Prefix 0 is handled apart because Java takes an int shift of 32 mod
        // 32, which would leave all ones.
        int mask = address.getNetworkPrefixLength() == 0 ? 0 : 0xffffffff << (32 - address.getNetworkPrefixLength());
        // >>> keeps the top octet unsigned, and the other three octets are masked to 0..255, so
        // 0xffffff00 prints as 255.255.255.0.
        return (mask >>> 24) + "." + (mask >>> 16 & 0xff) + "." + (mask >>> 8 & 0xff) + "." + (mask & 0xff);
    }

    public static InterfaceAddress getIpv4Address() {
        try {
            // Interfaces are walked in the order the system lists them and the first match wins,
            // so with Wi-Fi and mobile both up the result depends on that order.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InterfaceAddress address : networkInterface.getInterfaceAddresses()) {
                    InetAddress inetAddress = address.getAddress();
                    // Only a four-byte address is IPv4; IPv6 addresses have sixteen bytes and are
                    // passed over. A SocketException is printed and ends in null, the same as
                    // finding nothing.
                    if (!inetAddress.isLoopbackAddress() && inetAddress.getAddress().length == 4) {
                        return address;
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return null;
    }

    /** CPU 核数：/proc/cpuinfo 中 processor 的条数。 */
    public static int getCpuCores() {
        // Each logical CPU has one block in the file that starts with a "processor" line, so
        // counting those lines counts cores. An unreadable file gives 0.
        int cores = 0;
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("processor")) cores++;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cores;
    }

    /** CPU 名称：/proc/cpuinfo 的 Hardware（ARM）或 model name 一行的值。 */
    public static String getCpuName() {
        String line = readLine("/proc/cpuinfo", "Hardware");
        if (line == null) line = readLine("/proc/cpuinfo", "model name");
        // The value is what follows the first colon, trimmed, so "model name : X" gives "X". With
        // neither line present the result is "".
        return line == null ? "" : line.substring(line.indexOf(':') + 1).trim();
    }

    /** The first line of a /proc file that starts with key, or null. */
    public static String readLine(String file, String key) {
        // The file is read from the top on every call, with a plain prefix test, and the first
        // matching line is returned. An IOException gives null, the same as no match.
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith(key)) return line;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static NetworkType getNetworkType() {
        // Uses the application context from Utils, so it can be called where no Context is at
        // hand.
        return getNetworkType(Utils.getApp());
    }

    /** 当前网络：Wi-Fi、按移动网络子类型分的 5G/4G/3G/2G、其他，或无网络。 */
    public static NetworkType getNetworkType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // getActiveNetworkInfo is null when nothing is connected, and an unavailable network also
        // counts as no network.
        if (info == null || !info.isAvailable()) return NetworkType.NETWORK_NO;
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return NetworkType.NETWORK_WIFI;
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) return NetworkType.NETWORK_UNKNOWN;
        // Mobile subtypes are grouped by generation. For example, EDGE is 2G, HSPAP 3G, LTE 4G and
        // NR 5G; IWLAN, calls carried over Wi-Fi, is put with 4G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return NetworkType.NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return NetworkType.NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return NetworkType.NETWORK_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NetworkType.NETWORK_5G;
            default:
                return NetworkType.NETWORK_UNKNOWN;
        }
    }
}
