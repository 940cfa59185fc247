// Stand-in for the maker's ad library HomePopAdCallback: the callbacks of a home screen pop-up ad
// (see BFYAdMethod).
package com.bfy.adlibrary.impl;

public interface HomePopAdCallback {
    void onRequestAd();

    void getPopAdSuccess(boolean success);

    void onShowHomePopAd();

    void onClickClose();

    void onCompleteHomePopAd();
}
