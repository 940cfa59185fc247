/*
 * Connects FinishActivity to its layout: the constructor finds each of the 13 annotated views by
 * id in the given root view and stores it in the matching field, and unbind sets them all back to
 * null.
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
import butterknife.internal.Utils;

import com.raldator.phonecleanerbatterysaver_android.view.LightningView;
import com.t2c.mma.xg6m7.R;

public class FinishActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so its null value marks the bindings as already released.
   */
  private FinishActivity target;

  /**
   * findRequiredViewAsType fails when an id is missing from the layout or has another view type,
   * and the quoted field name appears in that error.
   */
  @UiThread
  public FinishActivity_ViewBinding(FinishActivity target, View source) {
    this.target = target;

    target.csl_one = Utils.findRequiredViewAsType(source, R.id.csl_one, "field 'csl_one'", ConstraintLayout.class);
    target.csl_two = Utils.findRequiredViewAsType(source, R.id.csl_two, "field 'csl_two'", ConstraintLayout.class);
    target.tv_timer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tv_timer'", TextView.class);
    target.tv_reduce_rubbish_space = Utils.findRequiredViewAsType(source, R.id.tv_reduce_rubbish_space, "field 'tv_reduce_rubbish_space'", TextView.class);
    target.tv_none_tips = Utils.findRequiredViewAsType(source, R.id.tv_none_tips, "field 'tv_none_tips'", TextView.class);
    target.tv_none = Utils.findRequiredViewAsType(source, R.id.tv_none, "field 'tv_none'", TextView.class);
    target.tv_data = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tv_data'", TextView.class);
    target.llt_two = Utils.findRequiredViewAsType(source, R.id.llt_two, "field 'llt_two'", LinearLayout.class);
    target.cl_show_ad_over_tips = Utils.findRequiredViewAsType(source, R.id.cl_show_ad_over_tips, "field 'cl_show_ad_over_tips'", ConstraintLayout.class);
    target.ll_tips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'll_tips'", LinearLayout.class);
    target.iv_tips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'iv_tips'", ImageView.class);
    target.flt_main = Utils.findRequiredViewAsType(source, R.id.flt_main, "field 'flt_main'", FrameLayout.class);
    target.lv_light = Utils.findRequiredViewAsType(source, R.id.lv_light, "field 'lv_light'", LightningView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views are nulled, so a repeat call fails at the check above instead of
    // running again.
    this.target = null;

    target.csl_one = null;
    target.csl_two = null;
    target.tv_timer = null;
    target.tv_reduce_rubbish_space = null;
    target.tv_none_tips = null;
    target.tv_none = null;
    target.tv_data = null;
    target.llt_two = null;
    target.cl_show_ad_over_tips = null;
    target.ll_tips = null;
    target.iv_tips = null;
    target.flt_main = null;
    target.lv_light = null;
  }
}
