package app.task;

import android.view.View;

import com.raldator.phonecleanerbatterysaver_android.fragment.HomeFragment;
import com.raldator.phonecleanerbatterysaver_android.fragment.RemoveAdRunnable;

/**
 * Hides the home tips overlay, stops the light animation and hides ads, all for the fragment
 * reached through outer.clickListener.
 */
public class HideTipsTask implements Runnable {
    public final RemoveAdRunnable outer;

    public HideTipsTask(RemoveAdRunnable parent) {
        this.outer = parent;
    }

    @Override
    public void run() {

        // May run off the main thread, so view work is posted to the UI thread. requireActivity
        // throws if the fragment is already detached.
        outer.clickListener.fragment.requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Re-checked inside the post because the fragment can be removed between posting
                // and running.
                if (!outer.clickListener.fragment.isAdded()) {
                    return;
                }

                outer.clickListener.fragment.flt_main.setVisibility(View.GONE);
                outer.clickListener.fragment.lv_light.setAutoRun(false);
                outer.clickListener.fragment.lv_light.stop();

                if (HomeFragment.getParticleSmasher(outer.clickListener.fragment) != null) {
                    HomeFragment.getParticleSmasher(outer.clickListener.fragment).reShowView(outer.clickListener.fragment.ll_tips);
                }
                if (outer.clickListener.fragment.cl_show_ad_over_tips != null) {
                    outer.clickListener.fragment.cl_show_ad_over_tips.setVisibility(View.GONE);
                    outer.clickListener.fragment.ll_tips.clearAnimation();
                }

                // Runs last, after the overlay views are hidden.
                HomeFragment.callHideAds(outer.clickListener.fragment);
            }
        });
    }
}
