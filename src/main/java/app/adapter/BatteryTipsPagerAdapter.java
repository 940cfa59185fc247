/*
 * Supplies seven tip pages, each a new BatteryTipsFragment built by createFragment with its
 * zero-based page index stored in the fragment's arguments.
 */
package app.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.raldator.phonecleanerbatterysaver_android.fragment.BatteryTipsFragment;

public class BatteryTipsPagerAdapter extends FragmentPagerAdapter {

    public BatteryTipsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }

    @Override
    public int getCount() {
        // This fixed count means getItem receives positions 0 to 6.
        return 7;
    }

    public final BatteryTipsFragment createFragment(int position) {
        BatteryTipsFragment fragment = new BatteryTipsFragment();
        Bundle bundle = new Bundle();
        // The position is stored under "pagePosition", so page 3 gets a bundle holding 3.
        bundle.putInt("pagePosition",position);
        fragment.setArguments(bundle);
        return fragment;
    }
}
