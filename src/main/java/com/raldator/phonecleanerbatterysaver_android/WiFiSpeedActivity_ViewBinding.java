/*
 * Fills the twenty-two view fields of WiFiSpeedActivity from a root view and clears them again.
 * The constructor looks each id up as a required view of a fixed class. The activity's field types
 * and the layout must therefore agree with the classes named here. A missing id, or a view of
 * another class, makes the lookup fail with the field name in its message. No listeners are wired
 * here, so unbind only drops references.
 */
package com.raldator.phonecleanerbatterysaver_android;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldator.phonecleanerbatterysaver_android.view.CircularLoadingBlue;
import com.raldator.phonecleanerbatterysaver_android.view.CircularLoadingYellow;
import com.raldator.phonecleanerbatterysaver_android.view.CircularZoomLoadingAnim;
import com.raldator.phonecleanerbatterysaver_android.view.DashboardView;
import com.raldator.phonecleanerbatterysaver_android.view.DashboardView2;
import com.raldator.phonecleanerbatterysaver_android.view.DashboardViewBlue;
import com.t2c.mma.xg6m7.R;

public class WiFiSpeedActivity_ViewBinding implements Unbinder {
    public WiFiSpeedActivity target;

    @UiThread
    public WiFiSpeedActivity_ViewBinding(WiFiSpeedActivity target, View source) {
        this.target = target;

        // Three ConstraintLayout blocks, bound from the latency, download and upload ids.
        target.csl_network_latency = Utils.findRequiredViewAsType(source, R.id.csl_network_latency, "field 'csl_network_latency'", ConstraintLayout.class);
        target.csl_download_speed = Utils.findRequiredViewAsType(source, R.id.csl_download_speed, "field 'csl_download_speed'", ConstraintLayout.class);
        target.csl_upload_speed = Utils.findRequiredViewAsType(source, R.id.csl_upload_speed, "field 'csl_upload_speed'", ConstraintLayout.class);
        // Each dashboard is bound with its own class: DashboardView2, DashboardView and
        // DashboardViewBlue. Each is followed by the ImageView bound under its matching iv_point
        // id.
        target.mDashboardView = Utils.findRequiredViewAsType(source, R.id.mDashboardView, "field 'mDashboardView'", DashboardView2.class);
        target.iv_point = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'iv_point'", ImageView.class);
        target.dashboard_download = Utils.findRequiredViewAsType(source, R.id.dashboard_download, "field 'dashboard_download'", DashboardView.class);
        target.iv_point_download = Utils.findRequiredViewAsType(source, R.id.iv_point_download, "field 'iv_point_download'", ImageView.class);
        target.dashboard_upload = Utils.findRequiredViewAsType(source, R.id.dashboard_upload, "field 'dashboard_upload'", DashboardViewBlue.class);
        target.iv_point_upload = Utils.findRequiredViewAsType(source, R.id.iv_point_upload, "field 'iv_point_upload'", ImageView.class);
        // tv_stop_speed plus three TextViews whose ids match the three blocks above.
        target.tv_stop_speed = Utils.findRequiredViewAsType(source, R.id.tv_stop_speed, "field 'tv_stop_speed'", TextView.class);
        target.tv_network_latency = Utils.findRequiredViewAsType(source, R.id.tv_network_latency, "field 'tv_network_latency'", TextView.class);
        target.tv_download_speed = Utils.findRequiredViewAsType(source, R.id.tv_download_speed, "field 'tv_download_speed'", TextView.class);
        target.tv_upload_speed = Utils.findRequiredViewAsType(source, R.id.tv_upload_speed, "field 'tv_upload_speed'", TextView.class);
        // Three loading views, each bound as its own custom class. A layout that used a different
        // class for any of them would fail here.
        target.circularzoom = Utils.findRequiredViewAsType(source, R.id.circularzoom, "field 'circularzoom'", CircularZoomLoadingAnim.class);
        target.circular_yellow = Utils.findRequiredViewAsType(source, R.id.circular_yellow, "field 'circular_yellow'", CircularLoadingYellow.class);
        target.circular_blue = Utils.findRequiredViewAsType(source, R.id.circular_blue, "field 'circular_blue'", CircularLoadingBlue.class);
        target.tv_check_network = Utils.findRequiredViewAsType(source, R.id.tv_check_network, "field 'tv_check_network'", TextView.class);
        target.tv_show_speed = Utils.findRequiredViewAsType(source, R.id.tv_show_speed, "field 'tv_show_speed'", TextView.class);
        target.tv_test_name = Utils.findRequiredViewAsType(source, R.id.tv_test_name, "field 'tv_test_name'", TextView.class);
        target.tv_wifi_speeding = Utils.findRequiredViewAsType(source, R.id.tv_wifi_speeding, "field 'tv_wifi_speeding'", TextView.class);
        // The field container is filled from the id banner_container, not from an id named
        // container. Renaming either side means changing this line.
        target.container = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'container'", FrameLayout.class);
        target.iv_ad_close = Utils.findRequiredViewAsType(source, R.id.iv_ad_close, "field 'iv_ad_close'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WiFiSpeedActivity target = this.target;
        // Throws if unbind was already called, since target was set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here so the activity no longer holds the
        // views after unbinding. Any field added above must be cleared here too.
        target.csl_network_latency = null;
        target.csl_download_speed = null;
        target.csl_upload_speed = null;
        target.mDashboardView = null;
        target.iv_point = null;
        target.dashboard_download = null;
        target.iv_point_download = null;
        target.dashboard_upload = null;
        target.iv_point_upload = null;
        target.tv_stop_speed = null;
        target.tv_network_latency = null;
        target.tv_download_speed = null;
        target.tv_upload_speed = null;
        target.circularzoom = null;
        target.circular_yellow = null;
        target.circular_blue = null;
        target.tv_check_network = null;
        target.tv_show_speed = null;
        target.tv_test_name = null;
        target.tv_wifi_speeding = null;
        target.container = null;
        target.iv_ad_close = null;
    }
}
