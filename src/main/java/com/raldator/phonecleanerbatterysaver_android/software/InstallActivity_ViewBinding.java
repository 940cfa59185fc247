/*
 * Binds the ten view fields that InstallActivity declares with @BindView to views found by id in a
 * given root, and sets the same ten fields to null on unbind. InstallActivity's methods use these
 * fields without null checks, so they rely on this constructor having run and on unbind not having
 * run yet.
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

public class InstallActivity_ViewBinding implements Unbinder {
  public InstallActivity target;

  @UiThread
  public InstallActivity_ViewBinding(InstallActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is not in the root or the view is not of the given
    // class; the quoted field name goes into that error message.
    target.llt_software = Utils.findRequiredViewAsType(source, R.id.llt_software, "field 'llt_software'", LinearLayout.class);
    target.tv_delete_app_number = Utils.findRequiredViewAsType(source, R.id.tv_delete_app_number, "field 'tv_delete_app_number'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    // viewpager must be a ViewPager, because initViewPager sets its adapter and its page listener.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.hsl_software = Utils.findRequiredViewAsType(source, R.id.hsl_software, "field 'hsl_software'", HorizontalScrollView.class);
    target.rtl_install_finish = Utils.findRequiredViewAsType(source, R.id.rtl_install_finish, "field 'rtl_install_finish'", RelativeLayout.class);
    target.hsl_software_two = Utils.findRequiredViewAsType(source, R.id.hsl_software_two, "field 'hsl_software_two'", HorizontalScrollView.class);
    target.llt_software_two = Utils.findRequiredViewAsType(source, R.id.llt_software_two, "field 'llt_software_two'", LinearLayout.class);
    // csl_confirm is the confirm box that bindDialogButtons hides once the user confirms.
    target.csl_confirm = Utils.findRequiredViewAsType(source, R.id.csl_confirm, "field 'csl_confirm'", ConstraintLayout.class);
    target.tv_install_tips = Utils.findRequiredViewAsType(source, R.id.tv_install_tips, "field 'tv_install_tips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InstallActivity target = this.target;
    // Only the first unbind clears the fields; a second one throws IllegalStateException because
    // target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This drops the activity's references to its views; code that touches them afterwards gets a
    // NullPointerException.
    target.llt_software = null;
    target.tv_delete_app_number = null;
    target.container = null;
    target.viewpager = null;
    target.hsl_software = null;
    target.rtl_install_finish = null;
    target.hsl_software_two = null;
    target.llt_software_two = null;
    target.csl_confirm = null;
    target.tv_install_tips = null;
  }
}
