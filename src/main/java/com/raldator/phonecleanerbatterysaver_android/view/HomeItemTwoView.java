package com.raldator.phonecleanerbatterysaver_android.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.t2c.mma.xg6m7.R;

/**
 * A home feature row: icon left of a title and a one-line hint. init picks the feature by slot:
 * 0 QQ, 1 video, 2 files.
 */
public class HomeItemTwoView extends HomeItemView {
    private static final int[] ICONS = {R.mipmap.icon_item_qq, R.mipmap.icon_item_video,
            R.mipmap.icon_item_file};

    public HomeItemTwoView(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.view_home_item_two, HORIZONTAL);
    }

    @Override
    public void init(Activity activity, int slot) {
        show(activity, slot, ICONS, R.array.home_item_two_title, R.array.home_item_two_desc);
    }
}
