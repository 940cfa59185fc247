// Stand-in for the maker's SDK BFYMethod: the SDK's helper calls. Score, share, update and page
// links start the matching intents; the update check compares the app's version with the latest
// version kept here; the server's answers (ads, review, splash ad, score/share prompt) come from
// this stand-in's own state. That state is read from Java system properties at each call:
// -Dbfy.ads=true (ads may show), -Dbfy.review=true (app in review), -Dbfy.latestVersion=X.Y.Z
// (a newer version is out), -Dbfy.forceUpdate=true (that update is forced). None is set by
// default: ads and review off, no update.
package com.raldator.zh.bafenyilib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.Enum.ShowActiveWindowType;
import com.raldator.zh.bafenyilib.util.Enum.ShowUpdateType;
import com.raldator.zh.bafenyilib.util.Enum.UrlType;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BFYMethod {
    /** Whether the user allowed the phone-state permission, as the app last told. */
    private static boolean phoneState;

    public interface ActiveWindowCallback {
        void onResult(ShowActiveWindowType type);
    }

    public interface UpdateTypeCallback {
        void onResult(ShowUpdateType type);
    }

    public interface ChannelCallback {
        void onChannel(String channel);
    }

    public interface SplashResultCallback {
        /** noSplashAd true: go on without a splash ad; else platform and ad name the one to show. */
        void onResult(boolean noSplashAd, String platform, String ad);
    }

    public static boolean isShowAdState() {
        return Boolean.getBoolean("bfy.ads");
    }

    public static boolean isReviewState() {
        return Boolean.getBoolean("bfy.review");
    }

    public static void setPhoneState(boolean granted) {
        phoneState = granted;
    }

    /** Opens the app's page in the market, to rate it. */
    public static void score(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(BFYConfig.getMarketUrl())));
    }

    /** Shares the app's name and market link as text. */
    public static void share(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "推荐一款好用的应用：" + BFYConfig.getAppName() + " " + BFYConfig.getMarketUrl());
        activity.startActivity(Intent.createChooser(intent, "分享到"));
    }

    /** Opens the page of type (its URL from BFYConfig) in a browser; with no URL known, nothing opens. */
    public static void openUrl(Activity activity, UrlType type) {
        String url = BFYConfig.getUrl(type);
        if (!TextUtils.isEmpty(url)) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    /** Gets the update from the market. */
    public static void updateApk(Activity activity) {
        score(activity);
    }

    /**
     * Tells whether a newer version than the app's is out (bfy.latestVersion). fromHome and manual
     * say where the check comes from; only the server's answer could depend on them.
     */
    public static void getUpdateType(boolean fromHome, boolean manual, UpdateTypeCallback callback) {
        String latest = System.getProperty("bfy.latestVersion", "");
        boolean newer = !latest.isEmpty() && compareVersions(latest, BFYConfig.getVersionName()) > 0;
        callback.onResult(!newer ? ShowUpdateType.ShowUpdateTypeNone
                : Boolean.getBoolean("bfy.forceUpdate") ? ShowUpdateType.ShowUpdateTypeForceUpdate : ShowUpdateType.ShowUpdateTypeUpdate);
    }

    /** Compares dotted versions number by number ("1.10" > "1.9"); a missing part counts 0. */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = (b == null ? "" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) return d;
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /** The versions of the maker's libraries among the dependency lines, joined with "/". */
    public static String getRelyVersion(String[] dependencies) {
        Pattern pattern = Pattern.compile("'[^':]+:Android_Raldator\\w*:([^':]+)'");
        List<String> versions = new ArrayList<>();
        for (String line : dependencies) {
            Matcher m = pattern.matcher(line);
            if (m.find()) versions.add(m.group(1));
        }
        return TextUtils.join("/", versions);
    }

    /** The server picks a score or share prompt for the home screen; with no server, none. */
    public static void showScoreOrShare(Activity activity, Fragment fragment, ActiveWindowCallback callback) {
        callback.onResult(ShowActiveWindowType.ShowActiveWindowTypeNone);
    }

    /** Shows an entry to the maker's other apps only when the server lists some: here it hides it. */
    public static void setShowMoreApp(View view) {
        view.setVisibility(BFYConfig.getMoreAppPics().isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Reports the launch before the splash screen: hands on the app's channel, then the server's
     * splash decision, which with no server is "no splash ad".
     */
    public static void splashReportStatistical(Activity activity, ChannelCallback channelCallback, SplashResultCallback resultCallback) {
        channelCallback.onChannel(BFYConfig.getChannel());
        resultCallback.onResult(true, "", "");
    }
}
