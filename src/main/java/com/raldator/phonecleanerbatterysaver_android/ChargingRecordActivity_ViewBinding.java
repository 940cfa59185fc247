/*
 * Binds the charging-record activity's view fields to views in an already inflated layout and
 * sends clicks on four of those views to the activity's onClick, then undoes both in unbind. The
 * constructor looks each view up by id in the given root, casts it to the field's type and stores
 * it on the target; the four clickable views are also kept here so unbind can detach their
 * listeners. Construct it once per layout, call unbind once when the views are no longer needed,
 * and never use the activity's view fields after unbind, because they are set back to null.
 */
package com.raldator.phonecleanerbatterysaver_android;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarView;
import com.t2c.mma.xg6m7.R;

/**
 * 充电记录页面
 */
public class ChargingRecordActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind, which is how a second unbind is
   * detected.
   */
  public ChargingRecordActivity target;

  /**
   * The four clickable views are kept so unbind can remove exactly the listeners set in the
   * constructor.
   */
  public View viewAdClose;

  public View viewPageBack;

  public View viewClearRecord;

  public View viewQuestionTwo;

  @UiThread
  public ChargingRecordActivity_ViewBinding(final ChargingRecordActivity target, View source) {
    this.target = target;

    View view;
    target.tvCurrentMonth = Utils.findRequiredViewAsType(source, R.id.tvCurrentMonth, "field 'tvCurrentMonth'", TextView.class);
    target.clBgView = Utils.findRequiredViewAsType(source, R.id.clBgView, "field 'clBgView'", ConstraintLayout.class);
    target.chargingProgressBar = Utils.findRequiredViewAsType(source, R.id.chargingProgressBar, "field 'chargingProgressBar'", ProgressBar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.ivCharging = Utils.findRequiredViewAsType(source, R.id.ivCharging, "field 'ivCharging'", ImageView.class);
    target.tvBatteryPercent = Utils.findRequiredViewAsType(source, R.id.tvBatteryPercent, "field 'tvBatteryPercent'", TextView.class);
    target.tvBatteryTime = Utils.findRequiredViewAsType(source, R.id.tvBatteryTime, "field 'tvBatteryTime'", TextView.class);
    target.tvChargingCount = Utils.findRequiredViewAsType(source, R.id.tvChargingCount, "field 'tvChargingCount'", TextView.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    // The flt_main field is filled from the ivShadow id, so the field name and the layout id must
    // be kept paired by hand.
    target.flt_main = Utils.findRequiredViewAsType(source, R.id.ivShadow, "field 'flt_main'", FrameLayout.class);
    // This one lookup both fills iv_ad_close and becomes a click source, so the view is found once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.iv_ad_close, "field 'iv_ad_close' and method 'onClick'");
    target.iv_ad_close = Utils.castView(view, R.id.iv_ad_close, "field 'iv_ad_close'", ImageView.class);
    viewAdClose = view;
    // ButterKnife's debouncing listener drops a tap that arrives before the previous tap's
    // debounce resets, so a double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These three views have no field on the activity; they are only looked up to attach the
    // shared onClick handler.
    view = Utils.findRequiredView(source, R.id.ivPageBack, "method 'onClick'");
    viewPageBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvClearRecord, "method 'onClick'");
    viewClearRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivQuestion_two, "method 'onClick'");
    viewQuestionTwo = view;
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
    ChargingRecordActivity target = this.target;
    // A second unbind fails loudly instead of silently touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCurrentMonth = null;
    target.clBgView = null;
    target.chargingProgressBar = null;
    target.progressBar = null;
    target.ivCharging = null;
    target.tvBatteryPercent = null;
    target.tvBatteryTime = null;
    target.tvChargingCount = null;
    target.calendarView = null;
    target.flt_main = null;
    target.iv_ad_close = null;

    // Listeners are removed because each anonymous listener holds the activity, which would
    // otherwise stay reachable through the views.
    viewAdClose.setOnClickListener(null);
    viewAdClose = null;
    viewPageBack.setOnClickListener(null);
    viewPageBack = null;
    viewClearRecord.setOnClickListener(null);
    viewClearRecord = null;
    viewQuestionTwo.setOnClickListener(null);
    viewQuestionTwo = null;
  }
}
