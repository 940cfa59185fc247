package com.raldator.phonecleanerbatterysaver_android.video.view;

import android.content.Context;
import android.util.AttributeSet;

import com.raldator.phonecleanerbatterysaver_android.qq.view.ViewQQMainItem;
import com.t2c.mma.xg6m7.R;

/**
 * One row of the short-video clean screen: the QQ row with the types 0 rubbish and 1 cache chosen
 * in place, and 2 the camera videos opening a list.
 */
public class ViewVideoItem extends ViewQQMainItem {

    public ViewVideoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        titles = new int[]{R.string.video_item_rubbish, R.string.video_item_cache, R.string.video_item_file};
        icons = new int[]{R.mipmap.icon_clean_row_rubbish, R.mipmap.icon_clean_row_cache, R.mipmap.icon_clean_row_video};
        chooseTypes = 2;
    }
}
