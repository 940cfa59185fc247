/*
 * Installs the APK files the user picked, one after another, through the system package installer.
 * initViewPager takes the selection from ApkPackFragment.selectedApks and shows it both as a strip
 * of icons and as a pager of IconFragment pages. The confirm button launches the installer for
 * installIndex, and each onResume after a launch moves installIndex on and launches the next file.
 * The return from the last file leads to the finished view. A package-added receiver records
 * installed positions in installedFlags, and showInstallFinish uses them to rebuild
 * ApkPackFragment.apkList from what is left before the screen closes.
 */
package com.raldator.phonecleanerbatterysaver_android.software;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.raldator.phonecleanerbatterysaver_android.base.BaseActivity;
import com.raldator.phonecleanerbatterysaver_android.bean.ApkInfo;
import com.raldator.phonecleanerbatterysaver_android.fragment.ApkPackFragment;
import com.raldator.phonecleanerbatterysaver_android.software.view.ViewUninstallSoftware;
import com.raldator.phonecleanerbatterysaver_android.util.PackageChangeReceiver;
import com.t2c.mma.xg6m7.R;

import app.adapter.FragmentListPagerAdapter;
import app.core.ui.pager.transformer.IconPageTransformer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class InstallActivity extends BaseActivity {

    @BindView(R.id.llt_software)
    public LinearLayout llt_software;
    @BindView(R.id.tv_delete_app_number)
    public TextView tv_delete_app_number;
    @BindView(R.id.container)
    public LinearLayout container;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    @BindView(R.id.hsl_software)
    public HorizontalScrollView hsl_software;
    @BindView(R.id.rtl_install_finish)
    public RelativeLayout rtl_install_finish;
    @BindView(R.id.hsl_software_two)
    public HorizontalScrollView hsl_software_two;
    @BindView(R.id.llt_software_two)
    public LinearLayout llt_software_two;
    @BindView(R.id.csl_confirm)
    public ConstraintLayout csl_confirm;
    @BindView(R.id.tv_install_tips)
    public TextView tv_install_tips;

    /**
     * One IconFragment per selected package, in list order, for the pager adapter to show.
     */
    public ArrayList<Fragment> fragments;
    public FragmentListPagerAdapter pagerAdapter;
    public FragmentManager fragmentManager;

    /**
     * Mirrors the pager's selected page; only setCurrentPage writes it.
     */
    public int currentPage = 0;

    /**
     * Static, and set in initViewPager to the same list ApkPackFragment.selectedApks refers to, so
     * positions here match positions there.
     */
    public static List<ApkInfo> installApks = new ArrayList<>();
    /**
     * Position in installApks of the file most recently handed to the installer; it starts at 0
     * and only onResume advances it.
     */
    public int installIndex = 0;
    /**
     * onResume treats a resume as the return from the installer only while this is true; the
     * return from the last package clears it.
     */
    public boolean installPending = false;
    /**
     * Keys are positions in installApks; a missing key reads as not installed.
     */
    public SparseBooleanArray installedFlags = new SparseBooleanArray();
    /**
     * Registered in initData and unregistered in onDestroy.
     */
    public PackageChangeReceiver packageReceiver;

    @Override
    public void initData(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        packageReceiver = new PackageChangeReceiver();

        packageReceiver.setReceiverCallback(new PackageChangeReceiver.ReceiverCallback() {
            @Override
            public void onPackageRemoved(String name) {
            }

            @Override
            public void onPackageAdded(String packName) {
                // Any package-added broadcast marks the file at installIndex as installed,
                // whatever its package name; the loop below also marks every position whose
                // package name matches.
                installedFlags.put(installIndex, true);
                if (installApks == null || installApks.size() == 0) {
                    return;
                }
                int index = 0;
                for (ApkInfo item : installApks) {
                    // A match also adds that package's icon and name to the second strip, which
                    // showInstallFinish makes visible.
                    if (item.getPackName() != null && item.getPackName() != "" && item.getPackName().equals(packName)) {
                        installedFlags.put(index, true);
                        ViewUninstallSoftware viewUninstallSoftware = new ViewUninstallSoftware(InstallActivity.this);
                        viewUninstallSoftware.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        viewUninstallSoftware.setIconAndName(item.getIcon(), item.getName());
                        llt_software_two.addView(viewUninstallSoftware);
                    }
                    // index counts every item, matched or not, so it stays equal to the item's
                    // position in installApks.
                    index ++;
                }
            }
        });

        // Package-added and package-removed broadcasts carry a package: URI, so without the
        // "package" data scheme the filter would match none of them.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        registerReceiver(packageReceiver, filter);

        bindDialogButtons();
        initViewPager();
    }


    @Override
    public int getContentLayout() {
        return R.layout.activity_install;
    }


    /**
     * Does nothing when the list is null or empty; otherwise index must lie within the list, or
     * get throws IndexOutOfBoundsException.
     */
    public final void installApk(int index) {
        if (installApks != null && installApks.size() != 0) {
            launchPackageInstaller(installApks.get(index).getPath());
        }
    }


    public final void launchPackageInstaller(String filePath) {
        // Set before the launch, so the next onResume, after the installer screen closes, counts
        // as its return, even when startActivity fails and the failure is only logged.
        installPending = true;

        File sourceFile = new File(filePath);
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri apkUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            apkUri = FileProvider.getUriForFile(this, "com.t2c.mma.xg6m7.TTFileProvider", sourceFile);
        } else {
            apkUri = Uri.fromFile(sourceFile);
        }
        // This MIME type lets the system route the Intent to the package installer.
        installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        try {
            startActivity(installIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the pager and records the page; onPageSelected also calls it, so currentPage follows
     * the user's swipes too.
     */
    public void setCurrentPage(int currentPage) {
        viewpager.setCurrentItem(currentPage);
        this.currentPage = currentPage;
    }

    public final void bindDialogButtons() {
        setClickListeners(new int[]{R.id.tv_dialog_cancel_cancel, R.id.tv_dialog_cancel_sure}, new OnViewClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseActivity.isRapidClick()) return;
                switch (v.getId()) {
                    case R.id.tv_dialog_cancel_cancel:
                        finish();
                        break;
                    case R.id.tv_dialog_cancel_sure:
                        // Confirm swaps the confirm box and icon strip for the pager and tips,
                        // then starts the chain with the file at installIndex, which is 0 on first
                        // use.
                        csl_confirm.setVisibility(View.GONE);
                        llt_software.setVisibility(View.GONE);
                        container.setVisibility(View.VISIBLE);
                        tv_install_tips.setVisibility(View.VISIBLE);
                        installApk(installIndex);
                        break;
                }
            }
        });
    }


    public final void initViewPager() {

        // The static field now refers to the selection itself, not a copy, so loops over
        // installApks and over ApkPackFragment.selectedApks see the same items.
        installApks = ApkPackFragment.selectedApks;
        fragments = new ArrayList<>();
        fragmentManager = getSupportFragmentManager();

        // With nothing selected, the pager gets an empty adapter and the count text is never set.
        if (installApks != null && installApks.size() != 0) {
            tv_delete_app_number.setText(getString(R.string.confirm_install_app, installApks.size()));

            int index = 0;
            for (ApkInfo item : installApks) {
                // index is raised before use, so view ids and setPosition values run from 1, one
                // more than the item's place in installApks: the third file gets 3.
                index++;
                ViewUninstallSoftware viewUninstallSoftware = new ViewUninstallSoftware(InstallActivity.this);
                viewUninstallSoftware.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                viewUninstallSoftware.setIconAndName(item.getIcon(), item.getName());
                viewUninstallSoftware.setId(index);

                IconFragment fragment = new IconFragment(InstallActivity.this, item.getIcon(), item.getName(), false);
                fragment.setPosition(index);
                fragments.add(fragment);
                llt_software.addView(viewUninstallSoftware);
            }
        }
        pagerAdapter = new FragmentListPagerAdapter(fragmentManager, fragments);
        // Up to five pages on each side of the current one stay created, with 30 px between pages.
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
        // Pages are drawn in reverse order, and IconPageTransformer is applied to each page while
        // scrolling.
        viewpager.setPageTransformer(true, new IconPageTransformer(true));
    }

    public final void showInstallFinish() {
        // Hides the pager and the first strip, and shows the finished view with the second strip
        // of packages the receiver matched.
        tv_install_tips.setVisibility(View.GONE);
        container.setVisibility(View.GONE);
        hsl_software.setVisibility(View.GONE);
        rtl_install_finish.setVisibility(View.VISIBLE);
        hsl_software_two.setVisibility(View.VISIBLE);
        List<ApkInfo> list = new ArrayList<>();
        // The new list starts with an empty ApkInfo of length 0, ahead of any package.
        ApkInfo apkInfo = new ApkInfo();
        apkInfo.setLength(0);
        list.add(apkInfo);

        // Keep the packages that were not installed
        for(int i =0; i<ApkPackFragment.selectedApks.size(); i++){
            // installedFlags keys are installApks positions, which match selectedApks positions
            // here because initViewPager set one list to the other. Example: with 3 selected and
            // positions 0 and 2 flagged, only position 1 is kept.
            if(!installedFlags.get(i, false)) {
                list.add(ApkPackFragment.selectedApks.get(i));
            }
        }

        // otherApks are appended unchanged after the selections that were not installed.
        if(ApkPackFragment.otherApks != null && ApkPackFragment.otherApks.size() != 0){
            for(ApkInfo item: ApkPackFragment.otherApks){
                list.add(item);
            }
        }

        ApkPackFragment.apkList = list;

        postEvent(0);
        postEvent(4);

        // The screen closes two seconds after the finished view appears.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(packageReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the system installer: go on with the next package or show the result
        if(installPending) {
            // Example with 3 packages: returns at index 0 and 1 move on to 1 and 2. The return at
            // index 2 shows the finished view after 3000 ms, once: later resumes do nothing.
            if (installIndex < installApks.size() - 1) {
                installIndex++;
                installApk(installIndex);
                // The pager shows installIndex's page, wherever the user swiped it meanwhile.
                setCurrentPage(installIndex);
            } else {
                installPending = false;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showInstallFinish();
                    }
                }, 3000);
            }
        }
    }
}
