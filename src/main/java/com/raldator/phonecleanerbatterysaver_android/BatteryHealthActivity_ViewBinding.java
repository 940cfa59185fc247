/*
 * Binds the battery health screen's views into the activity's fields and connects three clickable
 * views to the activity's onClick handler. unbind undoes both steps. The constructor runs on the
 * UI thread with the inflated layout as source. Every lookup is required, so a layout missing any
 * of these ids fails during construction rather than later. The binding holds the activity and the
 * three clickable views so that unbind can clear the fields and detach the listeners it added.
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

public class BatteryHealthActivity_ViewBinding implements Unbinder {
  /**
   * The constructor sets this and unbind clears it, so null means the binding has already been
   * released.
   */
  public BatteryHealthActivity target;
  /**
   * The clickable views are kept here because no activity field holds ivPageBack or ivQuestion,
   * and unbind needs each view to remove its listener.
   */
  public View viewAdClose;
  public View viewPageBack;
  public View viewQuestion;

  @UiThread
  public BatteryHealthActivity_ViewBinding(BatteryHealthActivity target, View source) {
    this.target = target;

    target.tvBatteryStatus = Utils.findRequiredViewAsType(source, R.id.tvBatteryStatus, "field 'tvBatteryStatus'", TextView.class);
    target.tvHealth = Utils.findRequiredViewAsType(source, R.id.tvHealth, "field 'tvHealth'", TextView.class);
    target.tvEstimate = Utils.findRequiredViewAsType(source, R.id.tvEstimate, "field 'tvEstimate'", TextView.class);
    target.tvCharging = Utils.findRequiredViewAsType(source, R.id.tvCharging, "field 'tvCharging'", TextView.class);
    target.tvOriginal = Utils.findRequiredViewAsType(source, R.id.tvOriginal, "field 'tvOriginal'", TextView.class);
    target.tvVoltage = Utils.findRequiredViewAsType(source, R.id.tvVoltage, "field 'tvVoltage'", TextView.class);
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tvTemperature, "field 'tvTemperature'", TextView.class);
    target.clBatteryHealth = Utils.findRequiredViewAsType(source, R.id.clBatteryHealth, "field 'clBatteryHealth'", ConstraintLayout.class);
    target.lnChargingNumber = Utils.findRequiredViewAsType(source, R.id.lnChargingNumber, "field 'lnChargingNumber'", LinearLayout.class);
    target.tvDischarging = Utils.findRequiredViewAsType(source, R.id.tvDischarging, "field 'tvDischarging'", TextView.class);
    target.tvOldPercent = Utils.findRequiredViewAsType(source, R.id.tvOldPercent, "field 'tvOldPercent'", TextView.class);
    target.tvNewPercent = Utils.findRequiredViewAsType(source, R.id.tvNewPercent, "field 'tvNewPercent'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
    target.clDetecting = Utils.findRequiredViewAsType(source, R.id.clDetecting, "field 'clDetecting'", ConstraintLayout.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", ColorfulRingProgressView.class);
    target.ivPowerMode = Utils.findRequiredViewAsType(source, R.id.ivPowerMode, "field 'ivPowerMode'", ImageView.class);
    target.flt_main = Utils.findRequiredViewAsType(source, R.id.flt_main, "field 'flt_main'", FrameLayout.class);
    View view;
    // This view is both a field and a click source, so it is fetched once without a type, cast for
    // the field, and then reused for the listener.
    view = Utils.findRequiredView(source, R.id.iv_ad_close, "field 'iv_ad_close' and method 'onClick'");
    target.iv_ad_close = Utils.castView(view, R.id.iv_ad_close, "field 'iv_ad_close'", ImageView.class);
    viewAdClose = view;
    // All three listeners forward to the same target.onClick, which has to tell the views apart by
    // id. The debouncing base class drops repeat clicks that arrive too close together.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // No field takes this view; it is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.ivPageBack, "method 'onClick'");
    viewPageBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivQuestion, "method 'onClick'");
    viewQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BatteryHealthActivity target = this.target;
    // A second call to unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later call hits the check above.
    this.target = null;

    // Each bound field is reset to null so the activity holds no views after unbind.
    target.tvBatteryStatus = null;
    target.tvHealth = null;
    target.tvEstimate = null;
    target.tvCharging = null;
    target.tvOriginal = null;
    target.tvVoltage = null;
    target.tvTemperature = null;
    target.clBatteryHealth = null;
    target.lnChargingNumber = null;
    target.tvDischarging = null;
    target.tvOldPercent = null;
    target.tvNewPercent = null;
    target.tvTip = null;
    target.clDetecting = null;
    target.progressView = null;
    target.ivPowerMode = null;
    target.flt_main = null;
    target.iv_ad_close = null;

    // Listeners are detached before the view references are dropped, so later clicks no longer
    // reach the released activity.
    viewAdClose.setOnClickListener(null);
    viewAdClose = null;
    viewPageBack.setOnClickListener(null);
    viewPageBack = null;
    viewQuestion.setOnClickListener(null);
    viewQuestion = null;
  }
}
