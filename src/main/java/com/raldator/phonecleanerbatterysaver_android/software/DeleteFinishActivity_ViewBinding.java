/*
 * Connects DeleteFinishActivity's tv_already_delete_size field to its view in a given root, and
 * clears the field again on unbind.
 */
package com.raldator.phonecleanerbatterysaver_android.software;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.t2c.mma.xg6m7.R;

public class DeleteFinishActivity_ViewBinding implements Unbinder {
  public DeleteFinishActivity target;

  @UiThread
  public DeleteFinishActivity_ViewBinding(DeleteFinishActivity target, View source) {
    this.target = target;

    // Throws if the root holds no view with this id or if the view is not a TextView.
    target.tv_already_delete_size = Utils.findRequiredViewAsType(source, R.id.tv_already_delete_size, "field 'tv_already_delete_size'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeleteFinishActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_already_delete_size = null;
  }
}
