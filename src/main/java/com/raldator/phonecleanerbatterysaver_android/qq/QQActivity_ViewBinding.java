/*
 * Sets each view field of the given QQActivity from the source view in the constructor, and keeps
 * the activity in target until unbind nulls every field again. The string passed with each id
 * names the field in the error thrown when the view is missing or has the wrong class. Calls come
 * in that order: construct once after the layout is inflated, then unbind at most once.
 */
package com.raldator.phonecleanerbatterysaver_android.qq;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldator.phonecleanerbatterysaver_android.qq.view.ViewQQMainItem;
import com.t2c.mma.xg6m7.R;

/**
 * Binds QQActivity's 17 view fields; ButterKnife also uses it for WeixinActivity. Every id is
 * required and type-checked, so a layout that drops one fails here.
 */
public class QQActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a repeated call.
   */
  public QQActivity target;

  @UiThread
  public QQActivity_ViewBinding(QQActivity target, View source) {
    this.target = target;

    // banner_container is typed as an ImageView and banner_container_chuanshanjia as a
    // FrameLayout, so the layout must use those classes for these two ids.
    target.banner_container = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'banner_container'", ImageView.class);
    target.banner_container_chuanshanjia = Utils.findRequiredViewAsType(source, R.id.banner_container_chuanshanjia, "field 'banner_container_chuanshanjia'", FrameLayout.class);
    target.iv_ad_close = Utils.findRequiredViewAsType(source, R.id.iv_ad_close, "field 'iv_ad_close'", ImageView.class);
    // The four entries qq_rubbish, qq_photo, qq_video and qq_file must be ViewQQMainItem views.
    target.qq_rubbish = Utils.findRequiredViewAsType(source, R.id.qq_rubbish, "field 'qq_rubbish'", ViewQQMainItem.class);
    target.qq_photo = Utils.findRequiredViewAsType(source, R.id.qq_photo, "field 'qq_photo'", ViewQQMainItem.class);
    target.qq_video = Utils.findRequiredViewAsType(source, R.id.qq_video, "field 'qq_video'", ViewQQMainItem.class);
    target.qq_file = Utils.findRequiredViewAsType(source, R.id.qq_file, "field 'qq_file'", ViewQQMainItem.class);
    target.flt_wave = Utils.findRequiredViewAsType(source, R.id.flt_wave, "field 'flt_wave'", FrameLayout.class);
    target.rtl_button_inter_video = Utils.findRequiredViewAsType(source, R.id.rtl_button_inter_video, "field 'rtl_button_inter_video'", RelativeLayout.class);
    target.tv_now_scanning = Utils.findRequiredViewAsType(source, R.id.tv_now_scanning, "field 'tv_now_scanning'", TextView.class);
    target.tv_clean_immediately = Utils.findRequiredViewAsType(source, R.id.tv_clean_immediately, "field 'tv_clean_immediately'", TextView.class);
    target.tv_clean_already = Utils.findRequiredViewAsType(source, R.id.tv_clean_already, "field 'tv_clean_already'", TextView.class);
    target.tv_two = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tv_two'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.rtl_can_clean = Utils.findRequiredViewAsType(source, R.id.rtl_can_clean, "field 'rtl_can_clean'", RelativeLayout.class);
    target.tv_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tv_unit'", TextView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QQActivity target = this.target;
    // Calling unbind twice throws IllegalStateException instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so the activity holds no views
    // afterwards; a field added to one list must also be added to the other.
    target.banner_container = null;
    target.banner_container_chuanshanjia = null;
    target.iv_ad_close = null;
    target.qq_rubbish = null;
    target.qq_photo = null;
    target.qq_video = null;
    target.qq_file = null;
    target.flt_wave = null;
    target.rtl_button_inter_video = null;
    target.tv_now_scanning = null;
    target.tv_clean_immediately = null;
    target.tv_clean_already = null;
    target.tv_two = null;
    target.tv_type = null;
    target.rtl_can_clean = null;
    target.tv_unit = null;
    target.tv_number = null;
  }
}
