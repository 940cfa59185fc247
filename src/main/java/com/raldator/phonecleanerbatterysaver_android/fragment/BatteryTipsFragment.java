package com.raldator.phonecleanerbatterysaver_android.fragment;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;

import com.t2c.mma.xg6m7.R;

import app.fragment.BaseScanFragment;

/**
 * One page of the battery tips pager: the icon, title and text of the tip at "pagePosition".
 */
public class BatteryTipsFragment extends BaseScanFragment {

    /**
     * One icon per tip, in the order of the two string arrays.
     */
    public static final int[] TIP_ICONS = {R.mipmap.ic_battery_tip_1, R.mipmap.ic_battery_tip_2,
            R.mipmap.ic_battery_tip_3, R.mipmap.ic_battery_tip_4, R.mipmap.ic_battery_tip_5,
            R.mipmap.ic_battery_tip_6, R.mipmap.ic_battery_tip_7};

    @BindView(R.id.ivTipIcon)
    public ImageView ivTipIcon;
    @BindView(R.id.tvTipTitle)
    public TextView tvTipTitle;
    @BindView(R.id.tvTipContent)
    public TextView tvTipContent;
    @BindArray(R.array.battery_tip_title)
    public String[] tipTitle;
    @BindArray(R.array.battery_tip_notice)
    public String[] tipNotice;

    @Override
    public int getLayout() {
        return R.layout.fragment_battery_tips;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // BatteryTipsPagerAdapter puts the page index (0 to 6) in the arguments.
        int position = requireArguments().getInt("pagePosition");
        ivTipIcon.setImageResource(TIP_ICONS[position]);
        tvTipTitle.setText(tipTitle[position]);
        tvTipContent.setText(tipNotice[position]);
    }
}
