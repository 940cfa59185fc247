/*
 * Starts the reward video on MainActivity. When its callback runs, it reports completion, starts
 * the light and tips animation, and schedules HideAdTipsTask to tear them down 2100 ms later.
 */
package app.ui;

import android.os.Handler;
import android.view.View;

import com.raldator.phonecleanerbatterysaver_android.MainActivity;
import com.fadai.particlesmasher.ParticleSmasher;

import app.callback.CompletionCallback;

public class ScanStartTask implements Runnable {
    public final MainActivity activity;
    public final CompletionCallback callback;

    public ScanStartTask(MainActivity activity, CompletionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The tips dialog, if still showing, is dismissed before the reward video starts.
        if (activity.rotateDialog != null && activity.rotateDialog.isShow()) {
            activity.rotateDialog.dismiss();
        }

        activity.showRewardVideo(() -> {
            activity.trackEvent("007_.2.0.0_ad7");
            callback.onComplete();

            activity.flt_main.setVisibility(View.VISIBLE);
            activity.lv_light.setAutoRun(true);
            activity.lv_light.start();
            // A new smasher is created on each run, and HideAdTipsTask uses it to reshow ll_tips.
            activity.particleSmasher = new ParticleSmasher(activity);

            activity.showTipsAnimation();

            // The no-argument Handler binds to the calling thread's Looper, so the callback must
            // run on a thread that has one, such as the main thread.
            new Handler().postDelayed(new HideAdTipsTask(this), 2100);
        });
    }
}
