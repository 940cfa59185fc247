/*
 * Fills IconFragment's iv_icon, tv_name and rtl_icon fields from the views in a given root, and
 * clears all three on unbind, which works only once per binding.
 */
package com.raldator.phonecleanerbatterysaver_android.software;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.t2c.mma.xg6m7.R;

public class IconFragment_ViewBinding implements Unbinder {
  public IconFragment target;

  @UiThread
  public IconFragment_ViewBinding(IconFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the root or the view has another type, so the
    // fragment's fields are non-null once this constructor returns.
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.rtl_icon = Utils.findRequiredViewAsType(source, R.id.rtl_icon, "field 'rtl_icon'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IconFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_icon = null;
    target.tv_name = null;
    target.rtl_icon = null;
  }
}
