/*
 * Pages through a caller-supplied list of fragments, one page per element, in list order.
 */
package app.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {

    public FragmentManager fragmentManager;
    /**
     * The list is kept by reference, not copied, and both the page count and each page are read
     * straight from it.
     */
    public List<Fragment> fragments;

    public FragmentListPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
