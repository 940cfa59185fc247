/*
 * Shows battery tips as swipeable pages with a dot indicator that follows the current page, and
 * closes the screen from the back button. Butter Knife fills the annotated fields, forwards page
 * selections to onPageChange and forwards back clicks to pageBack.
 */
package com.raldator.phonecleanerbatterysaver_android;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnPageChange;

import app.adapter.BatteryTipsPagerAdapter;

import com.raldator.phonecleanerbatterysaver_android.base.BaseActivity;
import com.rd.PageIndicatorView;
import com.t2c.mma.xg6m7.R;

public class BatteryTipActivity extends BaseActivity {


    @BindView(R.id.viewPager)
    public ViewPager viewPager;//ViewPager对象
    @BindView(R.id.pageIndicatorView)
    public PageIndicatorView pageIndicatorView;

    @Override
    public int getContentLayout() {
        return R.layout.activity_battery_tip;
    }


    @Override
    public void initData(@Nullable Bundle bundle) {

        // The adapter gets the support fragment manager; the indicator has one dot per page.
        BatteryTipsPagerAdapter batteryTipsPagerAdapter = new BatteryTipsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(batteryTipsPagerAdapter);
        // The dot count is read from the adapter, so the indicator matches the pager's page count
        // at setup.
        pageIndicatorView.setCount(batteryTipsPagerAdapter.getCount());
    }

    /**
     * 页面被选中
     *
     * @param position
     */
    @OnPageChange(R.id.viewPager)
    public void onPageChange(int position) {
        // position is the index of the newly selected page, so it maps straight onto the dot with
        // the same index.
        pageIndicatorView.setSelection(position);
    }

    @OnClick(R.id.ivPageBack)
    public void pageBack() {
        finish();
    }
}
