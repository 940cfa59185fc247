/*
 * A RelativeLayout that inflates view_uninstall_software into itself and shows one app's icon and
 * name, used in the activity's icon strips.
 */
package com.raldator.phonecleanerbatterysaver_android.software.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.t2c.mma.xg6m7.R;

public class ViewUninstallSoftware extends RelativeLayout {

    public ImageView iconView;
    public TextView nameView;

    public ViewUninstallSoftware(Context context) {
        super(context);
        // Inflating with this as the root attaches the children here, which is why the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_uninstall_software, this);
        iconView = findViewById(R.id.iv_icon);
        nameView = findViewById(R.id.tv_name);

    }

    public void setIconAndName(Drawable iconDrawable,String name) {
        iconView.setImageDrawable(iconDrawable);
        nameView.setText(name);
    }
    /**
     * Sets both backgrounds to an alpha of 62 out of 255. This relies on the layout giving each
     * view a background.
     */
    public void setFore(Context context) {

        iconView.getBackground().setAlpha(62);
        nameView.getBackground().setAlpha(62);
    }

}
