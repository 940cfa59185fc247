/*
 * Takes the user through removing each app in SoftwareUninstallFragment.selectedAppList with the
 * system uninstall prompt, then shows which apps were removed and closes. initData registers a
 * package-change receiver and builds a strip of icons and a pager with one page per selected app.
 * Confirming the dialog opens the prompt for the first app, each later onResume opens the next
 * one, and the resume after the last leads to showFinishState after a delay. Meanwhile the
 * receiver flags removed positions in removedFlags and adds their icons to a second strip.
 * showFinishState uses those flags to drop removed apps from SoftwareUninstallFragment.appList,
 * then closes the screen after two seconds.
 */
package com.raldator.phonecleanerbatterysaver_android.software;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.raldator.phonecleanerbatterysaver_android.base.BaseActivity;
import com.raldator.phonecleanerbatterysaver_android.bean.MyAppInfo;
import com.raldator.phonecleanerbatterysaver_android.fragment.SoftwareUninstallFragment;
import com.raldator.phonecleanerbatterysaver_android.software.view.ViewUninstallSoftware;
import com.raldator.phonecleanerbatterysaver_android.util.PackageChangeReceiver;
import com.t2c.mma.xg6m7.R;

import app.adapter.FragmentListPagerAdapter;
import app.core.ui.pager.transformer.IconPageTransformer;

import java.util.ArrayList;
import java.util.List;

public class UninstallActivity extends BaseActivity {


    /**
     * Bound by UninstallActivity_ViewBinding. llt_software holds the icon strip built in
     * setupViewPager, and llt_software_two holds the strip of removed apps that the package
     * receiver fills.
     */
    @BindView(R.id.llt_software)
    public LinearLayout llt_software;
    @BindView(R.id.tv_delete_app_number)
    public TextView tv_delete_app_number;
    @BindView(R.id.container)
    public LinearLayout container;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    @BindView(R.id.csl_dialog)
    public ConstraintLayout csl_dialog;
    @BindView(R.id.hsl_software)
    public HorizontalScrollView hsl_software;
    @BindView(R.id.rtl_uninstall_finish)
    public RelativeLayout rtl_uninstall_finish;
    @BindView(R.id.hsl_software_two)
    public HorizontalScrollView hsl_software_two;
    @BindView(R.id.llt_software_two)
    public LinearLayout llt_software_two;
    @BindView(R.id.tv_uninstall_tips)
    public TextView tv_uninstall_tips;
    public FragmentListPagerAdapter pagerAdapter;
    /**
     * Static, and after setupViewPager it refers to the same list object as
     * SoftwareUninstallFragment.selectedAppList, so removedFlags positions index that list.
     */
    public static List<MyAppInfo> sharedAppList = new ArrayList<>();
    public ArrayList<Fragment> fragments;
    public FragmentManager fragmentManager;

    /**
     * Set when the uninstall screen is launched. While it is true, each onResume moves on to the
     * next app; the resume after the last one clears it.
     */
    public boolean isUninstalling = false;
    /**
     * Page last selected in the pager, whether by a swipe or by setCurrentPage.
     */
    public int currentPage = 0;
    /**
     * Position in SoftwareUninstallFragment.selectedAppList of the app whose prompt was opened
     * last. It starts at 0 and only onResume advances it.
     */
    public int uninstallIndex = 0;

    // Positions in sharedAppList whose package has been removed
    public SparseBooleanArray removedFlags = new SparseBooleanArray();
    /**
     * Registered in initData and unregistered in onDestroy.
     */
    public PackageChangeReceiver packageReceiver;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        // Shows a count of 0 until setupViewPager replaces it with the size of the selection.
        tv_delete_app_number.setText(getString(R.string.confirm_delete_app, 0));
        packageReceiver = new PackageChangeReceiver();
        packageReceiver.setReceiverCallback(new PackageChangeReceiver.ReceiverCallback() {
            @Override
            public void onPackageAdded(String packageName) {

            }

            @Override
            public void onPackageRemoved(String packageName) {
                if (null == sharedAppList || sharedAppList.size() == 0){
                    return;
                }
                // Every entry with a matching package is flagged by its position and gets an icon
                // in the second strip, so a package listed twice is flagged twice. The removal of
                // a package that is not listed changes nothing.
                int index = 0;
                for (MyAppInfo appInfo : sharedAppList) {
                    if (appInfo.getPackName().equals(packageName)) {

                        removedFlags.put(index, true);

                        ViewUninstallSoftware viewUninstallSoftware = new ViewUninstallSoftware(UninstallActivity.this);
                        viewUninstallSoftware.setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.MATCH_PARENT
                        ));
                        viewUninstallSoftware.setIconAndName(appInfo.getIcon(), appInfo.getName());
                        llt_software_two.addView(viewUninstallSoftware);
                    }
                    index++;
                }
            }
        });
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: data URI, so the filter only matches them once this
        // scheme is added.
        packageFilter.addDataScheme("package");
        registerReceiver(packageReceiver, packageFilter);
        // setupViewPager fills sharedAppList, the list the receiver scans.
        setupViewPager();
        setupDialogButtons();
    }

    public final void uninstallApp(MyAppInfo appInfo) {
        // Set before the prompt opens, so the onResume that runs when the prompt returns continues
        // the sequence.
        isUninstalling = true;
        // ACTION_DELETE with a package: URI opens the system prompt for that package. No result is
        // awaited, because onResume drives the next step instead.
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE);
        Uri packageUri = Uri.parse("package:" + appInfo.getPackName());
        uninstallIntent.setData(packageUri);
        uninstallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(uninstallIntent);
    }


    @Override
    public int getContentLayout() {
        return R.layout.activity_uninstall;
    }


    /**
     * Returns false when some app marked removed in removedFlags has the same package name, so an
     * app that only shares a removed app's label stays.
     */
    public final boolean isNotUninstalled(MyAppInfo myAppInfo) {
        // Gathers the entries of sharedAppList whose positions are flagged. With the list A, B, C
        // and only position 1 flagged, removedApps holds just B.
        List<MyAppInfo> removedApps = new ArrayList<>();
        if (null == sharedAppList || sharedAppList.size() == 0){
            //没有查询到已卸载的
        }else {
            int index = 0;
            for (MyAppInfo appInfo : sharedAppList) {
                if (removedFlags.get(index, false)) {
                    removedApps.add(appInfo);
                }
                index++;
            }
        }
        if (removedApps.size() != 0) {
            for (MyAppInfo removedApp : removedApps) {
                if (myAppInfo.getPackName().equals(removedApp.getPackName())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * index is a position in selectedAppList and must be below its size. A null or empty list
     * opens no prompt and leaves isUninstalling unchanged.
     */
    public final void uninstallAtIndex(int index) {
        List<MyAppInfo> selectedAppList = SoftwareUninstallFragment.selectedAppList;
        if (null == selectedAppList || selectedAppList.size() == 0){
            return;
        }
        uninstallApp(selectedAppList.get(index));
    }

    /**
     * Keeps currentPage in step with the pager. onPageSelected also calls this, when the pager is
     * already on that page.
     */
    public void setCurrentPage(int page) {
        viewpager.setCurrentItem(page);
        currentPage = page;
    }

    public final void setupDialogButtons() {
        setClickListeners(new int[]{R.id.tv_dialog_cancel_cancel, R.id.tv_dialog_cancel_sure}, new OnViewClickListener() {
            @Override
            public void onClick(View v) {
                // Drops a tap that isRapidClick judges too close to the previous one.
                if (isRapidClick()){
                    return;
                }
                switch (v.getId()) {
                    case R.id.tv_dialog_cancel_cancel: {
                        finish();
                        break;
                    }
                    case R.id.tv_dialog_cancel_sure: {
                        // Swaps the confirm dialog and the selection strip for the pager and the
                        // tip, then opens the prompt for uninstallIndex, which is 0 on the first
                        // confirm.
                        csl_dialog.setVisibility(View.GONE);
                        llt_software.setVisibility(View.GONE);
                        container.setVisibility(View.VISIBLE);
                        tv_uninstall_tips.setVisibility(View.VISIBLE);
                        uninstallAtIndex(uninstallIndex);
                        break;
                    }
                }
            }
        });
    }


    public final void setupViewPager() {
        // Refers to the fragment's static list rather than copying it.
        sharedAppList = SoftwareUninstallFragment.selectedAppList;
        fragments = new ArrayList<>();
        fragmentManager = getSupportFragmentManager();
        if (null == sharedAppList || sharedAppList.size() == 0){
            //没有获取到选择的卸载
        }else {
            tv_delete_app_number.setText(getString(R.string.confirm_delete_app, sharedAppList.size()));
            int index = 0;
            for (MyAppInfo appInfo : sharedAppList) {
                // Incremented before use, so view ids and fragment positions start at 1 while
                // removedFlags keys start at 0. The first app gets id 1 but key 0.
                index++;
                ViewUninstallSoftware viewUninstallSoftware = new ViewUninstallSoftware(this);
                viewUninstallSoftware.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT
                ));

                viewUninstallSoftware.setIconAndName(appInfo.getIcon(), appInfo.getName());
                viewUninstallSoftware.setId(index);
                IconFragment iconFragment = new IconFragment(this, appInfo.getIcon(), appInfo.getName(), false);
                iconFragment.setPosition(index);
                fragments.add(iconFragment);
                llt_software.addView(viewUninstallSoftware);
            }
        }
        // Pages follow the selection order, so page p shows entry p of selectedAppList, the same
        // numbering that uninstallIndex and setCurrentPage use.
        pagerAdapter = new FragmentListPagerAdapter(fragmentManager, fragments);
        // Keeps up to five pages alive on each side of the current one, with 30 px between pages.
        viewpager.setOffscreenPageLimit(5);
        viewpager.setPageMargin(30);
        viewpager.setAdapter(pagerAdapter);
        viewpager.setCurrentItem(0);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setCurrentPage(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewpager.setPageTransformer(true, new IconPageTransformer(true));


    }

    public final void showFinishState() {
        // Hides the progress views and shows the finish layout along with the strip of removed
        // apps that the receiver filled.
        tv_uninstall_tips.setVisibility(View.GONE);
        container.setVisibility(View.GONE);
        hsl_software.setVisibility(View.GONE);
        rtl_uninstall_finish.setVisibility(View.VISIBLE);
        hsl_software_two.setVisibility(View.VISIBLE);
        List<MyAppInfo> newAppList = new ArrayList<>();
        List<MyAppInfo> selectedAppList = SoftwareUninstallFragment.selectedAppList;
        if (null == selectedAppList || selectedAppList.size() == 0){

        }else {
            // Keeps each app in appList whose package is not among the removed ones. For example,
            // with B flagged as removed, an appList of A, B, D becomes A, D.
            for (MyAppInfo appInfo : SoftwareUninstallFragment.appList) {
                if (isNotUninstalled(appInfo)) {

                    newAppList.add(appInfo);
                }
            }
        }

        // Replaces the fragment's static list, so later readers of appList get the filtered list.
        SoftwareUninstallFragment.appList = newAppList;
        postEvent(1);
        // Closes the screen two seconds after the finish state appears.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        },2000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs. uninstallApp uses startActivity, so nothing in this class sends request code
        // 1.
        if (requestCode == 1){
            if (resultCode == Activity.RESULT_OK) {
                Log.d("TAG", "onActivityResult: executed");
            }else {
                Log.d("TAG", "onActivityResult: executed in here**");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initData, so the receiver does not outlive the activity.
        unregisterReceiver(packageReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reached after the uninstall screen returns, whether it was confirmed or cancelled. With
        // three apps, confirm starts index 0 and the next resumes move to 1 and 2. The resume at
        // index 2 (size - 1) schedules the finish state, once: later resumes do nothing.
        if (isUninstalling) {
            if (uninstallIndex < SoftwareUninstallFragment.selectedAppList.size() - 1) {
                // The pager shows uninstallIndex's page, wherever the user swiped it meanwhile.
                uninstallAtIndex(++uninstallIndex);
                setCurrentPage(uninstallIndex);
            } else {
                isUninstalling = false;
                // The two-second wait leaves time for a removal broadcast arriving after the
                // return to be recorded before showFinishState reads removedFlags.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        showFinishState();
                    }

                }, 2000);
            }
        }
    }

}
