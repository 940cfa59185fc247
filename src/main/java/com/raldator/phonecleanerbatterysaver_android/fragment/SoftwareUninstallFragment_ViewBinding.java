/*
 * Copies the fragment's four views from its layout into its public fields, and clears them again
 * on unbind.
 */
package com.raldator.phonecleanerbatterysaver_android.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.t2c.mma.xg6m7.R;

public class SoftwareUninstallFragment_ViewBinding implements Unbinder {
    public SoftwareUninstallFragment target;

    @UiThread
    public SoftwareUninstallFragment_ViewBinding(SoftwareUninstallFragment target, View source) {
        this.target = target;

        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.rtl_uninstall_button = Utils.findRequiredViewAsType(source, R.id.rtl_uninstall_button, "field 'rtl_uninstall_button'", RelativeLayout.class);
        target.flt_main = Utils.findRequiredViewAsType(source, R.id.flt_main, "field 'flt_main'", FrameLayout.class);
        target.iv_ad_close = Utils.findRequiredViewAsType(source, R.id.iv_ad_close_soft, "field 'iv_ad_close'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SoftwareUninstallFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerview = null;
        target.rtl_uninstall_button = null;
        target.flt_main = null;
        target.iv_ad_close = null;
    }
}
