/*
 * Shows how much space a deletion freed, then closes itself. initData reads the size from the
 * starting Intent, formats it into the already_delete_space string and schedules finish after two
 * seconds. The back icon closes the screen sooner, and onDestroy removes the pending Runnable so
 * it cannot run after the activity is gone.
 */
package com.raldator.phonecleanerbatterysaver_android.software;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.raldator.phonecleanerbatterysaver_android.base.BaseActivity;
import com.t2c.mma.xg6m7.R;

import app.util.AppUtils;

public class DeleteFinishActivity extends BaseActivity {

    @BindView(R.id.tv_already_delete_size)
    public TextView tv_already_delete_size;

    public Handler handler = new Handler();
    public Runnable finishRunnable;

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing "size" extra yields 0, which is still formatted and shown.
        float size = getIntent().getFloatExtra("size", 0);
        tv_already_delete_size.setText(getString(R.string.already_delete_space, AppUtils.formatSizeWithUnit(size)));

        finishRunnable = new Runnable() {
            @Override
            public void run() {
                finish();
            }
        };
        handler.postDelayed(finishRunnable, 2000);

        bindBackClick();
    }


    @Override
    public int getContentLayout() {
        return R.layout.activity_delete_finish;
    }

    public final void bindBackClick() {
        setClickListeners(new int[]{R.id.iv_back}, new OnViewClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that BaseActivity.isRapidClick() flags are dropped before the id is
                // checked.
                if (BaseActivity.isRapidClick()) return;
                switch (v.getId()) {
                    case R.id.iv_back:
                        finish();
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(finishRunnable);
    }
}
