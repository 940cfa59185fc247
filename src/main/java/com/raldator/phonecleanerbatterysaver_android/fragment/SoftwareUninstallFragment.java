/*
 * Scans the installed apps, keeping only non-system apps other than this one, and lists them so
 * the user can tick apps for uninstall; it also shows a banner ad. The scan in refreshAppList runs
 * on a worker thread. It builds a MyAppInfo for each app with name, running flag, icon and sizes,
 * and then sends message 100 to the handler, which gives appList to the adapter and clears the
 * ticks. Each tick change rebuilds selectedAppList and sets the uninstall button's colour, and the
 * button opens UninstallActivity. Both lists are public static, so other classes can reach them,
 * and onDestroy resets them.
 */
package com.raldator.phonecleanerbatterysaver_android.fragment;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.raldator.phonecleanerbatterysaver_android.adapter.SoftwareAdapter;
import com.raldator.phonecleanerbatterysaver_android.bean.MyAppInfo;
import com.raldator.phonecleanerbatterysaver_android.software.UninstallActivity;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.BannerAdCallback;
import com.t2c.mma.xg6m7.R;

import app.fragment.BaseScanFragment;
import app.util.AppUtils;
import app.util.EventMessage;
import app.util.RunningAppChecker;
import app.cleaner.common.util.SizeCalculator;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用卸载fragment
 */

public class SoftwareUninstallFragment extends BaseScanFragment {


    /**
     * Replaced by a new list on every tick change and every reset rather than cleared in place.
     */
    public static List<MyAppInfo> selectedAppList = new ArrayList<>();//选中的应用信息
    /**
     * refreshAppList swaps a finished list in from a worker thread, and main-thread code reads
     * whichever list is current at the time.
     */
    public static List<MyAppInfo> appList = new ArrayList<>();//获取到的应用信息
    public SoftwareAdapter adapter;
    /**
     * Map from position to checked, read from the adapter on each change; its positions index
     * adapter.appList.
     */
    public SparseBooleanArray checkedStates;
    @BindView(R.id.recyclerview)
    public RecyclerView recyclerview;
    @BindView(R.id.rtl_uninstall_button)
    public RelativeLayout rtl_uninstall_button;
    @BindView(R.id.flt_main)
    public FrameLayout flt_main;
    @BindView(R.id.iv_ad_close_soft)
    public ImageView iv_ad_close;
    /**
     * Written by the size callback for the app being measured and copied into that app at once, so
     * they keep only the last app's values.
     */
    public String sizeText, sizeDataText;
    /**
     * Volatile so that the spin loop in refreshAppList sees the size callback set it back to
     * false.
     */
    public volatile boolean calculating;
    /**
     * Worker threads send message 100 here so that list updates reach the adapter on the thread
     * that created the handler.
     */
    public Handler handler;

    public SoftwareAdapter.OnCheckListener adapterListener;


    @Override
    public int getLayout() {
        return R.layout.fragment_software_uninstanll;
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        initAdapter();
        setupClickListeners();
        // Event type 1 clears the ticks and the selection over the current list; type 4 rescans on
        // a worker thread and sends message 100 just as the first scan does.
        registerListener(new EventListener() {
            @Override
            public void onEvent(EventMessage event) {
                if (event.getType() == 1) {

                    selectedAppList = new ArrayList<>();
                    adapter.setData(appList);
                    adapter.clearChecked();
                    adapter.notifyDataSetChanged();
                    rtl_uninstall_button.setBackground(getResources().getDrawable(R.drawable.background_qq_delete));


                } else if (event.getType() == 4) {

                    // The rescan calls PackageManager and may spin while sizes are worked out, so
                    // it stays off the thread that draws the views.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            refreshAppList();
                            Message message = handler.obtainMessage();
                            message.what = 100;
                            handler.sendMessage(message);
                        }
                    }).start();

                }
            }
        });
        // Assigned before the first scan thread below starts, because that thread reads handler
        // when it finishes.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (100 == msg.what) {
                    // While the isInSoftware preference is false, the result is not shown, but
                    // appList still holds it for a later message or a type 1 event.
                    if (!PreferenceUtil.getBoolean("isInSoftware", false)) {
                        return;
                    }
                    adapter.setData(appList);
                    // Ticks are kept by position, so they and the selection built from them start
                    // over with the new list rather than land on other apps.
                    adapter.clearChecked();
                    selectedAppList = new ArrayList<>();
                    rtl_uninstall_button.setBackgroundResource(R.drawable.background_qq_delete);
                    adapter.notifyDataSetChanged();


                }
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                refreshAppList();
                Message message = handler.obtainMessage();
                message.what = 100;
                handler.sendMessage(message);
            }
        }).start();


        loadBannerAd(flt_main);




    }

    public void loadBannerAd(FrameLayout flt) {
        // A banner is considered only when ads are on, the review state is off and isPro is false;
        // in every other case the frame is hidden.
        if (BFYMethod.isShowAdState() && !BFYMethod.isReviewState() && !PreferenceUtil.getBoolean("isPro", false)) {
            // This flag is set only by the close button, and while it is set no banner is
            // requested.
            if (PreferenceUtil.getBoolean("is_show_home_ad_soft", false)) {
                return;
            }
            // The banner is skipped when AppUtils.isToday accepts the stored ad_data string.
            if (!AppUtils.isToday(PreferenceUtil.getString("ad_data", ""))) {
                BFYAdMethod.showBannerAd(requireActivity(), true, BFYConfig.getAdServer(),
                        BFYConfig.getOtherParamsForKey("adJson", ""),
                        flt, bannerAdCallback);
            }
        } else {
            flt.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides the close icon together with the frame that holds the ad.
     */
    public BannerAdCallback bannerAdCallback = new BannerAdCallback() {

        @Override
        public void onShow() {
            iv_ad_close.setVisibility(View.VISIBLE);
            flt_main.setVisibility(View.VISIBLE);
        }

        @Override
        public void onHide() {
            iv_ad_close.setVisibility(View.GONE);
            flt_main.setVisibility(View.GONE);
        }
    };

    public final void setupClickListeners() {
        setClickListeners(new int[]{R.id.iv_ad_close_soft, R.id.rtl_uninstall_button}, new ClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {

                    case R.id.iv_ad_close_soft:
                        // Stored so that later calls to loadBannerAd return before they request a
                        // banner.
                        PreferenceUtil.put("is_show_home_ad_soft", true);
                        iv_ad_close.setVisibility(View.GONE);
                        flt_main.setVisibility(View.GONE);
                        break;

                    case R.id.rtl_uninstall_button:

                        Intent intent = new Intent(getActivity(), UninstallActivity.class);
                        // Request code 10 marks results that come back from this launch.
                        startActivityForResult(intent, 10);
                        break;

                }
            }
        });
    }


    /**
     * 刷新APP列表信息
     */
    public final void refreshAppList() {
        if (appList != null || appList.size() != 0) {
            PackageManager pm = requireActivity().getPackageManager();
            try {
                // Each scan fills a list of its own and puts it in appList only when complete, so
                // scans running at once and readers on the main thread never share a list in work.
                List<MyAppInfo> list = new ArrayList<>();
                // Flag 0 asks only for basic package info; each PackageInfo still carries the
                // applicationInfo that is used below.
                List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
                for (int i = 0; i < packageInfos.size(); i++) {
                    PackageInfo packageInfo = packageInfos.get(i);
                    // 跳过系统应用和自身应用
                    if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !packageInfo.packageName.equals(requireActivity().getPackageName())) {
                        MyAppInfo appInfo = new MyAppInfo();
                        //应用的包名
                        appInfo.setPackName(packageInfo.packageName);
                        //应用的名称
                        appInfo.setName(packageInfo.applicationInfo.loadLabel(pm).toString());

                        // A new checker is made for each app, and its answer is stored on the
                        // MyAppInfo.
                        RunningAppChecker appChecker = new RunningAppChecker();
                        //isRunning表示当前应用是否运行
                        appInfo.setRunning(appChecker.isAppRunning(requireActivity(), packageInfo.packageName));

                        //应用的图标
                        if (packageInfo.applicationInfo.loadIcon(pm) != null) {
                            appInfo.setIcon(packageInfo.applicationInfo.loadIcon(pm));
                            // Set before calculate so the callback can clear it; the wait below
                            // ends only when it does.
                            calculating = true;
                            SizeCalculator calculator = SizeCalculator.getInstance();
                            calculator.calculate(appInfo,
                                    new SizeCalculator.SizeCallback() {
                                        @Override
                                        public void onSizeCalculated(MyAppInfo app, long cache,
                                                                     long data, long apkSize) {
                                            // For example, cache 2097152 and data 3145728 give
                                            // sizeDataText = formatSize(5242880), while the APK
                                            // size is formatted on its own.
                                            sizeText = AppUtils.formatSize(apkSize);

                                            sizeDataText = AppUtils.formatSize(cache + data);
                                            app.setSize(sizeText);
                                            app.setSizeData(sizeDataText);
                                            calculating = false;
                                        }

                                    });

                            calculator.measure(requireActivity(), packageInfo.packageName, appInfo);
                            //安卓8.0以下轮询等待大小计算完成
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                                // Below Android O the thread spins until the callback has run for
                                // this app, so every listed app already has its sizes.
                                while (calculating) {
                                }
                            }
                            // On Android O and later the app is added without waiting for the
                            // callback, so its size fields may still be unset when the list is
                            // shown.
                            list.add(appInfo);
                        }
                    }
                }
                appList = list;
            } catch (Exception e) {
                // A failure anywhere in the scan leaves appList as the previous list, and callers
                // still send message 100, so the adapter shows that older list.
                Log.e("SoftwareUninstallFragme", "===============获取应用包信息失败");
            }
        }
    }

    public final void initAdapter() {
        selectedAppList = new ArrayList<>();
        adapterListener = new SoftwareAdapter.OnCheckListener() {
            @Override
            public void onCheckChanged(boolean isChecked, MyAppInfo info) {
                // Read again on every change instead of being kept, because clearChecked and
                // setData can change the adapter's state between calls.
                checkedStates = adapter.getCheckedStates();
                selectedAppList = new ArrayList<>();
                // Checked states are keyed by position in the list the adapter shows, which may
                // still be an older one than appList, so the apps are taken from that list. The
                // selection is rebuilt from scratch on every change, so unchecking also removes an
                // app.
                for (int i = 0; i < adapter.appList.size(); i++) {
                    if (checkedStates.get(i, false)) {
                        selectedAppList.add(adapter.appList.get(i));
                    }
                }
                // The button is blue when at least one app is ticked and back to its plain look
                // when none is.
                if (selectedAppList.size() > 0) {
                    rtl_uninstall_button.setBackground(getResources().getDrawable(R.drawable.background_qq_delete_blue));
                } else {
                    rtl_uninstall_button.setBackground(getResources().getDrawable(R.drawable.background_qq_delete));
                }
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(layoutManager);//创建布局管理
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // The adapter starts with whatever the static appList holds now, which is empty after
        // onDestroy, until message 100 brings the scan result.
        adapter = new SoftwareAdapter(getActivity(), appList, adapterListener);
        recyclerview.setAdapter(adapter);//设置Adapter

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static lists outlive this instance, so they are reset here to keep a later instance
        // from showing stale apps or a stale selection.
        appList = new ArrayList<>();
        selectedAppList = new ArrayList<>();
        BFYAdMethod.onDestroy();
    }
}
