/*
 * Butter Knife style binding for PhotoTempActivity: the constructor finds iv_photo_temp in the
 * given view tree as an ImageView and assigns it to the activity. unbind clears that field and the
 * held activity reference.
 */
package com.raldator.phonecleanerbatterysaver_android;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.t2c.mma.xg6m7.R;

public class PhotoTempActivity_ViewBinding implements Unbinder {
    public PhotoTempActivity activity;

    @UiThread
    public PhotoTempActivity_ViewBinding(PhotoTempActivity activity, View view) {
        this.activity = activity;
        activity.iv_photo_temp = Utils.findRequiredViewAsType(view, R.id.iv_photo_temp, "field 'iv_photo_temp'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoTempActivity activity = this.activity;
        // A second unbind finds activity already null and throws instead of clearing twice.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            activity.iv_photo_temp = null;
        }
    }
}
