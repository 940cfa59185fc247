/*
 * Connects PhotoActivity's five view fields to views found by id under a given root view, and
 * clears them again on unbind.
 */
package com.raldator.phonecleanerbatterysaver_android;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.t2c.mma.xg6m7.R;

public class PhotoActivity_ViewBinding implements Unbinder {
  public PhotoActivity activity;

  @UiThread
  public PhotoActivity_ViewBinding(PhotoActivity activity, View source) {
    this.activity = activity;
    activity.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    activity.tv_photo_delete = Utils.findRequiredViewAsType(source, R.id.tv_photo_delete, "field 'tv_photo_delete'", TextView.class);
    activity.tv_choose_all = Utils.findRequiredViewAsType(source, R.id.tv_choose_all, "field 'tv_choose_all'", TextView.class);
    activity.rtl_toast = Utils.findRequiredViewAsType(source, R.id.rtl_toast, "field 'rtl_toast'", RelativeLayout.class);
    activity.tv_photo_title = Utils.findRequiredViewAsType(source, R.id.tv_photo_title, "field 'tv_photo_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.recyclerview = null;
    activity.tv_photo_delete = null;
    activity.tv_choose_all = null;
    activity.rtl_toast = null;
    activity.tv_photo_title = null;
  }
}
