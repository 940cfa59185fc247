/*
 * Undoes the tips animation that ScanStartTask started on MainActivity, records when the ad was
 * watched, and announces it with a HIDE_AD_TIPS event. ScanStartTask schedules this task 2100 ms
 * after its reward-video callback runs.
 */
package app.ui;

import android.view.View;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import app.util.EventMessage;

import java.util.Date;

public class HideAdTipsTask implements Runnable {
    public final ScanStartTask scanStartTask;

    public HideAdTipsTask(ScanStartTask scanStartTask) {
        this.scanStartTask = scanStartTask;
    }

    @Override
    public void run() {
        scanStartTask.activity.flt_main.setVisibility(View.GONE);
        scanStartTask.activity.lv_light.setAutoRun(false);
        scanStartTask.activity.lv_light.stop();

        if (scanStartTask.activity.particleSmasher != null) {
            scanStartTask.activity.particleSmasher.reShowView(scanStartTask.activity.ll_tips);
        }
        if (scanStartTask.activity.cl_show_ad_over_tips != null) {
            scanStartTask.activity.cl_show_ad_over_tips.setVisibility(View.GONE);
            scanStartTask.activity.ll_tips.clearAnimation();
        }

        // The value is stored under "ad_data" in timestampFormat. HomeAdCallback passes this
        // string to AppUtils.isToday to skip the remove-ad dialog for the rest of that day.
        PreferenceUtil.put("ad_data", scanStartTask.activity.timestampFormat.format(new Date()));

        scanStartTask.activity.postEvent(EventMessage.HIDE_AD_TIPS);
    }
}
