/*
 * Fills the cleanup result activity's view fields from its inflated layout and clears them again
 * in unbind; no click listeners are attached here. Construct it once per layout, after inflation,
 * and call unbind once when the views are released.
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

/**
 * 全部清理
 */
public class DeleteActivity_ViewBinding implements Unbinder {
  public DeleteActivity target;

  /**
   * Every lookup is required, so a layout lacking any of these ids fails here instead of leaving a
   * null field.
   */
  @UiThread
  public DeleteActivity_ViewBinding(DeleteActivity target, View source) {
    this.target = target;

    target.csl_delete_main = Utils.findRequiredViewAsType(source, R.id.csl_delete_main, "field 'csl_delete_main'", ConstraintLayout.class);
    target.csl_radar = Utils.findRequiredViewAsType(source, R.id.csl_radar, "field 'csl_radar'", ConstraintLayout.class);
    target.iv_radar_center = Utils.findRequiredViewAsType(source, R.id.iv_radar_center, "field 'iv_radar_center'", ImageView.class);
    target.tv_size = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tv_size'", TextView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.tv_delete_title = Utils.findRequiredViewAsType(source, R.id.tv_delete_title, "field 'tv_delete_title'", TextView.class);
    target.tv_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tv_unit'", TextView.class);
    target.ftl_main = Utils.findRequiredViewAsType(source, R.id.ftl_main, "field 'ftl_main'", FrameLayout.class);
    target.iv_ad_close = Utils.findRequiredViewAsType(source, R.id.iv_ad_close, "field 'iv_ad_close'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeleteActivity target = this.target;
    // Clearing target first means a repeated unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is set back to null so the activity no longer refers to
    // the views.
    target.csl_delete_main = null;
    target.csl_radar = null;
    target.iv_radar_center = null;
    target.tv_size = null;
    target.tv_tips = null;
    target.tv_delete_title = null;
    target.tv_unit = null;
    target.ftl_main = null;
    target.iv_ad_close = null;
  }
}
