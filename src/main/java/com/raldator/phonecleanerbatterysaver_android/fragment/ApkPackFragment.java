package com.raldator.phonecleanerbatterysaver_android.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.phonecleanerbatterysaver_android.adapter.SoftwareAdapter;
import com.raldator.phonecleanerbatterysaver_android.bean.ApkInfo;
import com.raldator.phonecleanerbatterysaver_android.software.DeleteFinishActivity;
import com.raldator.phonecleanerbatterysaver_android.software.InstallActivity;
import com.t2c.mma.xg6m7.R;

import app.fragment.BaseScanFragment;
import app.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 安装包管理fragment: the APK files on storage with label, version and size. The chosen ones are
 * installed through InstallActivity or deleted from disk (DeleteFinishActivity shows the space
 * freed). apkList starts with a placeholder (length 0) shown as the summary row, then one entry a
 * file; InstallActivity rebuilds it that way and posts event 0 to show it again.
 */
public class ApkPackFragment extends BaseScanFragment {

    /**
     * Static, so InstallActivity reads the chosen packages (selectedApks), the others (otherApks)
     * and hands the list back (apkList). onDestroy replaces them with empty lists.
     */
    public static List<ApkInfo> apkList = new ArrayList<>();
    public static List<ApkInfo> selectedApks = new ArrayList<>();
    public static List<ApkInfo> otherApks = new ArrayList<>();
    public RecyclerView rv_apk;
    public RelativeLayout rtl_apk_install, rtl_apk_delete;
    public ApkAdapter adapter;
    public Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public int getLayout() {
        return R.layout.fragment_apk_pack;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        rv_apk = requireView().findViewById(R.id.rv_apk);
        rtl_apk_install = requireView().findViewById(R.id.rtl_apk_install);
        rtl_apk_delete = requireView().findViewById(R.id.rtl_apk_delete);
        adapter = new ApkAdapter();
        rv_apk.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_apk.setAdapter(adapter);
        setClickListeners(new int[]{R.id.rtl_apk_install, R.id.rtl_apk_delete}, view -> {
            if (view.getId() == R.id.rtl_apk_install) {
                installChosen();
            } else {
                deleteChosen();
            }
        });
        // Event 0: InstallActivity has rebuilt apkList.
        registerListener(message -> {
            if (message.getType() == 0) {
                showList();
            }
        });
        // Storage is searched off the main thread; the list shows when it is done.
        PackageManager pm = requireActivity().getPackageManager();
        new Thread(() -> {
            List<ApkInfo> list = new ArrayList<>();
            list.add(new ApkInfo());
            collectApks(Environment.getExternalStorageDirectory(), list, pm);
            handler.post(() -> {
                apkList = list;
                showList();
            });
        }).start();
    }

    /**
     * Adds every readable APK file under dir, subfolders included.
     */
    public final void collectApks(File dir, List<ApkInfo> list, PackageManager pm) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                collectApks(file, list, pm);
            } else if (file.getName().toLowerCase().endsWith(".apk")) {
                PackageInfo info = pm.getPackageArchiveInfo(file.getPath(), 0);
                if (info == null) continue;
                // The label and icon are read from the archive only once it names its own path.
                info.applicationInfo.sourceDir = file.getPath();
                info.applicationInfo.publicSourceDir = file.getPath();
                ApkInfo apk = new ApkInfo();
                apk.setName(info.applicationInfo.loadLabel(pm).toString());
                apk.setPackName(info.packageName);
                apk.setIcon(info.applicationInfo.loadIcon(pm));
                apk.setVersionName(info.versionName);
                apk.setLength(file.length());
                apk.setPath(file.getPath());
                list.add(apk);
            }
        }
    }

    /**
     * Shows apkList with nothing chosen.
     */
    public final void showList() {
        adapter.checkedStates.clear();
        adapter.notifyDataSetChanged();
        updateButtons();
    }

    /**
     * The buttons turn blue while some package is chosen.
     */
    public final void updateButtons() {
        int background = adapter.checkedStates.indexOfValue(true) >= 0 ? R.drawable.background_qq_delete_blue : R.drawable.background_qq_delete;
        rtl_apk_install.setBackgroundResource(background);
        rtl_apk_delete.setBackgroundResource(background);
    }

    public final void installChosen() {
        selectedApks = new ArrayList<>();
        otherApks = new ArrayList<>();
        for (int i = 1; i < apkList.size(); i++) {
            (adapter.checkedStates.get(i, false) ? selectedApks : otherApks).add(apkList.get(i));
        }
        startActivity(new Intent(getActivity(), InstallActivity.class));
    }

    /**
     * Deletes the chosen files; the ones that could not be deleted stay in the list.
     */
    public final void deleteChosen() {
        if (adapter.checkedStates.indexOfValue(true) < 0) return;
        float size = 0;
        List<ApkInfo> rest = new ArrayList<>();
        rest.add(apkList.get(0));
        for (int i = 1; i < apkList.size(); i++) {
            ApkInfo apk = apkList.get(i);
            if (adapter.checkedStates.get(i, false) && new File(apk.getPath()).delete()) {
                size += apk.getLength();
            } else {
                rest.add(apk);
            }
        }
        apkList = rest;
        showList();
        Intent intent = new Intent(getActivity(), DeleteFinishActivity.class);
        intent.putExtra("size", size);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        apkList = new ArrayList<>();
        selectedApks = new ArrayList<>();
        otherApks = new ArrayList<>();
    }

    /**
     * Position 0 is the summary (count and total size), then one item_software row a package with
     * its version and size.
     */
    public class ApkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public SparseBooleanArray checkedStates = new SparseBooleanArray();

        @Override
        public int getItemCount() {
            return apkList.size();
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? 0 : 1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == 0) {
                return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_apk_header, parent, false)) {
                };
            }
            return new SoftwareAdapter.AppHolder(inflater.inflate(R.layout.item_software, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (position == 0) {
                float total = 0;
                for (ApkInfo apk : apkList) {
                    total += apk.getLength();
                }
                ((TextView) holder.itemView).setText(getString(R.string.apk_total, apkList.size() - 1, AppUtils.formatSize(total)));
                return;
            }
            ApkInfo apk = apkList.get(position);
            SoftwareAdapter.AppHolder row = (SoftwareAdapter.AppHolder) holder;
            row.iv_app_icon.setImageDrawable(apk.getIcon());
            row.tv_app_name.setText(apk.getName());
            row.tv_app_detail.setText(getString(R.string.apk_detail, apk.getVersionName(), AppUtils.formatSize(apk.getLength())));
            row.tv_app_running.setVisibility(View.GONE);
            row.iv_app_check.setImageResource(checkedStates.get(position, false) ? R.mipmap.icon_choose_blue : R.mipmap.icon_choose_white);
            row.itemView.setOnClickListener(v -> {
                int pos = row.getAdapterPosition();
                checkedStates.put(pos, !checkedStates.get(pos, false));
                notifyItemChanged(pos);
                updateButtons();
            });
        }
    }
}
