package com.raldator.phonecleanerbatterysaver_android.software;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.t2c.mma.xg6m7.R;

import app.fragment.BaseScanFragment;

/**
 * One page of the install pager, showing a single package's icon and name.
 */
public class IconFragment extends BaseScanFragment {

    @BindView(R.id.rtl_icon)
    public RelativeLayout rtl_icon;
    @BindView(R.id.iv_icon)
    public ImageView iv_icon;
    @BindView(R.id.tv_name)
    public TextView tv_name;

    public Context context;
    public Drawable icon;
    public String name;
    public boolean highlighted;

    /**
     * For the system, which makes the fragment anew after a turn of the device or a restart of the
     * process. Its icon and name are not kept then, so the page shows neither.
     */
    public IconFragment() {
    }

    /**
     * The values stored here are only read in initViews, so they must be set before the views are
     * created.
     */
    public IconFragment(Context context, Drawable icon, String name, boolean highlighted) {
        this.context = context;
        this.icon = icon;
        this.name = name;
        this.highlighted = highlighted;
    }

    @Override
    public int getLayout() {
        return R.layout.view_uninstall_software;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        iv_icon.setImageDrawable(icon);
        tv_name.setText(name);
        // Only highlighted pages get the foreground overlay. Other pages keep the layout's own
        // foreground.
        if(highlighted){
            rtl_icon.setForeground(getResources().getDrawable(R.drawable.foreground));
        }
    }

    public void setPosition(int pos) {

    }

}
