// Stand-in for the maker's ad library NativeAdCallback: the callbacks of a native (feed) ad
// (see BFYAdMethod).
package com.bfy.adlibrary.impl;

public interface NativeAdCallback {
    void OnShow();

    void OnError(boolean isTimeOut, String message, int code);

    void OnClick();

    void OnClickDislike();
}
