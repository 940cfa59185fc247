package app.util;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.view.WindowManager;

import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The app's own small helpers: ad config, prices, dates, sizes and network labels.
 */
public class AppUtils {
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /**
     * The ad config built into the app, used until the remote "adJson" param is known.
     */
    public static String getBackupAdJson() {
        return "{}";
    }

    /**
     * The remote "adJson" param, or the built-in one when the remote config has none.
     */
    public static String getAdJson() {
        return BFYConfig.getOtherParamsForKey("adJson", getBackupAdJson());
    }

    /**
     * True when time, written with the pattern "yyyy.MM.dd.HH.mm" (as "ad_data" is), falls on
     * today. An empty or unparsable value gives false.
     */
    public static boolean isToday(String time) {
        try {
            return DateUtils.isToday(new SimpleDateFormat("yyyy.MM.dd.HH.mm").parse(time).getTime());
        } catch (ParseException e) {
            return false;
        }
    }

    /** 会员现价（元）：一元开通。 */
    public static String getOneMoneyPrice() {
        return "1";
    }

    /** 会员原价（元），显示时划线。 */
    public static String getOriginalPrice() {
        return "18";
    }

    /**
     * The characters before the first '.', e.g. "45.0" gives "45".
     */
    public static String getLeadingChars(String value) {
        int dot = value.indexOf('.');
        return dot < 0 ? value : value.substring(0, dot);
    }

    /**
     * A percent string such as "12.0" as a whole number, 12.
     */
    public static int getPercentValue(String percent) {
        return (int) Double.parseDouble(percent);
    }

    /**
     * Paths of at most 50 characters fit the scanning line, so only those are shown as progress.
     */
    public static boolean isShortPath(String path) {
        return path.length() <= 50;
    }

    /**
     * Bytes in KB, MB or GB (1000 based) with two decimals, e.g. 1,500,000 gives "1.50MB".
     */
    public static String formatSize(float size) {
        DecimalFormat format = new DecimalFormat("0.00");
        float kb = size / 1000;
        if (kb >= 1000 * 1000) {
            return format.format(kb / 1000 / 1000) + "GB";
        } else if (kb >= 1000) {
            return format.format(kb / 1000) + "MB";
        }
        return format.format(kb) + "KB";
    }

    /**
     * Bytes in the largest fitting unit of B, KB, MB and GB (1000 based) with at most one
     * decimal, for use inside a sentence: 0 gives "0B", 1,500,000 gives "1.5MB".
     */
    public static String formatSizeWithUnit(float size) {
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        while (size >= 1000 && unit < units.length - 1) {
            size /= 1000;
            unit++;
        }
        return new DecimalFormat("0.#").format(size) + units[unit];
    }

    /**
     * The photo group of a day written "yyyy-MM-dd": 1 within a week, 2 within a month, 3 within
     * half a year, 4 earlier, 0 when the day cannot be read.
     */
    public static int getTimeType(String day) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            long days = Math.round((format.parse(format.format(new Date())).getTime() - format.parse(day).getTime()) / (double) DAY);
            if (days <= 7) return 1;
            if (days <= 30) return 2;
            if (days <= 180) return 3;
            return 4;
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * The mobile or Wi-Fi network as shown to the user: "WIFI", "5G", "4G", "3G", "2G", "无网络"
     * or "未知".
     */
    public static String getNetworkType(Context context) {
        switch (DeviceInfo.getNetworkType(context)) {
            case NETWORK_WIFI:
                return "WIFI";
            case NETWORK_5G:
                return "5G";
            case NETWORK_4G:
                return "4G";
            case NETWORK_3G:
                return "3G";
            case NETWORK_2G:
                return "2G";
            case NETWORK_NO:
                return "无网络";
            default:
                return "未知";
        }
    }

    /** The mobile carrier's name, e.g. "中国移动"; empty without a SIM. */
    public static String getCarrierName(Context context) {
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
    }

    /**
     * A speed in MB/s in the unit the user chose ("unit" 0 = M/S, else Mbps, 8 times as much).
     */
    public static double convertByUnit(double value) {
        return PreferenceUtil.getInt("unit", 0) == 0 ? value : value * 8;
    }

    /** A time as "yyyyMMddHHmmss", the key of a speed-test record. */
    public static String formatCompactTime(long millis) {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(millis));
    }

    /** A time as "2024年01月31日 08:05". */
    public static String formatDateChinese(long millis) {
        return new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(new Date(millis));
    }

    /**
     * Applies a system brightness (0..255), as just lowered by power saving, to the activity's
     * window at once.
     */
    public static void applyPowerSaving(int brightness, Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = brightness / 255f;
        activity.getWindow().setAttributes(params);
    }
}
