/*
 * Binds the Wi-Fi security check activity's many view fields to the inflated layout and routes
 * clicks on four views to its onViewClicked method, reversing both in unbind. The constructor
 * fills fields in one pass by id, using find-then-cast for the two clickable views that are also
 * fields and plain lookups for the two that are click-only. The four click sources are held here
 * so unbind can remove their listeners. The lifecycle is one construction per layout and one
 * unbind; a second unbind throws, and the activity's bound fields are null afterwards.
 */
package com.raldator.phonecleanerbatterysaver_android;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.t2c.mma.xg6m7.R;

/**
 * 一键检测
 */
public class DetectWifiSecurityActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bindings; becomes null after unbind.
   */
  public DetectWifiSecurityActivity target;

  /**
   * The four views given listeners are stored so unbind can remove them later.
   */
  public View viewBannerContainer;

  public View viewAdClose;

  public View viewBack;

  public View viewConnectState;

  @UiThread
  public DetectWifiSecurityActivity_ViewBinding(final DetectWifiSecurityActivity target, View source) {
    this.target = target;

    View view;
    // These lookups fill the connection state, device count and scan views, each cast to the type
    // of its field.
    target.tv_safe_connect_state = Utils.findRequiredViewAsType(source, R.id.tv_safe_connect_state, "field 'tv_safe_connect_state'", TextView.class);
    target.iv_number_refresh = Utils.findRequiredViewAsType(source, R.id.iv_number_refresh, "field 'iv_number_refresh'", ImageView.class);
    target.tv_connect_number = Utils.findRequiredViewAsType(source, R.id.tv_connect_number, "field 'tv_connect_number'", TextView.class);
    target.iv_safe_scan = Utils.findRequiredViewAsType(source, R.id.iv_safe_scan, "field 'iv_safe_scan'", ImageView.class);
    target.iv_secret_refresh = Utils.findRequiredViewAsType(source, R.id.iv_secret_refresh, "field 'iv_secret_refresh'", ImageView.class);
    target.iv_monitor_refresh = Utils.findRequiredViewAsType(source, R.id.iv_monitor_refresh, "field 'iv_monitor_refresh'", ImageView.class);
    target.iv_fishing_refresh = Utils.findRequiredViewAsType(source, R.id.iv_fishing_refresh, "field 'iv_fishing_refresh'", ImageView.class);
    // The fishing, monitor and secret rows are bound as a row layout, an icon, a label and a
    // refresh icon each.
    target.ll_safe_fishing = Utils.findRequiredViewAsType(source, R.id.ll_safe_fishing, "field 'll_safe_fishing'", LinearLayout.class);
    target.ll_safe_monitor = Utils.findRequiredViewAsType(source, R.id.ll_safe_monitor, "field 'll_safe_monitor'", LinearLayout.class);
    target.ll_secret_item = Utils.findRequiredViewAsType(source, R.id.ll_secret_item, "field 'll_secret_item'", LinearLayout.class);
    target.iv_safe_secret = Utils.findRequiredViewAsType(source, R.id.iv_safe_secret, "field 'iv_safe_secret'", ImageView.class);
    target.iv_safe_monitor = Utils.findRequiredViewAsType(source, R.id.iv_safe_monitor, "field 'iv_safe_monitor'", ImageView.class);
    target.iv_safe_fishing = Utils.findRequiredViewAsType(source, R.id.iv_safe_fishing, "field 'iv_safe_fishing'", ImageView.class);
    target.tv_safe_secret = Utils.findRequiredViewAsType(source, R.id.tv_safe_secret, "field 'tv_safe_secret'", TextView.class);
    target.tv_safe_monitor = Utils.findRequiredViewAsType(source, R.id.tv_safe_monitor, "field 'tv_safe_monitor'", TextView.class);
    target.tv_safe_fishing = Utils.findRequiredViewAsType(source, R.id.tv_safe_fishing, "field 'tv_safe_fishing'", TextView.class);
    // The refresh icons for the DNS, ARP, SSL, pay, fish and person checks are bound here, before
    // their row layouts and labels.
    target.iv_dns_refresh = Utils.findRequiredViewAsType(source, R.id.iv_dns_refresh, "field 'iv_dns_refresh'", ImageView.class);
    target.iv_arp_refresh = Utils.findRequiredViewAsType(source, R.id.iv_arp_refresh, "field 'iv_arp_refresh'", ImageView.class);
    target.iv_ssl_refresh = Utils.findRequiredViewAsType(source, R.id.iv_ssl_refresh, "field 'iv_ssl_refresh'", ImageView.class);
    target.iv_pay_refresh = Utils.findRequiredViewAsType(source, R.id.iv_pay_refresh, "field 'iv_pay_refresh'", ImageView.class);
    target.iv_fish_top_refresh = Utils.findRequiredViewAsType(source, R.id.iv_fish_top_refresh, "field 'iv_fish_top_refresh'", ImageView.class);
    target.iv_person_refresh = Utils.findRequiredViewAsType(source, R.id.iv_person_refresh, "field 'iv_person_refresh'", ImageView.class);
    // The SSL, ARP and DNS rows follow the same pattern of row layout, icon and label as the
    // earlier three.
    target.ll_safe_ssl = Utils.findRequiredViewAsType(source, R.id.ll_safe_ssl, "field 'll_safe_ssl'", LinearLayout.class);
    target.ll_safe_arp = Utils.findRequiredViewAsType(source, R.id.ll_safe_arp, "field 'll_safe_arp'", LinearLayout.class);
    target.ll_dns_item = Utils.findRequiredViewAsType(source, R.id.ll_dns_item, "field 'll_dns_item'", LinearLayout.class);
    target.iv_safe_dns = Utils.findRequiredViewAsType(source, R.id.iv_safe_dns, "field 'iv_safe_dns'", ImageView.class);
    target.iv_safe_arp = Utils.findRequiredViewAsType(source, R.id.iv_safe_arp, "field 'iv_safe_arp'", ImageView.class);
    target.iv_safe_ssl = Utils.findRequiredViewAsType(source, R.id.iv_safe_ssl, "field 'iv_safe_ssl'", ImageView.class);
    target.tv_safe_ssl = Utils.findRequiredViewAsType(source, R.id.tv_safe_ssl, "field 'tv_safe_ssl'", TextView.class);
    target.tv_safe_arp = Utils.findRequiredViewAsType(source, R.id.tv_safe_arp, "field 'tv_safe_arp'", TextView.class);
    target.tv_safe_dns = Utils.findRequiredViewAsType(source, R.id.tv_safe_dns, "field 'tv_safe_dns'", TextView.class);
    // The top result icon and text and the three oval images are plain fields with no click
    // handling.
    target.iv_top_result = Utils.findRequiredViewAsType(source, R.id.iv_top_result, "field 'iv_top_result'", ImageView.class);
    target.tv_top_result = Utils.findRequiredViewAsType(source, R.id.tv_top_result, "field 'tv_top_result'", TextView.class);
    target.iv_pay_oval = Utils.findRequiredViewAsType(source, R.id.iv_pay_oval, "field 'iv_pay_oval'", ImageView.class);
    target.iv_fish_oval = Utils.findRequiredViewAsType(source, R.id.iv_fish_oval, "field 'iv_fish_oval'", ImageView.class);
    target.iv_person_oval = Utils.findRequiredViewAsType(source, R.id.iv_person_oval, "field 'iv_person_oval'", ImageView.class);
    // The banner container is both a field, named container, and a click source, so it is looked
    // up once, cast to FrameLayout and then given the listener.
    view = Utils.findRequiredView(source, R.id.banner_container, "field 'container' and method 'onViewClicked'");
    target.container = Utils.castView(view, R.id.banner_container, "field 'container'", FrameLayout.class);
    viewBannerContainer = view;
    // ButterKnife's debouncing listener drops a tap that comes before the previous tap's debounce
    // resets, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The router image, Wi-Fi name label and main layout are bound between the two clickable
    // fields; the order of lookups has no effect on the result.
    target.iv_bg_router = Utils.findRequiredViewAsType(source, R.id.iv_bg_router, "field 'iv_bg_router'", ImageView.class);
    target.tv_wifi_name = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'tv_wifi_name'", TextView.class);
    target.csl_main = Utils.findRequiredViewAsType(source, R.id.csl_main, "field 'csl_main'", ConstraintLayout.class);
    // The ad close button is, like the banner, both a field and a click source sharing the
    // onViewClicked handler.
    view = Utils.findRequiredView(source, R.id.iv_ad_close, "field 'iv_ad_close' and method 'onViewClicked'");
    target.iv_ad_close = Utils.castView(view, R.id.iv_ad_close, "field 'iv_ad_close'", ImageView.class);
    viewAdClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back button and connect-state area have no fields; they are looked up only to route
    // clicks, so onViewClicked must tell the views apart by id.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.csl_connect_state, "method 'onViewClicked'");
    viewConnectState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetectWifiSecurityActivity target = this.target;
    // Setting target to null first makes any later unbind throw instead of acting on released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field filled by the constructor, including container and iv_ad_close, is set back to
    // null so the activity keeps no reference to the views.
    target.tv_safe_connect_state = null;
    target.iv_number_refresh = null;
    target.tv_connect_number = null;
    target.iv_safe_scan = null;
    target.iv_secret_refresh = null;
    target.iv_monitor_refresh = null;
    target.iv_fishing_refresh = null;
    target.ll_safe_fishing = null;
    target.ll_safe_monitor = null;
    target.ll_secret_item = null;
    target.iv_safe_secret = null;
    target.iv_safe_monitor = null;
    target.iv_safe_fishing = null;
    target.tv_safe_secret = null;
    target.tv_safe_monitor = null;
    target.tv_safe_fishing = null;
    target.iv_dns_refresh = null;
    target.iv_arp_refresh = null;
    target.iv_ssl_refresh = null;
    target.iv_pay_refresh = null;
    target.iv_fish_top_refresh = null;
    target.iv_person_refresh = null;
    target.ll_safe_ssl = null;
    target.ll_safe_arp = null;
    target.ll_dns_item = null;
    target.iv_safe_dns = null;
    target.iv_safe_arp = null;
    target.iv_safe_ssl = null;
    target.tv_safe_ssl = null;
    target.tv_safe_arp = null;
    target.tv_safe_dns = null;
    target.iv_top_result = null;
    target.tv_top_result = null;
    target.iv_pay_oval = null;
    target.iv_fish_oval = null;
    target.iv_person_oval = null;
    target.container = null;
    target.iv_bg_router = null;
    target.tv_wifi_name = null;
    target.csl_main = null;
    target.iv_ad_close = null;

    // Removing each listener breaks the link from the view to the activity held by the anonymous
    // listener, and nulling the field drops the view itself.
    viewBannerContainer.setOnClickListener(null);
    viewBannerContainer = null;
    viewAdClose.setOnClickListener(null);
    viewAdClose = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewConnectState.setOnClickListener(null);
    viewConnectState = null;
  }
}
