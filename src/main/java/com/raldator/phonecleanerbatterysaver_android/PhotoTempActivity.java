/*
 * Shows one image file full screen and closes when the image is tapped. The path arrives as the
 * "path" Intent extra from PhotoActivity, and Glide loads it into the image view.
 */
package com.raldator.phonecleanerbatterysaver_android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.raldator.phonecleanerbatterysaver_android.base.BaseActivity;
import com.t2c.mma.xg6m7.R;

import com.bumptech.glide.Glide;

import java.io.File;

public class PhotoTempActivity extends BaseActivity {
    @BindView(R.id.iv_photo_temp)
    public ImageView iv_photo_temp;

    @Override
    public void initData(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        setBarForWhite();

        Intent intent = getIntent();
        String path = intent.getStringExtra("path");
        File file = new File(path);
        // Glide takes the path string directly, and its request is tied to this activity's
        // lifecycle.
        Glide.with(this).load(path).into(iv_photo_temp);

        setupClickListener();
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_photo_temp;
    }

    public final void setupClickListener() {
        // The image is the only clickable view. A tap that passes the rapid-click guard finishes
        // the activity.
        setClickListeners(new int[]{R.id.iv_photo_temp}, new OnViewClickListener() {
            @Override
            public void onClick(View v) {
                if (isRapidClick()) return;
                switch (v.getId()) {
                    case R.id.iv_photo_temp:
                        finish();
                        break;
                }
            }
        });
    }
}
