/*
 * Binds InformationActivity's view fields and click handlers in the ButterKnife style. The
 * constructor looks up each view by id in source, checks its type and assigns it to the matching
 * field on target. It also routes clicks on iv_ad_close and ivPageBack to target.onClick, which
 * tells them apart by view id. unbind undoes all of this by clearing every field, removing both
 * listeners and dropping its own references. A second call to unbind throws IllegalStateException.
 */
package com.raldator.phonecleanerbatterysaver_android;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.t2c.mma.xg6m7.R;

public class InformationActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so a null value marks the binding as already
   * released.
   */
  public InformationActivity target;

  /**
   * Kept only so unbind can detach the close button's listener.
   */
  public View viewAdClose;

  /**
   * ivPageBack has no field on the activity, so this reference is the only way unbind can reach it
   * to remove its listener.
   */
  public View viewPageBack;

  @UiThread
  public InformationActivity_ViewBinding(final InformationActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field when the id is missing from the layout or
    // the view has another type. The description string exists only for that message.
    target.tvPhoneModel = Utils.findRequiredViewAsType(source, R.id.tvPhoneModel, "field 'tvPhoneModel'", TextView.class);
    target.tvSystemVersion = Utils.findRequiredViewAsType(source, R.id.tvSystemVersion, "field 'tvSystemVersion'", TextView.class);
    target.tvUsePercent = Utils.findRequiredViewAsType(source, R.id.tvUsePercent, "field 'tvUsePercent'", TextView.class);
    target.tvFreeSpace = Utils.findRequiredViewAsType(source, R.id.tvFreeSpace, "field 'tvFreeSpace'", TextView.class);
    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tvPageTitle, "field 'tvPageTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.tvScreenSize = Utils.findRequiredViewAsType(source, R.id.tvScreenSize, "field 'tvScreenSize'", TextView.class);
    target.tvScreenPixel = Utils.findRequiredViewAsType(source, R.id.tvScreenPixel, "field 'tvScreenPixel'", TextView.class);
    target.tvCamera = Utils.findRequiredViewAsType(source, R.id.tvCamera, "field 'tvCamera'", TextView.class);
    target.tvLastBoot = Utils.findRequiredViewAsType(source, R.id.tvLastBoot, "field 'tvLastBoot'", TextView.class);
    target.tvRunningTime = Utils.findRequiredViewAsType(source, R.id.tvRunningTime, "field 'tvRunningTime'", TextView.class);
    target.tvNetworkType = Utils.findRequiredViewAsType(source, R.id.tvNetworkType, "field 'tvNetworkType'", TextView.class);
    target.tvIpAddress = Utils.findRequiredViewAsType(source, R.id.tvIpAddress, "field 'tvIpAddress'", TextView.class);
    target.tvSubnetMask = Utils.findRequiredViewAsType(source, R.id.tvSubnetMask, "field 'tvSubnetMask'", TextView.class);
    target.tvCpu = Utils.findRequiredViewAsType(source, R.id.tvCpu, "field 'tvCpu'", TextView.class);
    target.tvCores = Utils.findRequiredViewAsType(source, R.id.tvCores, "field 'tvCores'", TextView.class);
    target.tvRam = Utils.findRequiredViewAsType(source, R.id.tvRam, "field 'tvRam'", TextView.class);
    target.tvInternalStorage = Utils.findRequiredViewAsType(source, R.id.tvInternalStorage, "field 'tvInternalStorage'", TextView.class);
    target.tvBatteryStatus = Utils.findRequiredViewAsType(source, R.id.tvBatteryStatus, "field 'tvBatteryStatus'", TextView.class);
    target.tvBatteryLevel = Utils.findRequiredViewAsType(source, R.id.tvBatteryLevel, "field 'tvBatteryLevel'", TextView.class);
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tvTemperature, "field 'tvTemperature'", TextView.class);
    target.tvVoltage = Utils.findRequiredViewAsType(source, R.id.tvVoltage, "field 'tvVoltage'", TextView.class);
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tvBrand, "field 'tvBrand'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.flBannerAd = Utils.findRequiredViewAsType(source, R.id.flBannerAd, "field 'flBannerAd'", FrameLayout.class);
    // The close button needs both a field and a click handler, so it is found once as a plain View
    // and then cast for the field. Its message mentions both uses.
    view = Utils.findRequiredView(source, R.id.iv_ad_close, "field 'iv_ad_close' and method 'onClick'");
    target.iv_ad_close = Utils.castView(view, R.id.iv_ad_close, "field 'iv_ad_close'", ImageView.class);
    viewAdClose = view;
    // The debouncing listener suppresses rapid repeated taps before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The back button is bound for its click only, so no cast or field assignment follows.
    view = Utils.findRequiredView(source, R.id.ivPageBack, "method 'onClick'");
    viewPageBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared first, so any later call hits the
    // null check and throws.
    InformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhoneModel = null;
    target.tvSystemVersion = null;
    target.tvUsePercent = null;
    target.tvFreeSpace = null;
    target.tvPageTitle = null;
    target.toolbar = null;
    target.appBarLayout = null;
    target.tvScreenSize = null;
    target.tvScreenPixel = null;
    target.tvCamera = null;
    target.tvLastBoot = null;
    target.tvRunningTime = null;
    target.tvNetworkType = null;
    target.tvIpAddress = null;
    target.tvSubnetMask = null;
    target.tvCpu = null;
    target.tvCores = null;
    target.tvRam = null;
    target.tvInternalStorage = null;
    target.tvBatteryStatus = null;
    target.tvBatteryLevel = null;
    target.tvTemperature = null;
    target.tvVoltage = null;
    target.tvBrand = null;
    target.scrollView = null;
    target.flBannerAd = null;
    target.iv_ad_close = null;

    // Removing the listeners stops the views from keeping the released activity reachable through
    // the anonymous click handlers.
    viewAdClose.setOnClickListener(null);
    viewAdClose = null;
    viewPageBack.setOnClickListener(null);
    viewPageBack = null;
  }
}
