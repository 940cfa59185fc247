// Stand-in for the maker's ad library InterstitialCallback: the callbacks of a interstitial ad
// (see BFYAdMethod).
package com.bfy.adlibrary.impl;

public interface InterstitialCallback {
    void onInterstitialSuccess();

    void onInterstitialClose();

    void onInterstitialError(int code, String message);
}
