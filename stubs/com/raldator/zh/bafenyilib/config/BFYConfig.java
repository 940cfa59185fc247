// Stand-in for the maker's SDK BFYConfig: keeps what the app gave init() and answers from it. The
// remote parameters (ad server, "adJson", "splashAd", "PopAd", "PrivacyPolicy", more-app pictures,
// page URLs) come from the maker's server, which is not there: they stay empty, or at the default
// the caller passes, unless a Java system property stands in for the server's answer:
// -Dbfy.param.<key>=value, -Dbfy.moreAppPics=<url>,<url>, -Dbfy.url.<UrlType name>=<page url>.
package com.raldator.zh.bafenyilib.config;

import android.content.Context;

import com.raldator.zh.bafenyilib.util.Enum.UrlType;

import java.util.Arrays;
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

    /** A remote parameter (bfy.param.<key>); with none known, the caller's default. */
    public static String getOtherParamsForKey(String key, String defaultValue) {
        return System.getProperty("bfy.param." + key, defaultValue);
    }

    /** The ad server named by the remote config: none. */
    public static String getAdServer() {
        return "";
    }

    /** Picture URLs of the maker's other apps (bfy.moreAppPics, comma-separated): none by default. */
    public static List<String> getMoreAppPics() {
        String pics = System.getProperty("bfy.moreAppPics", "");
        return pics.isEmpty() ? Collections.emptyList() : Arrays.asList(pics.split(","));
    }

    /** The page URL of a type (bfy.url.<type name>): "" when none is known. */
    public static String getUrl(UrlType type) {
        return System.getProperty("bfy.url." + type.name(), "");
    }
}
