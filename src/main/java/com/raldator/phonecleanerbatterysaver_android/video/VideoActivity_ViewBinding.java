/*
 * Butter Knife binding: the constructor finds each view in source by id and stores it in the
 * activity's field, and unbind nulls those fields again. Utils.findRequiredViewAsType throws when
 * the id is absent or the view is not the stated class, putting the quoted field name in the
 * message. The target field is the bound state: unbind reads it, clears it, then clears the
 * fields.
 */
package com.raldator.phonecleanerbatterysaver_android.video;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldator.phonecleanerbatterysaver_android.video.view.ViewVideoItem;
import com.t2c.mma.xg6m7.R;

/**
 * Binds VideoActivity's 16 view fields. Every id is required and type-checked, so a layout that
 * drops one fails here.
 */
public class VideoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null.
   */
  public VideoActivity target;

  /**
   * Must run on the UI thread, with source the view tree that holds every id below.
   */
  @UiThread
  public VideoActivity_ViewBinding(VideoActivity target, View source) {
    this.target = target;

    target.tv_two = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tv_two'", TextView.class);
    // The three rows must be ViewVideoItem in the layout, or the cast check throws.
    target.video_rubbish = Utils.findRequiredViewAsType(source, R.id.video_rubbish, "field 'video_rubbish'", ViewVideoItem.class);
    target.video_cache = Utils.findRequiredViewAsType(source, R.id.video_cache, "field 'video_cache'", ViewVideoItem.class);
    target.video_file = Utils.findRequiredViewAsType(source, R.id.video_file, "field 'video_file'", ViewVideoItem.class);
    target.tv_clean_immediately = Utils.findRequiredViewAsType(source, R.id.tv_clean_immediately, "field 'tv_clean_immediately'", TextView.class);
    target.tv_clean_already = Utils.findRequiredViewAsType(source, R.id.tv_clean_already, "field 'tv_clean_already'", TextView.class);
    target.rtl_can_clean = Utils.findRequiredViewAsType(source, R.id.rtl_can_clean, "field 'rtl_can_clean'", RelativeLayout.class);
    target.iv_ad_close = Utils.findRequiredViewAsType(source, R.id.iv_ad_close, "field 'iv_ad_close'", ImageView.class);
    // The view under banner_container must be an ImageView, while banner_container_chuanshanjia
    // must be a FrameLayout.
    target.banner_container = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'banner_container'", ImageView.class);
    target.banner_container_chuanshanjia = Utils.findRequiredViewAsType(source, R.id.banner_container_chuanshanjia, "field 'banner_container_chuanshanjia'", FrameLayout.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    target.flt_wave = Utils.findRequiredViewAsType(source, R.id.flt_wave, "field 'flt_wave'", FrameLayout.class);
    target.tv_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tv_unit'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_now_scanning = Utils.findRequiredViewAsType(source, R.id.tv_now_scanning, "field 'tv_now_scanning'", TextView.class);
    target.rtl_button_inter_file = Utils.findRequiredViewAsType(source, R.id.rtl_button_inter_file, "field 'rtl_button_inter_file'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first; the local copy is still used for nulling the fields below.
    this.target = null;

    // Nulling drops the activity's references to the views, so they are not held after unbind.
    target.tv_two = null;
    target.video_rubbish = null;
    target.video_cache = null;
    target.video_file = null;
    target.tv_clean_immediately = null;
    target.tv_clean_already = null;
    target.rtl_can_clean = null;
    target.iv_ad_close = null;
    target.banner_container = null;
    target.banner_container_chuanshanjia = null;
    target.tv_number = null;
    target.flt_wave = null;
    target.tv_unit = null;
    target.tv_type = null;
    target.tv_now_scanning = null;
    target.rtl_button_inter_file = null;
  }
}
