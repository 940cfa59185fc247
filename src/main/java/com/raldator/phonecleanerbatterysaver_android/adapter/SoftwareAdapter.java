/*
 * Binds each MyAppInfo of appList into one AppHolder row and keeps the checks in checkedStates,
 * which the host reads through getCheckedStates after the listener fires. setData and clearChecked
 * change state without redrawing, so the host must notify the adapter itself. Checks are tied to
 * indexes, so when the list is replaced they follow the index, not the app.
 */
package com.raldator.phonecleanerbatterysaver_android.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.phonecleanerbatterysaver_android.bean.MyAppInfo;
import com.t2c.mma.xg6m7.R;

import java.util.List;

/**
 * The installed apps of SoftwareUninstallFragment: icon, name, app size and data size, the
 * running mark and a check mark. A tap on a row checks or unchecks it; checks are kept by
 * position and each change is told to the OnCheckListener.
 */
public class SoftwareAdapter extends RecyclerView.Adapter<SoftwareAdapter.AppHolder> {
    public Context context;
    public List<MyAppInfo> appList;
    public OnCheckListener listener;
    /**
     * A position missing from the array counts as unchecked.
     */
    public SparseBooleanArray checkedStates = new SparseBooleanArray();

    public SoftwareAdapter(Context context, List<MyAppInfo> appList, OnCheckListener listener) {
        this.context = context;
        this.appList = appList;
        this.listener = listener;
    }

    public void setData(List<MyAppInfo> appList) {
        this.appList = appList;
    }

    public SparseBooleanArray getCheckedStates() {
        return checkedStates;
    }

    public void clearChecked() {
        checkedStates.clear();
    }

    @Override
    public int getItemCount() {
        return appList.size();
    }

    @NonNull
    @Override
    public AppHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AppHolder(LayoutInflater.from(context).inflate(R.layout.item_software, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AppHolder holder, int position) {
        MyAppInfo app = appList.get(position);
        holder.iv_app_icon.setImageDrawable(app.getIcon());
        holder.tv_app_name.setText(app.getName());
        // software_app_detail is filled with the app size first and the data size second.
        holder.tv_app_detail.setText(context.getString(R.string.software_app_detail, app.getSize(), app.getSizeData()));
        // Set both ways because holders are recycled between apps.
        holder.tv_app_running.setVisibility(app.isRunning() ? View.VISIBLE : View.GONE);
        holder.iv_app_check.setImageResource(checkedStates.get(position, false) ? R.mipmap.icon_choose_blue : R.mipmap.icon_choose_white);
        holder.itemView.setOnClickListener(v -> {
            // Read at click time, so the toggle hits the row's current index rather than the one
            // it was bound at.
            int pos = holder.getAdapterPosition();
            boolean checked = !checkedStates.get(pos, false);
            checkedStates.put(pos, checked);
            // Only this row is rebound, which redraws its check icon from checkedStates.
            notifyItemChanged(pos);
            // Runs after the state is stored, so a listener that reads getCheckedStates already
            // sees the change.
            listener.onCheckChanged(checked, appList.get(pos));
        });
    }

    /**
     * One row of item_software, also used by ApkPackFragment's package list.
     */
    public static class AppHolder extends RecyclerView.ViewHolder {
        public ImageView iv_app_icon, iv_app_check;
        public TextView tv_app_name, tv_app_detail, tv_app_running;

        public AppHolder(@NonNull View itemView) {
            super(itemView);
            iv_app_icon = itemView.findViewById(R.id.iv_app_icon);
            iv_app_check = itemView.findViewById(R.id.iv_app_check);
            tv_app_name = itemView.findViewById(R.id.tv_app_name);
            tv_app_detail = itemView.findViewById(R.id.tv_app_detail);
            tv_app_running = itemView.findViewById(R.id.tv_app_running);
        }
    }

    /**
     * isChecked is the new state of the tapped row, and info is its app.
     */
    public interface OnCheckListener {
        void onCheckChanged(boolean isChecked, MyAppInfo info);
    }
}
