/*
 * Connects a BatteryTipsFragment to its inflated layout. The constructor looks up three views by
 * id in source and loads two string arrays from resources into the fragment's fields, and unbind
 * later drops the view references. Binding must finish before the fragment reads those fields, and
 * each binding can be unbound only once.
 */
package com.raldator.phonecleanerbatterysaver_android.fragment;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.t2c.mma.xg6m7.R;

public class BatteryTipsFragment_ViewBinding implements Unbinder {
  public BatteryTipsFragment target;

  @UiThread
  public BatteryTipsFragment_ViewBinding(BatteryTipsFragment target, View source) {
    this.target = target;

    target.ivTipIcon = Utils.findRequiredViewAsType(source, R.id.ivTipIcon, "field 'ivTipIcon'", ImageView.class);
    target.tvTipTitle = Utils.findRequiredViewAsType(source, R.id.tvTipTitle, "field 'tvTipTitle'", TextView.class);
    target.tvTipContent = Utils.findRequiredViewAsType(source, R.id.tvTipContent, "field 'tvTipContent'", TextView.class);
      // The arrays are read once, at bind time, through the context of the inflated source view.
      Resources resources = source.getContext().getResources();
      target.tipTitle = resources.getStringArray(R.array.battery_tip_title);
      target.tipNotice = resources.getStringArray(R.array.battery_tip_notice);
  }

  @Override
  @CallSuper
  public void unbind() {
    BatteryTipsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the three view fields are cleared, so tipTitle and tipNotice keep their arrays after
    // unbind.
    target.ivTipIcon = null;
    target.tvTipTitle = null;
    target.tvTipContent = null;
  }
}
