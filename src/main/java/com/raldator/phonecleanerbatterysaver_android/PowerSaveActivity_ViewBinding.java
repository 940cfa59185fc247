/*
 * Wires a PowerSaveActivity to its inflated layout. The constructor looks up fifteen views in
 * source and stores them in the activity's fields. It then attaches a click listener to seven more
 * views, and every one of them forwards to the activity's single onClick(View), so that method
 * must tell the buttons apart by view id. The binding keeps its own references to those seven
 * clickable views so that unbind can detach their listeners later. unbind reverses both steps and
 * may run only once per binding; a second call throws.
 */
package com.raldator.phonecleanerbatterysaver_android;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.t2c.mma.xg6m7.R;
import com.timqi.sectorprogressview.ColorfulRingProgressView;

public class PowerSaveActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, and that null is also how a repeated unbind is
     * detected.
     */
    public PowerSaveActivity t;
    /**
     * Clickable views are kept only so unbind can remove their listeners; each is set once in the
     * constructor and cleared in unbind.
     */
    public View viewIvPageBack;
    public View viewIvPageBack1;
    public View viewRtlTvOptimizeNow;
    public View viewIvPageBack2;
    public View viewTvDetailInfo;
    public View viewTvCheckNow;
    public View viewTvSeeNow;

    @UiThread
    public PowerSaveActivity_ViewBinding(final PowerSaveActivity t, View source) {
        this.t = t;
        // Each lookup throws if the id is missing from source or the view is not of the requested
        // class; the quoted text names the field in that error message.
        t.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", ColorfulRingProgressView.class);
        t.progressView_two = Utils.findRequiredViewAsType(source, R.id.progressView_two, "field 'progressView_two'", ColorfulRingProgressView.class);
        t.tvAdjustTip = Utils.findRequiredViewAsType(source, R.id.tvAdjustTip, "field 'tvAdjustTip'", TextView.class);
        t.ivPowerMode = Utils.findRequiredViewAsType(source, R.id.ivPowerMode, "field 'ivPowerMode'", ImageView.class);
        t.ivPowerMode_two = Utils.findRequiredViewAsType(source, R.id.ivPowerMode_two, "field 'ivPowerMode_two'", ImageView.class);
        t.clAdjust = Utils.findRequiredViewAsType(source, R.id.clAdjust, "field 'clAdjust'", ConstraintLayout.class);
        t.clResult = Utils.findRequiredViewAsType(source, R.id.clResult, "field 'clResult'", LinearLayout.class);
        t.tvIncreaseTime = Utils.findRequiredViewAsType(source, R.id.tvIncreaseTime, "field 'tvIncreaseTime'", TextView.class);
        t.flBannerAd = Utils.findRequiredViewAsType(source, R.id.flBannerAd, "field 'flBannerAd'", FrameLayout.class);
        t.iv_ad_close = Utils.findRequiredViewAsType(source, R.id.iv_ad_close, "field 'iv_ad_close'", ImageView.class);
        t.flBannerAd_two = Utils.findRequiredViewAsType(source, R.id.flBannerAd_two, "field 'flBannerAd_two'", FrameLayout.class);
        t.iv_ad_close_two = Utils.findRequiredViewAsType(source, R.id.iv_ad_close_two, "field 'iv_ad_close_two'", ImageView.class);
        t.clOptimize = Utils.findRequiredViewAsType(source, R.id.clOptimize, "field 'clOptimize'", ConstraintLayout.class);
        t.tvOptimizeNow = Utils.findRequiredViewAsType(source, R.id.tvOptimizeNow, "field 'tvOptimizeNow'", TextView.class);
        t.flInitialing = Utils.findRequiredViewAsType(source, R.id.flInitialing, "field 'flInitialing'", ConstraintLayout.class);
        // One local is reused for every clickable view; the field copy made right after each
        // lookup is what unbind later works from.
        View view;
        view = Utils.findRequiredView(source, R.id.ivPageBack, "method 'onClick'");
        viewIvPageBack = view;
        // The listener captures the constructor parameter t rather than this.t, so it keeps
        // calling the activity until it is removed in unbind; clearing this.t alone would not stop
        // it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvCheckNow, "method 'onClick'");
        viewTvCheckNow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSeeNow, "method 'onClick'");
        viewTvSeeNow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvDetailInfo, "method 'onClick'");
        viewTvDetailInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rtl_tvOptimizeNow, "method 'onClick'");
        viewRtlTvOptimizeNow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivPageBack1, "method 'onClick'");
        viewIvPageBack1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivPageBack2, "method 'onClick'");
        viewIvPageBack2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        PowerSaveActivity t = this.t;
        if (t == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else so that a second call stops at the check above instead of
        // calling setOnClickListener on view fields that are already null.
        this.t = null;
        // Nulling the activity's fields drops its references to the old view hierarchy; code in
        // the activity that reads these fields after unbind sees null.
        t.progressView = null;
        t.progressView_two = null;
        t.tvAdjustTip = null;
        t.ivPowerMode = null;
        t.ivPowerMode_two = null;
        t.clAdjust = null;
        t.clResult = null;
        t.tvIncreaseTime = null;
        t.flBannerAd = null;
        t.iv_ad_close = null;
        t.flBannerAd_two = null;
        t.iv_ad_close_two = null;
        t.clOptimize = null;
        t.tvOptimizeNow = null;
        t.flInitialing = null;
        // Each listener is detached before the reference is dropped, because the listener still
        // holds the activity through its captured t.
        viewIvPageBack.setOnClickListener(null);
        viewIvPageBack = null;
        viewTvCheckNow.setOnClickListener(null);
        viewTvCheckNow = null;
        viewTvSeeNow.setOnClickListener(null);
        viewTvSeeNow = null;
        viewTvDetailInfo.setOnClickListener(null);
        viewTvDetailInfo = null;
        viewRtlTvOptimizeNow.setOnClickListener(null);
        viewRtlTvOptimizeNow = null;
        viewIvPageBack1.setOnClickListener(null);
        viewIvPageBack1 = null;
        viewIvPageBack2.setOnClickListener(null);
        viewIvPageBack2 = null;
    }
}
