package com.raldator.phonecleanerbatterysaver_android.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ms.banner.Banner;
import com.t2c.mma.xg6m7.R;

public class SettingFragment_ViewBinding implements Unbinder {
  public SettingFragment target;

  @UiThread
  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    this.target = target;

    // Required lookups: a missing id or a different widget type throws here, so fragment_setting
    // must declare all six.
    target.rl_pro = Utils.findRequiredViewAsType(source, R.id.rl_pro, "field 'rl_pro'", RelativeLayout.class);
    target.ll_moreapp = Utils.findRequiredViewAsType(source, R.id.ll_moreapp, "field 'll_moreapp'", LinearLayout.class);
    target.settingBannerView = Utils.findRequiredViewAsType(source, R.id.settingBannerView, "field 'settingBannerView'", Banner.class);
    target.iv_point = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'iv_point'", ImageView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.iv_ad = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'iv_ad'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // Throws on a second unbind; target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_pro = null;
    target.ll_moreapp = null;
    target.settingBannerView = null;
    target.iv_point = null;
    target.iv_close = null;
    target.iv_ad = null;
  }
}
