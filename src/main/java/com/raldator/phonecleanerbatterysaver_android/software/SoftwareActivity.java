/*
 * Both the tab texts and swipes go through selectTab, so the pager position and the tab colours
 * stay in step however the page changes. BaseActivity supplies the layout through getContentLayout
 * and builds the screen in initData. The isInSoftware preference is written true at the start of
 * initData and false in onDestroy, bracketing the screen's lifetime.
 */
package com.raldator.phonecleanerbatterysaver_android.software;

import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.raldator.phonecleanerbatterysaver_android.base.BaseActivity;
import com.raldator.phonecleanerbatterysaver_android.fragment.ApkPackFragment;
import com.raldator.phonecleanerbatterysaver_android.fragment.SoftwareUninstallFragment;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.t2c.mma.xg6m7.R;

import app.adapter.FragmentListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 软件管理: two tabs, the installed apps (SoftwareUninstallFragment) and the APK files on storage
 * (ApkPackFragment). "isInSoftware" is true while the screen is open, so the fragment shows its
 * app scans; it is cleared when the screen closes.
 */
public class SoftwareActivity extends BaseActivity {

    public ViewPager vp_software;
    public TextView tv_tab_uninstall, tv_tab_apk;

    @Override
    public int getContentLayout() {
        return R.layout.activity_software;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Written before the fragments are built; onDestroy writes false again.
        PreferenceUtil.put("isInSoftware", true);
        vp_software = findViewById(R.id.vp_software);
        tv_tab_uninstall = findViewById(R.id.tv_tab_uninstall);
        tv_tab_apk = findViewById(R.id.tv_tab_apk);
        // The list order fixes the page numbers: 0 is the installed-apps page and 1 the APK page,
        // matching the indexes selectTab and the tab clicks use.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new SoftwareUninstallFragment());
        fragments.add(new ApkPackFragment());
        vp_software.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
        // A swipe calls selectTab, which calls setCurrentItem on the page already shown; ViewPager
        // fires onPageSelected only when the item changes, so this does not loop.
        vp_software.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // The pager already opens on page 0; this call mainly gives the tabs their starting
        // colours.
        selectTab(0);
        // One listener serves all three ids and tells them apart by view id.
        setClickListeners(new int[]{R.id.iv_back, R.id.tv_tab_uninstall, R.id.tv_tab_apk}, v -> {
            switch (v.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.tv_tab_uninstall:
                    selectTab(0);
                    break;
                case R.id.tv_tab_apk:
                    selectTab(1);
                    break;
            }
        });
    }

    /**
     * Shows the page and marks its tab green.
     */
    public final void selectTab(int page) {
        vp_software.setCurrentItem(page);
        // Only 0 or 1 turns a tab green; any other page number leaves both tabs grey.
        tv_tab_uninstall.setTextColor(ContextCompat.getColor(this, page == 0 ? R.color.color_0eb590_100 : R.color.color_999999_100));
        tv_tab_apk.setTextColor(ContextCompat.getColor(this, page == 1 ? R.color.color_0eb590_100 : R.color.color_999999_100));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, once the fragments have been torn down.
        PreferenceUtil.put("isInSoftware", false);
    }
}
