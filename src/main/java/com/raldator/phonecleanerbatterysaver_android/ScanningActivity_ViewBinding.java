/*
 * Links the sixteen view fields of ScanningActivity to views of the given layout by resource ID,
 * and clears them again on unbind. The constructor must run after the layout is inflated. unbind
 * may be called only once for each binding object.
 */
package com.raldator.phonecleanerbatterysaver_android;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.t2c.mma.xg6m7.R;

public class ScanningActivity_ViewBinding implements Unbinder {
    public ScanningActivity target;

    @UiThread
    public ScanningActivity_ViewBinding(ScanningActivity target, View source) {
        this.target = target;

        target.iv_ufo = Utils.findRequiredViewAsType(source, R.id.iv_ufo, "field 'iv_ufo'", ImageView.class);
        target.iv_round_one = Utils.findRequiredViewAsType(source, R.id.iv_round_one, "field 'iv_round_one'", ImageView.class);
        target.iv_round_two = Utils.findRequiredViewAsType(source, R.id.iv_round_two, "field 'iv_round_two'", ImageView.class);
        target.iv_round_three = Utils.findRequiredViewAsType(source, R.id.iv_round_three, "field 'iv_round_three'", ImageView.class);
        target.iv_round_four = Utils.findRequiredViewAsType(source, R.id.iv_round_four, "field 'iv_round_four'", ImageView.class);
        target.iv_round_five = Utils.findRequiredViewAsType(source, R.id.iv_round_five, "field 'iv_round_five'", ImageView.class);
        target.tv_scanning_now = Utils.findRequiredViewAsType(source, R.id.tv_scanning_now, "field 'tv_scanning_now'", TextView.class);
        target.tv_scan_tips = Utils.findRequiredViewAsType(source, R.id.tv_scan_tips, "field 'tv_scan_tips'", TextView.class);
        target.flt_leannup_already = Utils.findRequiredViewAsType(source, R.id.flt_leannup_already, "field 'flt_leannup_already'", ConstraintLayout.class);
        target.tv_clean_number = Utils.findRequiredViewAsType(source, R.id.tv_clean_number, "field 'tv_clean_number'", TextView.class);
        target.tv_one = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tv_one'", TextView.class);
        target.tv_two = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tv_two'", TextView.class);
        target.tv_three = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tv_three'", TextView.class);
        target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
        target.ftl_main = Utils.findRequiredViewAsType(source, R.id.ftl_main, "field 'ftl_main'", FrameLayout.class);
        target.iv_ad_close = Utils.findRequiredViewAsType(source, R.id.iv_ad_close, "field 'iv_ad_close'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanningActivity target = this.target;
        // A second call finds target already null and throws, so double unbinding is caught rather
        // than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so no view is reached through this binding
        // even if clearing is interrupted.
        this.target = null;

        // Nulling each field drops the activity's references to the views, so none are used after
        // unbinding.
        target.iv_ufo = null;
        target.iv_round_one = null;
        target.iv_round_two = null;
        target.iv_round_three = null;
        target.iv_round_four = null;
        target.iv_round_five = null;
        target.tv_scanning_now = null;
        target.tv_scan_tips = null;
        target.flt_leannup_already = null;
        target.tv_clean_number = null;
        target.tv_one = null;
        target.tv_two = null;
        target.tv_three = null;
        target.tv_tips = null;
        target.ftl_main = null;
        target.iv_ad_close = null;
    }
}
