package app.ui;

import android.view.View;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import app.util.EventMessage;

import java.util.Date;

/**
 * Runs from ScanStartTask's delayed post to tear down the tips overlay and record when ad tips
 * last ran.
 */
public class HideAdTipsTask implements Runnable {
    public final ScanStartTask ScanStartTask;

    public HideAdTipsTask(ScanStartTask ScanStartTask) {
        this.ScanStartTask = ScanStartTask;
    }

    @Override
    public void run() {
        ScanStartTask.activity.flt_main.setVisibility(View.GONE);
        ScanStartTask.activity.lv_light.setAutoRun(false);
        ScanStartTask.activity.lv_light.stop();

        // The smasher is created in ScanStartTask's dialog callback; this check covers it not
        // being set yet.
        if (ScanStartTask.activity.particleSmasher != null) {
            ScanStartTask.activity.particleSmasher.reShowView(ScanStartTask.activity.ll_tips);
        }
        if (ScanStartTask.activity.cl_show_ad_over_tips != null) {
            ScanStartTask.activity.cl_show_ad_over_tips.setVisibility(View.GONE);
            ScanStartTask.activity.ll_tips.clearAnimation();
        }

        // HomeAdCallback passes this value to AppUtils.isToday when deciding whether to show the
        // remove-ad dialog.
        PreferenceUtil.put("ad_data", ScanStartTask.activity.timestampFormat.format(new Date()));

        ScanStartTask.activity.postEvent(EventMessage.hideAdTips);
    }
}
