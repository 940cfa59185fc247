/*
 * Connects UninstallActivity's ten layout views to its public fields and later disconnects them.
 * The constructor looks up each id under source with a required, type-checked lookup, and unbind
 * clears every field and then the target.
 */
package com.raldator.phonecleanerbatterysaver_android.software;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.t2c.mma.xg6m7.R;

public class UninstallActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only until unbind runs. A null value marks the binding as cleared.
   */
  public UninstallActivity target;

  @UiThread
  public UninstallActivity_ViewBinding(UninstallActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup fail, and the quoted text names the
    // field in that error.
    target.llt_software = Utils.findRequiredViewAsType(source, R.id.llt_software, "field 'llt_software'", LinearLayout.class);
    target.tv_delete_app_number = Utils.findRequiredViewAsType(source, R.id.tv_delete_app_number, "field 'tv_delete_app_number'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.csl_dialog = Utils.findRequiredViewAsType(source, R.id.csl_dialog, "field 'csl_dialog'", ConstraintLayout.class);
    target.hsl_software = Utils.findRequiredViewAsType(source, R.id.hsl_software, "field 'hsl_software'", HorizontalScrollView.class);
    target.rtl_uninstall_finish = Utils.findRequiredViewAsType(source, R.id.rtl_uninstall_finish, "field 'rtl_uninstall_finish'", RelativeLayout.class);
    target.hsl_software_two = Utils.findRequiredViewAsType(source, R.id.hsl_software_two, "field 'hsl_software_two'", HorizontalScrollView.class);
    target.llt_software_two = Utils.findRequiredViewAsType(source, R.id.llt_software_two, "field 'llt_software_two'", LinearLayout.class);
    target.tv_uninstall_tips = Utils.findRequiredViewAsType(source, R.id.tv_uninstall_tips, "field 'tv_uninstall_tips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UninstallActivity target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the activity from keeping references to these views after
    // unbinding.
    target.llt_software = null;
    target.tv_delete_app_number = null;
    target.container = null;
    target.viewpager = null;
    target.csl_dialog = null;
    target.hsl_software = null;
    target.rtl_uninstall_finish = null;
    target.hsl_software_two = null;
    target.llt_software_two = null;
    target.tv_uninstall_tips = null;
  }
}
