/*
 * Binds NetworkDetailActivity's view fields and click handling to a layout root, and later
 * releases them. The constructor looks up each id in the source view and casts it to the field's
 * declared type; ButterKnife's Utils throw if a required id is missing or has another type. Four
 * views (tv_restart, csl_detail_share, iv_back, iv_detail_share) get click listeners that all
 * forward to the activity's onViewClicked, which switches on the view id. Their references are
 * kept here so unbind can remove the listeners. unbind may be called only once; afterwards every
 * bound field of the activity is null.
 */
package com.raldator.phonecleanerbatterysaver_android;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.t2c.mma.xg6m7.R;

public class NetworkDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  public NetworkDetailActivity target;

  /**
   * Kept only so unbind can detach the listener; the same view is also stored in the activity's
   * tv_restart field.
   */
  public View viewTvRestart;

  /**
   * Same role for csl_detail_share, whose click hides the share card.
   */
  public View viewCslDetailShare;

  /**
   * iv_back has no field in the activity, so this is the only reference to it held anywhere in
   * these two classes.
   */
  public View viewIvBack;

  /**
   * Likewise the only reference to iv_detail_share, the view that triggers the share intent.
   */
  public View viewIvDetailShare;

  /**
   * Runs on the UI thread and must finish before the activity's initData reads any of these
   * fields, or initData would dereference null views.
   */
  @UiThread
  public NetworkDetailActivity_ViewBinding(final NetworkDetailActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener, or only a listener.
    View view;
    // The description string is used only in the exception message when the lookup or cast fails.
    target.tv_show_speed = Utils.findRequiredViewAsType(source, R.id.tv_show_speed, "field 'tv_show_speed'", TextView.class);
    target.tv_check_network = Utils.findRequiredViewAsType(source, R.id.tv_check_network, "field 'tv_check_network'", TextView.class);
    target.pb_download = Utils.findRequiredViewAsType(source, R.id.pb_download, "field 'pb_download'", ProgressBar.class);
    target.pb_detail_game = Utils.findRequiredViewAsType(source, R.id.pb_detail_game, "field 'pb_detail_game'", ProgressBar.class);
    target.pb_detail_photo = Utils.findRequiredViewAsType(source, R.id.pb_detail_photo, "field 'pb_detail_photo'", ProgressBar.class);
    target.pb_detail_phone = Utils.findRequiredViewAsType(source, R.id.pb_detail_phone, "field 'pb_detail_phone'", ProgressBar.class);
    target.ll_detail_record = Utils.findRequiredViewAsType(source, R.id.ll_detail_record, "field 'll_detail_record'", LinearLayout.class);
    // Found as a plain View first, so the same object can be cast into the field and also given a
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_restart, "field 'tv_restart' and method 'onViewClicked'");
    target.tv_restart = Utils.castView(view, R.id.tv_restart, "field 'tv_restart'", TextView.class);
    viewTvRestart = view;
    // Clicks pass through ButterKnife's DebouncingOnClickListener before reaching onViewClicked,
    // which then applies its own isRapidClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The record row views are bound even when type is 0 and the row stays hidden, so the layout
    // must still contain them.
    target.tv_network_latency = Utils.findRequiredViewAsType(source, R.id.tv_network_latency, "field 'tv_network_latency'", TextView.class);
    target.tv_download_speed = Utils.findRequiredViewAsType(source, R.id.tv_download_speed, "field 'tv_download_speed'", TextView.class);
    target.tv_upload_speed = Utils.findRequiredViewAsType(source, R.id.tv_upload_speed, "field 'tv_upload_speed'", TextView.class);
    target.tv_detail_video_pb = Utils.findRequiredViewAsType(source, R.id.tv_detail_video_pb, "field 'tv_detail_video_pb'", TextView.class);
    target.tv_detail_game_pb = Utils.findRequiredViewAsType(source, R.id.tv_detail_game_pb, "field 'tv_detail_game_pb'", TextView.class);
    target.tv_detail_photo_pb = Utils.findRequiredViewAsType(source, R.id.tv_detail_photo_pb, "field 'tv_detail_photo_pb'", TextView.class);
    target.tv_detail_phone_pb = Utils.findRequiredViewAsType(source, R.id.tv_detail_phone_pb, "field 'tv_detail_phone_pb'", TextView.class);
    target.ll_detail_wifi = Utils.findRequiredViewAsType(source, R.id.ll_detail_wifi, "field 'll_detail_wifi'", LinearLayout.class);
    target.tv_wifi_name = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'tv_wifi_name'", TextView.class);
    target.tv_network_type = Utils.findRequiredViewAsType(source, R.id.tv_network_type, "field 'tv_network_type'", TextView.class);
    target.tv_signal_level = Utils.findRequiredViewAsType(source, R.id.tv_signal_level, "field 'tv_signal_level'", TextView.class);
    target.tv_ip_address = Utils.findRequiredViewAsType(source, R.id.tv_ip_address, "field 'tv_ip_address'", TextView.class);
    target.tv_security_type = Utils.findRequiredViewAsType(source, R.id.tv_security_type, "field 'tv_security_type'", TextView.class);
    target.tv_mac_address = Utils.findRequiredViewAsType(source, R.id.tv_mac_address, "field 'tv_mac_address'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    // The share card is both a field and a click target, so it follows the same two-step pattern
    // as tv_restart.
    view = Utils.findRequiredView(source, R.id.csl_detail_share, "field 'csl_detail_share' and method 'onViewClicked'");
    target.csl_detail_share = Utils.castView(view, R.id.csl_detail_share, "field 'csl_detail_share'", ConstraintLayout.class);
    viewCslDetailShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The share-card views mirror the main views one for one; a view added to the activity needs a
    // matching lookup here and a matching null assignment in unbind.
    target.tv_show_speed_share = Utils.findRequiredViewAsType(source, R.id.tv_show_speed_share, "field 'tv_show_speed_share'", TextView.class);
    target.tv_check_network_share = Utils.findRequiredViewAsType(source, R.id.tv_check_network_share, "field 'tv_check_network_share'", TextView.class);
    target.tv_network_latency_share = Utils.findRequiredViewAsType(source, R.id.tv_network_latency_share, "field 'tv_network_latency_share'", TextView.class);
    target.tv_download_speed_share = Utils.findRequiredViewAsType(source, R.id.tv_download_speed_share, "field 'tv_download_speed_share'", TextView.class);
    target.tv_upload_speed_share = Utils.findRequiredViewAsType(source, R.id.tv_upload_speed_share, "field 'tv_upload_speed_share'", TextView.class);
    target.tv_detail_video_pb_share = Utils.findRequiredViewAsType(source, R.id.tv_detail_video_pb_share, "field 'tv_detail_video_pb_share'", TextView.class);
    target.tv_detail_game_pb_share = Utils.findRequiredViewAsType(source, R.id.tv_detail_game_pb_share, "field 'tv_detail_game_pb_share'", TextView.class);
    target.tv_detail_photo_pb_share = Utils.findRequiredViewAsType(source, R.id.tv_detail_photo_pb_share, "field 'tv_detail_photo_pb_share'", TextView.class);
    target.tv_detail_phone_pb_share = Utils.findRequiredViewAsType(source, R.id.tv_detail_phone_pb_share, "field 'tv_detail_phone_pb_share'", TextView.class);
    target.pb_download_share = Utils.findRequiredViewAsType(source, R.id.pb_download_share, "field 'pb_download_share'", ProgressBar.class);
    target.pb_detail_game_share = Utils.findRequiredViewAsType(source, R.id.pb_detail_game_share, "field 'pb_detail_game_share'", ProgressBar.class);
    target.pb_detail_photo_share = Utils.findRequiredViewAsType(source, R.id.pb_detail_photo_share, "field 'pb_detail_photo_share'", ProgressBar.class);
    target.pb_detail_phone_share = Utils.findRequiredViewAsType(source, R.id.pb_detail_phone_share, "field 'pb_detail_phone_share'", ProgressBar.class);
    target.tv_show_speed_unit = Utils.findRequiredViewAsType(source, R.id.tv_show_speed_unit, "field 'tv_show_speed_unit'", TextView.class);
    target.tv_upload_unit = Utils.findRequiredViewAsType(source, R.id.tv_upload_unit, "field 'tv_upload_unit'", TextView.class);
    target.tv_download_unit = Utils.findRequiredViewAsType(source, R.id.tv_download_unit, "field 'tv_download_unit'", TextView.class);
    // These two are the views made visible again when the share card is dismissed.
    target.csl_contact_top = Utils.findRequiredViewAsType(source, R.id.csl_contact_top, "field 'csl_contact_top'", ConstraintLayout.class);
    target.slv_main = Utils.findRequiredViewAsType(source, R.id.slv_main, "field 'slv_main'", ScrollView.class);
    // Listener-only binding: the message names just the method because no field receives this
    // view.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same listener-only pattern for the share button.
    view = Utils.findRequiredView(source, R.id.iv_detail_share, "method 'onViewClicked'");
    viewIvDetailShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Subclasses that override unbind must call through to this one so that the bindings are
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    NetworkDetailActivity target = this.target;
    // A second call throws IllegalStateException because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any repeat call fails at the guard rather than nulling the fields again.
    this.target = null;

    // After this block all of the activity's view fields are null, so activity code that runs
    // later must not touch them.
    target.tv_show_speed = null;
    target.tv_check_network = null;
    target.pb_download = null;
    target.pb_detail_game = null;
    target.pb_detail_photo = null;
    target.pb_detail_phone = null;
    target.ll_detail_record = null;
    target.tv_restart = null;
    target.tv_network_latency = null;
    target.tv_download_speed = null;
    target.tv_upload_speed = null;
    target.tv_detail_video_pb = null;
    target.tv_detail_game_pb = null;
    target.tv_detail_photo_pb = null;
    target.tv_detail_phone_pb = null;
    target.ll_detail_wifi = null;
    target.tv_wifi_name = null;
    target.tv_network_type = null;
    target.tv_signal_level = null;
    target.tv_ip_address = null;
    target.tv_security_type = null;
    target.tv_mac_address = null;
    target.tv_time = null;
    target.csl_detail_share = null;
    target.tv_show_speed_share = null;
    target.tv_check_network_share = null;
    target.tv_network_latency_share = null;
    target.tv_download_speed_share = null;
    target.tv_upload_speed_share = null;
    target.tv_detail_video_pb_share = null;
    target.tv_detail_game_pb_share = null;
    target.tv_detail_photo_pb_share = null;
    target.tv_detail_phone_pb_share = null;
    target.pb_download_share = null;
    target.pb_detail_game_share = null;
    target.pb_detail_photo_share = null;
    target.pb_detail_phone_share = null;
    target.tv_show_speed_unit = null;
    target.tv_upload_unit = null;
    target.tv_download_unit = null;
    target.csl_contact_top = null;
    target.slv_main = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // the activity; the view references are then dropped.
    viewTvRestart.setOnClickListener(null);
    viewTvRestart = null;
    viewCslDetailShare.setOnClickListener(null);
    viewCslDetailShare = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvDetailShare.setOnClickListener(null);
    viewIvDetailShare = null;
  }
}
