// Stand-in for the maker's SDK BFYConfig: keeps what the app gave init() and answers from it. The
// remote parameters (ad server, "adJson", "splashAd", "PopAd", "PrivacyPolicy", more-app pictures,
// page URLs) come from the maker's server, which is not there: they stay empty, or at the default
// the caller passes.
package com.raldator.zh.bafenyilib.config;

import android.content.Context;

import com.raldator.zh.bafenyilib.util.Enum.UrlType;

import java.util.Collections;
import java.util.List;

public class BFYConfig {
    private static String appName, packageName, appId, appSecret, versionName, channel;
    private static Context context;

    public static void init(String appName, String packageName, String appId, String appSecret,
                            String versionName, String versionCode, String channel, Context context) {
        BFYConfig.appName = appName;
        BFYConfig.packageName = packageName;
        BFYConfig.appId = appId;
        BFYConfig.appSecret = appSecret;
        BFYConfig.versionName = versionName;
        BFYConfig.channel = channel;
        BFYConfig.context = context;
    }

    public static String getAppName() {
        return appName;
    }

    public static String getStaticticalAppid() {
        return appId;
    }

    public static String getStatisticalAppSecret() {
        return appSecret;
    }

    public static String getVersionName() {
        return versionName;
    }

    public static String getChannel() {
        return channel;
    }

    /** The application context given to init, null before it. */
    public static Context getContext() {
        return context;
    }

    /** The app's page in the market. */
    public static String getMarketUrl() {
        return "market://details?id=" + packageName;
    }

    /** A remote parameter: with no server none is known, so the caller's default. */
    public static String getOtherParamsForKey(String key, String defaultValue) {
        return defaultValue;
    }

    /** The ad server named by the remote config: none. */
    public static String getAdServer() {
        return "";
    }

    /** Picture URLs of the maker's other apps, from the server: empty. */
    public static List<String> getMoreAppPics() {
        return Collections.emptyList();
    }

    /** The page URL of a type, from the server: none is known. */
    public static String getUrl(UrlType type) {
        return "";
    }
}
