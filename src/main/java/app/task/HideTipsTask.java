/*
 * run() can be called on any thread, because it only posts the work to the activity's UI thread,
 * where the view changes take place.
 */
package app.task;

import android.view.View;

import com.raldator.phonecleanerbatterysaver_android.fragment.RemoveAdRunnable;

/**
 * Hides the home tips overlay, stops the light animation and hides ads, all for the fragment
 * reached through removeAdRunnable.clickListener.
 */
public class HideTipsTask implements Runnable {
    public final RemoveAdRunnable removeAdRunnable;

    public HideTipsTask(RemoveAdRunnable parent) {
        this.removeAdRunnable = parent;
    }

    @Override
    public void run() {

        // requireActivity is called as soon as run() starts, so the fragment must still be
        // attached at that moment.
        removeAdRunnable.clickListener.fragment.requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The fragment can be detached between posting and running, and in that case no
                // view is touched.
                if (!removeAdRunnable.clickListener.fragment.isAdded()) {
                    return;
                }

                removeAdRunnable.clickListener.fragment.flt_main.setVisibility(View.GONE);
                removeAdRunnable.clickListener.fragment.lv_light.setAutoRun(false);
                removeAdRunnable.clickListener.fragment.lv_light.stop();

                // Each optional part is null-checked. ll_tips is reshown only when a smasher
                // exists, and its animation is cleared only when the overlay view exists.
                if (removeAdRunnable.clickListener.fragment.particleSmasher != null) {
                    removeAdRunnable.clickListener.fragment.particleSmasher.reShowView(removeAdRunnable.clickListener.fragment.ll_tips);
                }
                if (removeAdRunnable.clickListener.fragment.cl_show_ad_over_tips != null) {
                    removeAdRunnable.clickListener.fragment.cl_show_ad_over_tips.setVisibility(View.GONE);
                    removeAdRunnable.clickListener.fragment.ll_tips.clearAnimation();
                }

                // hideAds runs only after the overlay and light views have been reset.
                removeAdRunnable.clickListener.fragment.hideAds();
            }
        });
    }
}
