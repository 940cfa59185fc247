// Stand-in for the maker's ad library BannerAdCallback: the callbacks of a banner ad
// (see BFYAdMethod).
package com.bfy.adlibrary.impl;

public interface BannerAdCallback {
    void onShow();

    void onHide();
}
