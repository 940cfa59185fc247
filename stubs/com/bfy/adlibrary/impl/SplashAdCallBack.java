// Stand-in for the maker's ad library SplashAdCallBack: the callbacks of a splash ad
// (see BFYAdMethod).
package com.bfy.adlibrary.impl;

public interface SplashAdCallBack {
    void OnShow(boolean shown);

    void OnClick();

    void OnError(boolean isTimeOut, String message, int code);

    /** The splash is over: go on to the next screen. */
    void skipNextPager();
}
