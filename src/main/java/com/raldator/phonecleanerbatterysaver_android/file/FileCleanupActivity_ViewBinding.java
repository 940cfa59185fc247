/*
 * Fills FileCleanupActivity's view fields from the inflated source view when constructed, and
 * nulls them in unbind; between the two calls, target holds the activity. If an id is absent or
 * its view has another type, the lookup fails at once with an exception naming the field. A layout
 * change therefore shows up when the screen opens rather than on first use.
 */
package com.raldator.phonecleanerbatterysaver_android.file;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldator.phonecleanerbatterysaver_android.file.view.ViewFileKind;
import com.t2c.mma.xg6m7.R;

/**
 * Binds FileCleanupActivity's @BindView fields by id and clears them again in unbind. No clicks
 * are bound here; the activity wires its own.
 */
public class FileCleanupActivity_ViewBinding implements Unbinder {
  public FileCleanupActivity target;

  @UiThread
  public FileCleanupActivity_ViewBinding(FileCleanupActivity target, View source) {
    this.target = target;

    // The three cards vfd_none, vfd_repeat and vfd_big must be ViewFileKind views in the layout.
    target.vfd_none = Utils.findRequiredViewAsType(source, R.id.vfd_none, "field 'vfd_none'", ViewFileKind.class);
    target.vfd_repeat = Utils.findRequiredViewAsType(source, R.id.vfd_repeat, "field 'vfd_repeat'", ViewFileKind.class);
    target.iv_radar = Utils.findRequiredViewAsType(source, R.id.iv_radar, "field 'iv_radar'", ImageView.class);
    target.vfd_big = Utils.findRequiredViewAsType(source, R.id.vfd_big, "field 'vfd_big'", ViewFileKind.class);
    target.flt_main = Utils.findRequiredViewAsType(source, R.id.flt_main, "field 'flt_main'", FrameLayout.class);
    target.tv_file_path = Utils.findRequiredViewAsType(source, R.id.tv_file_path, "field 'tv_file_path'", TextView.class);
    target.iv_ad_close = Utils.findRequiredViewAsType(source, R.id.iv_ad_close, "field 'iv_ad_close'", ImageView.class);
    target.rtl_fiel_amin = Utils.findRequiredViewAsType(source, R.id.rtl_fiel_amin, "field 'rtl_fiel_amin'", RelativeLayout.class);
    target.tv_rubbish_number = Utils.findRequiredViewAsType(source, R.id.tv_rubbish_number, "field 'tv_rubbish_number'", TextView.class);
    target.tv_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tv_unit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileCleanupActivity target = this.target;
    // A second call to unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are nulled, which marks this binding as used.
    this.target = null;

    // After this the activity must not touch these fields, since each one reads null.
    target.vfd_none = null;
    target.vfd_repeat = null;
    target.iv_radar = null;
    target.vfd_big = null;
    target.flt_main = null;
    target.tv_file_path = null;
    target.iv_ad_close = null;
    target.rtl_fiel_amin = null;
    target.tv_rubbish_number = null;
    target.tv_unit = null;
  }
}
