/*
 * Builds a feature tile by inflating a layout into itself, then filling its icon, title and hint
 * from parallel resources indexed by one slot. The public constructor gives the vertical tile.
 * Subclasses call the package constructor to inflate their own layout and orientation. They
 * override init to pass their own icon table and string arrays to show.
 */
package com.raldator.phonecleanerbatterysaver_android.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.t2c.mma.xg6m7.R;

/**
 * A home feature tile: icon above a title and a one-line hint. init picks the feature by slot:
 * 0 WeChat, 1 Wi-Fi safety, 2 software, 3 battery saving.
 */
public class HomeItemView extends LinearLayout {
    private static final int[] ICONS = {R.mipmap.icon_item_weixin, R.mipmap.icon_item_wifi,
            R.mipmap.icon_item_software, R.mipmap.icon_item_battery};
    private final ImageView ivIcon;
    private final TextView tvTitle;
    private final TextView tvDesc;

    public HomeItemView(Context context, AttributeSet attrs) {
        this(context, attrs, R.layout.view_home_item, VERTICAL);
    }

    /**
     * The layout must hold views with ids iv_item_icon, tv_item_title and tv_item_desc, because
     * the lookups below run right after inflation.
     */
    HomeItemView(Context context, AttributeSet attrs, int layout, int orientation) {
        super(context, attrs);
        setOrientation(orientation);
        setGravity(orientation == VERTICAL ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(layout, this, true);
        ivIcon = findViewById(R.id.iv_item_icon);
        tvTitle = findViewById(R.id.tv_item_title);
        tvDesc = findViewById(R.id.tv_item_desc);
    }

    public void init(Activity activity, int slot) {
        show(activity, slot, ICONS, R.array.home_item_title, R.array.home_item_desc);
    }

    /**
     * slot indexes the icon table and both string arrays alike, so all three must keep the same
     * order and length. A slot outside them throws ArrayIndexOutOfBoundsException.
     */
    final void show(Activity activity, int slot, int[] icons, int titles, int descs) {
        ivIcon.setImageResource(icons[slot]);
        tvTitle.setText(activity.getResources().getStringArray(titles)[slot]);
        tvDesc.setText(activity.getResources().getStringArray(descs)[slot]);
    }
}
