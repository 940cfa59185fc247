/*
 * Binds UsableTimeActivity's seven TextView fields and its back-button click to a root view, and
 * undoes both in unbind. The constructor needs a layout holding all eight ids; any missing one
 * makes its required lookup fail.
 */
package com.raldator.phonecleanerbatterysaver_android;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.t2c.mma.xg6m7.R;

public class UsableTimeActivity_ViewBinding implements Unbinder {
    public UsableTimeActivity target;

    /**
     * Kept so unbind can remove the click listener from the back view.
     */
    public View pageBackView;

    @UiThread
    public UsableTimeActivity_ViewBinding(final UsableTimeActivity target, View source) {
        this.target = target;

        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
        target.tvFourG = Utils.findRequiredViewAsType(source, R.id.tvFourG, "field 'tvFourG'", TextView.class);
        target.tvWifi = Utils.findRequiredViewAsType(source, R.id.tvWifi, "field 'tvWifi'", TextView.class);
        target.tvPhoto = Utils.findRequiredViewAsType(source, R.id.tvPhoto, "field 'tvPhoto'", TextView.class);
        target.tvMusic = Utils.findRequiredViewAsType(source, R.id.tvMusic, "field 'tvMusic'", TextView.class);
        target.tvMovie = Utils.findRequiredViewAsType(source, R.id.tvMovie, "field 'tvMovie'", TextView.class);
        target.tvGame = Utils.findRequiredViewAsType(source, R.id.tvGame, "field 'tvGame'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ivPageBack, "method 'onClick'");
        pageBackView = view;
        // A DebouncingOnClickListener drops clicks that arrive in quick succession, so a double
        // tap calls onClick, and thus finish, once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UsableTimeActivity target = this.target;
        // Clearing target first means a repeated unbind throws rather than touching the views
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPhone = null;
        target.tvFourG = null;
        target.tvWifi = null;
        target.tvPhoto = null;
        target.tvMusic = null;
        target.tvMovie = null;
        target.tvGame = null;

        // Detaching the listener stops a later click from calling onClick on an unbound activity.
        pageBackView.setOnClickListener(null);
        pageBackView = null;
    }
}
