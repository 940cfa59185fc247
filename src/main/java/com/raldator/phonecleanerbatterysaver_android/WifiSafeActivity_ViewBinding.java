/*
 * Binds WifiSafeActivity's single scanning ImageView from a root view, which must contain
 * R.id.iv_scanning, and clears it on unbind.
 */
package com.raldator.phonecleanerbatterysaver_android;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.t2c.mma.xg6m7.R;

public class WifiSafeActivity_ViewBinding implements Unbinder {
    public WifiSafeActivity target;

    @UiThread
    public WifiSafeActivity_ViewBinding(WifiSafeActivity target, View source) {
        this.target = target;

        target.iv_scanning = Utils.findRequiredViewAsType(source, R.id.iv_scanning, "field 'iv_scanning'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WifiSafeActivity target = this.target;
        // target is nulled before the field, so a second unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_scanning = null;
    }
}
