/*
 * Shows the notices layout and closes itself when the pop_icon back arrow is tapped.
 */
package com.raldator.phonecleanerbatterysaver_android;

import android.os.Bundle;

import com.raldator.phonecleanerbatterysaver_android.base.BaseActivity;
import com.t2c.mma.xg6m7.R;

public class AttentionActivity extends BaseActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        initBackClick();
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_attention;
    }

    /**
     * 返回
     */
    public void initBackClick() {
        // Only pop_icon is registered, and unlike AboutActivity this listener makes no rapid-click
        // check.
        setClickListeners(new int[]{
                R.id.pop_icon
        }, view -> {
            switch (view.getId()) {
                case R.id.pop_icon:
                    finish();
                    break;
            }
        });
    }
}
