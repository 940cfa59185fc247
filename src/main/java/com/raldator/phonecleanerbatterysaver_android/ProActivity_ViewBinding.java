/*
 * Looks up five views by id and stores them in a ProActivity's fields. unbind nulls those fields
 * and clears the activity reference, so a second call to unbind throws.
 */
package com.raldator.phonecleanerbatterysaver_android;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ms.banner.Banner;
import com.t2c.mma.xg6m7.R;

public class ProActivity_ViewBinding implements Unbinder {
    public ProActivity activity;

    @UiThread
    public ProActivity_ViewBinding(ProActivity activity, View view) {
        this.activity = activity;
        // Each lookup throws if the id is missing or the view is of another class, so the layout
        // must contain all five views.
        activity.settingBannerView = Utils.findRequiredViewAsType(view, R.id.settingBannerView, "field 'settingBannerView'", Banner.class);
        activity.point_one = Utils.findRequiredViewAsType(view, R.id.point_one, "field 'point_one'", TextView.class);
        activity.point_two = Utils.findRequiredViewAsType(view, R.id.point_two, "field 'point_two'", TextView.class);
        activity.tv_price = Utils.findRequiredViewAsType(view, R.id.tv_price, "field 'tv_price'", TextView.class);
        activity.tv_original_price = Utils.findRequiredViewAsType(view, R.id.tv_original_price, "field 'tv_original_price'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ProActivity activity = this.activity;
        // The activity reference doubles as the bound flag: null means unbind has already run.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        activity.settingBannerView = null;
        activity.point_one = null;
        activity.point_two = null;
        activity.tv_price = null;
        activity.tv_original_price = null;
    }
}
