package com.raldator.phonecleanerbatterysaver_android;

import android.content.Intent;
import android.os.Bundle;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;

/**
 * ScanningActivity's scan on the ad path: started from Home for the first clean of the day and
 * from FinishActivity's deep clean. It walks and deletes the same way, then opens FinishActivity
 * with the cleaned size in rubbishSize instead of showing the result itself.
 */
public class ScanningTwoActivity extends ScanningActivity {
    /**
     * Bytes cleaned by the last scan; FinishActivity shows its empty state when it is 0.
     */
    public static float rubbishSize;
    /**
     * 0 while a scan runs (callers reset it before starting one), 1 once it has ended.
     */
    public static int scanState;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The scan thread reports its end through a message to the main thread, so this listener,
        // set before initData returns, is the one that hears it.
        scanDoneListener = () -> {
            deleteJunk();
            rubbishSize = totalSize;
            scanState = 1;
            // The scan started from Home (first_into_scan) ends on FinishActivity's first layout,
            // the deep clean on its second.
            PreferenceUtil.put("first_clean_finish", PreferenceUtil.getBoolean("first_into_scan", true));
            startActivity(new Intent(this, FinishActivity.class));
            finish();
        };
    }
}
