/*
 * Shows the contact-us layout and closes the page when the pop_icon view is tapped; there is no
 * other behaviour.
 */
package com.raldator.phonecleanerbatterysaver_android;

import android.os.Bundle;

import com.raldator.phonecleanerbatterysaver_android.base.BaseActivity;
import com.t2c.mma.xg6m7.R;

/**
 * 联系页面
 */
public class ContactUsActivity extends BaseActivity {



    @Override
    public void initData(Bundle savedInstanceState) {
        initBackClick();
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_contact_us;
    }


    /**
     * Registers one listener for pop_icon only, so the id check inside is always true for clicks
     * routed here.
     */
    public void initBackClick(){
        setClickListeners(new int[]{R.id.pop_icon}, view -> {
            if (view.getId() == R.id.pop_icon) {
                this.finish();
            }
        });
    }


}
