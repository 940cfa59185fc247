package com.raldator.phonecleanerbatterysaver_android.qq.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.t2c.mma.xg6m7.R;

/**
 * One row of the QQ and WeChat clean screens: icon, title, size and, on the right, a check mark
 * for rows cleaned in place or an arrow for rows that open a list. While the scan runs a spinner
 * stands in for the size.
 */
public class ViewQQMainItem extends RelativeLayout {
    public ImageView iv_item_icon;
    public TextView tv_item_title;
    public TextView tv_item_size;
    public ProgressBar pb_item_loading;
    public ImageView iv_item_right;

    /** Titles and icons by row type: 0 rubbish, 1 photos, 2 videos, 3 files. */
    public int[] titles = {R.string.qq_item_rubbish, R.string.qq_item_photo, R.string.qq_item_video, R.string.qq_item_file};
    public int[] icons = {R.mipmap.icon_clean_row_rubbish, R.mipmap.icon_clean_row_photo, R.mipmap.icon_clean_row_video, R.mipmap.icon_clean_row_file};
    /** Types below this are chosen in place; the others open a list. */
    public int chooseTypes = 1;
    public int type;
    public boolean choose;

    public ViewQQMainItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_clean_item, this);
        iv_item_icon = findViewById(R.id.iv_item_icon);
        tv_item_title = findViewById(R.id.tv_item_title);
        tv_item_size = findViewById(R.id.tv_item_size);
        pb_item_loading = findViewById(R.id.pb_item_loading);
        iv_item_right = findViewById(R.id.iv_item_right);
    }

    /**
     * Shows row type's icon and title with size; loading shows the spinner instead of the size and
     * the right-hand mark.
     */
    public void setData(Context context, int type, String size, boolean loading) {
        this.type = type;
        iv_item_icon.setImageResource(icons[type]);
        tv_item_title.setText(context.getString(titles[type]));
        tv_item_size.setText(size);
        tv_item_size.setVisibility(loading ? GONE : VISIBLE);
        iv_item_right.setVisibility(loading ? GONE : VISIBLE);
        pb_item_loading.setVisibility(loading ? VISIBLE : GONE);
        showMark();
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
        showMark();
    }

    public boolean getChoose() {
        return choose;
    }

    public final void showMark() {
        iv_item_right.setImageResource(type >= chooseTypes ? R.mipmap.icon_clean_row_arrow
                : choose ? R.mipmap.icon_clean_row_checked : R.mipmap.icon_clean_row_unchecked);
    }
}
