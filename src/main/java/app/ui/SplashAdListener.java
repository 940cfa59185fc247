/*
 * Reacts to splash ad events only by opening the main activity when skipNextPager is called.
 */
package app.ui;

import com.raldator.phonecleanerbatterysaver_android.SplashActivity;
import com.bfy.adlibrary.impl.SplashAdCallBack;

public class SplashAdListener implements SplashAdCallBack {
    public final SplashActivity activity;

    public SplashAdListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnShow(boolean shown) {
    }

    @Override
    public void OnClick() {
    }

    /**
     * An error, including a timeout, does not navigate here, so moving on depends on skipNextPager
     * being called.
     */
    @Override
    public void OnError(boolean isTimeOut, String message, int code) {
    }

    @Override
    public void skipNextPager() {
        activity.openMainActivity();
    }
}
