// Stand-in for the maker's ad library BFYAdMethod. There is no ad network: no ad loads, and each
// call at once takes the path the app follows when no ad is there. A banner or native ad stays
// hidden (onHide / OnError), a splash ad ends (skipNextPager), a pop-up or interstitial ad closes,
// and a reward video reports shown and then closed, so that the reward flows finish.
package com.bfy.adlibrary;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.bfy.adlibrary.impl.BannerAdCallback;
import com.bfy.adlibrary.impl.HomePopAdCallback;
import com.bfy.adlibrary.impl.InterstitialCallback;
import com.bfy.adlibrary.impl.NativeAdCallback;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.bfy.adlibrary.impl.SplashAdCallBack;

public class BFYAdMethod {
    private static final String NO_AD = "no ad network";

    /** Sets the ad networks up: there are none. */
    public static void initAd(Context context, String appName, boolean isDebug, String adJson, boolean isPersonal) {
    }

    /** Frees the loaded ads: none are loaded. */
    public static void onDestroy() {
    }

    public static void showBannerAd(Activity activity, boolean showClose, String adServer, String adJson,
                                    ViewGroup container, BannerAdCallback callback) {
        callback.onHide();
    }

    public static void showNativeAd(Activity activity, String adServer, String adJson, ViewGroup container,
                                    int margin, NativeAdCallback callback) {
        callback.OnError(false, NO_AD, 0);
    }

    public static void showSplashAd(Activity activity, ViewGroup container, String platform, String ad, boolean isVip,
                                    String splashAd, SplashAdCallBack callback) {
        callback.skipNextPager();
    }

    public static void showHomePopAd(Activity activity, String adServer, String adJson, boolean isVip, String popAd,
                                     HomePopAdCallback callback) {
        callback.getPopAdSuccess(false);
        callback.onCompleteHomePopAd();
    }

    public static void showInterstitialAd(Activity activity, String adServer, String adJson, boolean isVip,
                                          InterstitialCallback callback) {
        callback.onInterstitialClose();
    }

    public static void showRewardVideoAd(Activity activity, boolean isVip, String adServer, String adJson,
                                         RewardVideoAdCallBack callback) {
        callback.onShowRewardVideo(true);
        callback.onCloseRewardVideo(true);
    }
}
