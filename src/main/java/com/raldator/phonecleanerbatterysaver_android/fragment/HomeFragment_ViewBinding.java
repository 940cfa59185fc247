/*
 * Looks up each view of the home layout by id in source and stores it into the matching public
 * field of HomeFragment, checking that it exists and has the expected class. unbind reverses this
 * by nulling the same fields and releasing target. The constructor must complete before fragment
 * code reads any of these fields. After that, unbind can be called only once per binding.
 */
package com.raldator.phonecleanerbatterysaver_android.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldator.phonecleanerbatterysaver_android.view.HomeItemTwoView;
import com.raldator.phonecleanerbatterysaver_android.view.HomeItemView;
import com.raldator.phonecleanerbatterysaver_android.view.LightningView;
import com.t2c.mma.xg6m7.R;

public class HomeFragment_ViewBinding implements Unbinder {
  public HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    // target is kept so that unbind can reach the same fragment, and its being non-null marks the
    // binding as still live.
    this.target = target;

    // Each lookup throws IllegalStateException if source lacks the id or the view is not the
    // stated class, naming the field from the quoted string. The custom HomeItemView,
    // HomeItemTwoView and LightningView classes are checked the same way as platform widgets.
    target.hiv_weixin = Utils.findRequiredViewAsType(source, R.id.hiv_weixin, "field 'hiv_weixin'", HomeItemView.class);
    target.hiv_wifi = Utils.findRequiredViewAsType(source, R.id.hiv_wifi, "field 'hiv_wifi'", HomeItemView.class);
    target.hiv_software = Utils.findRequiredViewAsType(source, R.id.hiv_software, "field 'hiv_software'", HomeItemView.class);
    target.hiv_battery = Utils.findRequiredViewAsType(source, R.id.hiv_battery, "field 'hiv_battery'", HomeItemView.class);
    target.banner_container_chuanshanjia = Utils.findRequiredViewAsType(source, R.id.banner_container_chuanshanjia, "field 'banner_container_chuanshanjia'", FrameLayout.class);
    target.iv_ad_close = Utils.findRequiredViewAsType(source, R.id.iv_ad_close, "field 'iv_ad_close'", ImageView.class);
    target.tv_battery_hour_one = Utils.findRequiredViewAsType(source, R.id.tv_battery_hour_one, "field 'tv_battery_hour_one'", TextView.class);
    target.tv_battery_hour_two = Utils.findRequiredViewAsType(source, R.id.tv_battery_hour_two, "field 'tv_battery_hour_two'", TextView.class);
    target.hitw_qq = Utils.findRequiredViewAsType(source, R.id.hitw_qq, "field 'hitw_qq'", HomeItemTwoView.class);
    target.hitw_video = Utils.findRequiredViewAsType(source, R.id.hitw_video, "field 'hitw_video'", HomeItemTwoView.class);
    target.hitw_file = Utils.findRequiredViewAsType(source, R.id.hitw_file, "field 'hitw_file'", HomeItemTwoView.class);
    // Seven ProgressBar fields are bound in a row. If any one is missing from the layout, the bind
    // stops at that line: fields before it are set and fields after it stay unset.
    target.progressPhone = Utils.findRequiredViewAsType(source, R.id.progressPhone, "field 'progressPhone'", ProgressBar.class);
    target.progressFourG = Utils.findRequiredViewAsType(source, R.id.progressFourG, "field 'progressFourG'", ProgressBar.class);
    target.progressWifi = Utils.findRequiredViewAsType(source, R.id.progressWifi, "field 'progressWifi'", ProgressBar.class);
    target.progressPhoto = Utils.findRequiredViewAsType(source, R.id.progressPhoto, "field 'progressPhoto'", ProgressBar.class);
    target.progressMusic = Utils.findRequiredViewAsType(source, R.id.progressMusic, "field 'progressMusic'", ProgressBar.class);
    target.progressVideo = Utils.findRequiredViewAsType(source, R.id.progressVideo, "field 'progressVideo'", ProgressBar.class);
    target.progressGame = Utils.findRequiredViewAsType(source, R.id.progressGame, "field 'progressGame'", ProgressBar.class);
    target.tv_battery_hour = Utils.findRequiredViewAsType(source, R.id.tv_battery_hour, "field 'tv_battery_hour'", TextView.class);
    target.iv_next_green = Utils.findRequiredViewAsType(source, R.id.iv_next_green, "field 'iv_next_green'", ImageView.class);
    target.tv_size = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tv_size'", TextView.class);
    target.rtl_main_top = Utils.findRequiredViewAsType(source, R.id.rtl_main_top, "field 'rtl_main_top'", RelativeLayout.class);
    target.rtl_data = Utils.findRequiredViewAsType(source, R.id.rtl_data, "field 'rtl_data'", RelativeLayout.class);
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    target.iv_remove_ad = Utils.findRequiredViewAsType(source, R.id.iv_remove_ad, "field 'iv_remove_ad'", ImageView.class);
    target.cl_show_ad_over_tips = Utils.findRequiredViewAsType(source, R.id.cl_show_ad_over_tips, "field 'cl_show_ad_over_tips'", ConstraintLayout.class);
    target.ll_tips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'll_tips'", LinearLayout.class);
    target.iv_tips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'iv_tips'", ImageView.class);
    target.flt_main = Utils.findRequiredViewAsType(source, R.id.flt_main, "field 'flt_main'", FrameLayout.class);
    // lv_light must be a LightningView in the layout itself, because a plain View at that id fails
    // the type check.
    target.lv_light = Utils.findRequiredViewAsType(source, R.id.lv_light, "field 'lv_light'", LightningView.class);
    target.tv_wifi_speed = Utils.findRequiredViewAsType(source, R.id.tv_wifi_speed, "field 'tv_wifi_speed'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied into a local before the field is nulled, so the method can still clear the
    // fragment's fields while the binding already reports itself as unbound.
    HomeFragment target = this.target;
    // Calling unbind a second time throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set, all 31 of them, is nulled here, so the fragment holds no
    // views after unbind. Fragment code that dereferences them afterwards throws
    // NullPointerException.
    target.hiv_weixin = null;
    target.hiv_wifi = null;
    target.hiv_software = null;
    target.hiv_battery = null;
    target.banner_container_chuanshanjia = null;
    target.iv_ad_close = null;
    target.tv_battery_hour_one = null;
    target.tv_battery_hour_two = null;
    target.hitw_qq = null;
    target.hitw_video = null;
    target.hitw_file = null;
    target.progressPhone = null;
    target.progressFourG = null;
    target.progressWifi = null;
    target.progressPhoto = null;
    target.progressMusic = null;
    target.progressVideo = null;
    target.progressGame = null;
    target.tv_battery_hour = null;
    target.iv_next_green = null;
    target.tv_size = null;
    target.rtl_main_top = null;
    target.rtl_data = null;
    target.iv_vip = null;
    target.iv_remove_ad = null;
    target.cl_show_ad_over_tips = null;
    target.ll_tips = null;
    target.iv_tips = null;
    target.flt_main = null;
    target.lv_light = null;
    // tv_wifi_speed is the last field cleared. Any binding added to the constructor needs a
    // matching null assignment here to keep the two lists in step.
    target.tv_wifi_speed = null;
  }
}
